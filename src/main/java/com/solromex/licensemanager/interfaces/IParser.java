package com.solromex.licensemanager.interfaces;

import com.solromex.licensemanager.exception.LicenseInvalid;

/**
 * Interface for the parser.
 *
 * 
 */
public interface IParser {

	/**
	 * Parses the license data into its structural representation.
	 * 
	 * @return the parsed license file.
	 * @throws LicenseInvalid if the license is invalid.
	 */
	public ILicenseFile parse() throws LicenseInvalid;
}
