/*
 * Validator for license-agreement updates that refuses every update and confirms every reject; it
 * is created only through the package-visible constructor.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.interfaces.ILicenseAgreementValidator;

class LicenseAgreementValidator implements ILicenseAgreementValidator {

	private LicenseAgreementValidator() {
	}

	public boolean validate(boolean accept) {
		return false;
	}

	public boolean confirmReject() {
		return true;
	}

	LicenseAgreementValidator(LicenseAgreementValidator unused) {
		this();
	}

}//class
