/*
 * Takes an activation key as the first argument and requires a valid run-time license. It first
 * tries to turn the license from grace into a perpetual license, then into a time-limited one, and
 * prints a message once one of them succeeds.
 */
package apx.main;

import com.solromex.licensemanager.AbstractLicenceManager.ValidationResult;
import com.solromex.licensemanager.HeadLessLicenceManager;
import com.solromex.licensemanager.LicenseFile;
import com.solromex.licensemanager.Mode;
import com.solromex.licensemanager.interfaces.ILicenseManager;

import java.io.IOException;

public class SetActivationKey {
	public static void main(final String[] args) {
		final ILicenseManager licensemanager = HeadLessLicenceManager
				.getInstance();
		if (!licensemanager.checkLicense(Mode.RUN_TIME)) {
			throw licensemanager.getInvalidLicenseError();
		}

		boolean licensed = false;
		try {
			// With no argument, args[0] throws ArrayIndexOutOfBoundsException before the license
			// file is touched.
			final ValidationResult result = licensemanager.getSolromexFile()
					.graceToPerpetual(args[0]);
			licensed = result.valid;
			// The same key is tried as time-limited only when the perpetual conversion reports it
			// invalid.
			if (!licensed) {
				final ValidationResult result2 = licensemanager.getSolromexFile()
						.graceToTimeLimited(args[0]);
				licensed = result2.valid;
				if (!licensed) {
					// Both attempts failed, and the Error carries the message from the perpetual
					// attempt, not the time-limited one.
					throw new Error(result.logMessage);
				}
			}
		} catch (final IOException exception) {
			throw new Error(ValidationResult.PROBLEM_WRITING.logMessage,
					exception);
		} catch (final LicenseFile.UnspecifiedFailureException exception) {
			throw new Error(ValidationResult.UNEXPECTED_FAILURE.logMessage,
					exception);
		}
		System.out.println(licensed ? "Your license has been updated"
				: "Your license has not been updated");
	}
}
