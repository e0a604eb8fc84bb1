package com.solromex.licensemanager.interfaces;

import com.solromex.licensemanager.User;

public interface IUserProvider {

	/**
	 * Returns the data of the user who validated the license.
	 * 
	 * @return the data of the user who validated the license.
	 */
	public abstract User getUser();
}
