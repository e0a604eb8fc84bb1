/*
 * User provider that always returns null and can be built in this package only through the
 * constructor taking an unused argument.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.interfaces.IUserProvider;

class UserProvider implements IUserProvider {

	private UserProvider() {
	}

	public User getUser() {
		return null;
	}

	UserProvider(UserProvider unused) {
		this();
	}

}//class UserProvider
