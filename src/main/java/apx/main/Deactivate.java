/*
 * A command-line tool that requires a valid run-time license. It prints the license's order id and
 * this machine's hash, then deactivates the license file.
 */
package apx.main;

import com.solromex.licensemanager.AbstractLicenceManager;
import com.solromex.licensemanager.HeadLessLicenceManager;
import com.solromex.licensemanager.Mode;
import com.solromex.licensemanager.interfaces.Constants;
import com.solromex.licensemanager.interfaces.ILicenseManager;

import java.io.IOException;

public class Deactivate {
	public static void main(String[] args) {
		final ILicenseManager licensemanager = HeadLessLicenceManager
				.getInstance();
		// Deactivation is attempted only when the current license checks out, and the order id is
		// read only then.
		if (!licensemanager.checkLicense(Mode.RUN_TIME)) {
			throw licensemanager.getInvalidLicenseError();
		}

		System.out.println(licensemanager.getSolromexPXLicense().getOrderId()
				.toString());
		System.out.println(Constants.machineHash());

		try {
			licensemanager.getSolromexFile().deactivate();
		} catch (final IOException exception) {
			throw new Error(AbstractLicenceManager.ValidationResult.PROBLEM_WRITING.logMessage,
					exception);
		}
	}
}
