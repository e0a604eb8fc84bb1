package apx.licensemanager;

import static org.junit.jupiter.api.Assertions.*;

import com.solromex.licensemanager.invalid.InvalidLicenseError;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Job 16: the license location rests on hidden strings, so the check refuses on these machines.
 */
public class LicenseGuardTest {

	/**
	 * Asserts that the job ends in the manager's refusal, which says that no license can be read.
	 */
	public static void assertRefusedHere(Executable job) {
		InvalidLicenseError e = assertThrows(InvalidLicenseError.class, job);
		assertTrue(e.getMessage().startsWith(
				"The license file is corrupted or could not be read: the license location cannot be computed"),
				e.getMessage());
	}

	@Test
	void ensureLicensedRefusesWithoutALicense() {
		assertRefusedHere(() -> LicenseGuard.ensureLicensed());
	}
}
