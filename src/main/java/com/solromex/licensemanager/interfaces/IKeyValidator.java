package com.solromex.licensemanager.interfaces;

import com.solromex.licensemanager.AbstractLicenceManager;
import com.solromex.licensemanager.LicenseFile;

import java.io.IOException;

/**
 * Interface providing the <code>isValid</code> and <code>apply</code> methods which
 * not only validate the key, but also registers the key in the license file.
 * 
 */
public interface IKeyValidator {

	/**
	 * Validates the <code>key</code> returned by the
	 * <code>keyProvider</code>.
	 * 
	 * @param keyProvider {@link IKeyProvider} provides the key to validate and applies it
	 *        if valid. isValid is not allowed to apply the key and have side
	 *        effect on the license file (e.g. this method is sometimes used
	 *        only for UI display).
	 * @param licenseFile the license file to validate
	 * @param key the key to validate.
	 * @return true if the <code>key</code> is valid
	 */
	public abstract boolean isValid(IKeyProvider keyProvider,
			ILicenseFile licenseFile, String key);

	/**
	 * Validates and applies if valid the <code>key</code> returned by the
	 * <code>keyProvider</code>
	 * 
	 * @param keyProvider {@link IKeyProvider} provides the key to validate and 
	 * 		  applies it if valid.
	 * @param key the key to validate and apply
	 * @return the result of the validation
	 */
	public abstract AbstractLicenceManager.ValidationResult apply(IKeyProvider keyProvider,
			ILicenseFile licenseFile, String key) throws IOException, LicenseFile.UnspecifiedFailureException;

}
