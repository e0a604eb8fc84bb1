/*
 * Requires a valid run-time license, then prints the license's order id and the machine hash on
 * separate lines. An invalid license ends the run with the manager's error before anything is
 * printed.
 */
package apx.main;

import com.solromex.licensemanager.HeadLessLicenceManager;
import com.solromex.licensemanager.Mode;
import com.solromex.licensemanager.interfaces.Constants;
import com.solromex.licensemanager.interfaces.ILicenseManager;

public class GetMachineIdAndOrderId {
	public static void main(final String[] args) {
		final ILicenseManager licensemanager = HeadLessLicenceManager
				.getInstance();
		if (!licensemanager.checkLicense(Mode.RUN_TIME)) {
			throw licensemanager.getInvalidLicenseError();
		}

		System.out.println(licensemanager.getSolromexPXLicense().getOrderId()
				.toString());
		System.out.println(Constants.machineHash());
	}
}
