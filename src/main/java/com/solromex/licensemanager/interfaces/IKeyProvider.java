package com.solromex.licensemanager.interfaces;

/**
 * Interface to get a key.
 *
 * 
 */
public interface IKeyProvider {

	/**
	 * Returns the key.
	 * 
	 * @return the key.
	 */
	public abstract String getKey();
}
