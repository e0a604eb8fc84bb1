package com.solromex.licensemanager.interfaces;

public interface ITransition {

	public String getLabel();

	/**
	 * @return the description of the receiver. Null for a close license.
	 */
	public String getDescription();
}
