/*
 * Source of the license file path, which LicenseLocationProvider builds and caches.
 */
package com.solromex.licensemanager.interfaces;

public interface ILicenseLocationProvider {

	public String getLocation();	
}
