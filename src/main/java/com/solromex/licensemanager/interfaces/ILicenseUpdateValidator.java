package com.solromex.licensemanager.interfaces;

public interface ILicenseUpdateValidator {

	/**
	 * Confirms if the user accepts that the user license is rejected.
	 * 
	 * @return true if the user confirms the reject.
	 */
	public abstract boolean confirmReject();

}
