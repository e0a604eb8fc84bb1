package com.solromex.licensemanager.interfaces;

public interface ILicenseAgreementValidator extends ILicenseUpdateValidator {
	
	/**
	 * @param accept if the license agreement accept
	 * @return true if the license agreement should be updated as {@code accept}.
	 */
	public abstract boolean validate(boolean accept);

}
