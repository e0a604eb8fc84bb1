package com.solromex.licensemanager.interfaces;

import java.util.Date;

/**
 * Interface providing the <code>check</code> method which validates
 * the extension key.
 * 
 */
public interface IExtendedKey {

	/**
	 * Validates the given key.
	 * 
	 * @param key key to validate.
	 * @return true if the given key is valid, false otherwise.
	 */
	boolean check(String key);

	/**
	 * Returns the version for which the key is valid.
	 * 
	 * @return the version for which the key is valid.
	 */
	String getVersion();

	/**
	 * Returns the expired date for which the key is valid.
	 * 
	 * @return the expired date for which the key is valid.
	 */
	Date getExpireDate();

}// IExtendedKey
