/*
 * Works out the license file path on first request and caches it. The path comes from an
 * environment variable, or from a system property joined to a fixed subfolder when the variable is
 * unset, and a file name is then appended using a separator read from another system property. All
 * these names are kept encoded and are decoded once in the static initializer.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.interfaces.ILicenseLocationProvider;

public class LicenseLocationProvider implements ILicenseLocationProvider {

	static {
		locationEnvName = decode("");
		String[] strings = new String[4];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		decodedStrings = strings;
	}

	private String location = null; // lazy init

	public String getLocation() {
		if (location == null) {
			String env = System.getenv(locationEnvName);
			String sep = System.getProperty(decodedStrings[2]);
			// Without the environment variable, the base directory is built from a system property
			// plus a fixed subfolder.
			if (env == null) {
				env = System.getProperty(decodedStrings[1]) + sep
						+ decodedStrings[0];
			}
			location = env + sep + decodedStrings[3];
		}
		return location;
	}

	// XOR-decodes a string with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters, so index 6 uses 6 % 5 = 1, key 43.
			switch (i % 5) {
			case 0:
				key = 115;
				break;
			case 1:
				key = 43;
				break;
			case 2:
				key = 59;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 46;
				break;
			}
			// XOR with the same key undoes itself, so this routine both encodes and decodes.
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static final String locationEnvName;
	
 		private static final String[] decodedStrings;

}
