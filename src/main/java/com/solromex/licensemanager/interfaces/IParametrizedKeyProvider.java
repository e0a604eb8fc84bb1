package com.solromex.licensemanager.interfaces;

/**
 * Interface to get a key based on the parameter.
 * 
 *
 */
public interface IParametrizedKeyProvider extends IKeyProvider {

	/**
	 * Returns the given parameter.
	 * 
	 * @return the given parameter.
	 */
	public abstract String getParameter();
}
