/*
 * Builds license files in memory and hands them to a HeadLessLicenceManager, checking that each
 * rule of the check refuses its case with the matching ValidationResult. The file helper gives a
 * license with a matching checksum, so each case changes only the field its rule reads. The last
 * test writes a file into a temporary folder and reads it back with LicenseParser.
 */
package com.solromex.licensemanager;

import static org.junit.jupiter.api.Assertions.*;

import com.solromex.licensemanager.AbstractLicenceManager.ValidationResult;
import com.solromex.licensemanager.exception.LicenseInvalid;
import com.solromex.licensemanager.interfaces.Constants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the license check, each on a license that the check refuses.
 */
class LicenseManagerTest {

	/**
	 * A hash different from Constants.machineHash, used where the machine rule must fail.
	 */
	private static final String OTHER_MACHINE = "-000-000-000-000";

	private final HeadLessLicenceManager manager = new HeadLessLicenceManager();

	/**
	 * Computing the checksum after every field is set lets the file pass the checksum rule until a
	 * test alters it.
	 */
	private static LicenseFile file(State state, String expireDate, String machineHash, String activationKey) {
		Condition condition = new Condition(Usage.PERSONAL, Mode.RUN_TIME, state, expireDate, "ORDER-1", "1",
				activationKey);
		License license = new License(new Software(LicenseFile.PRODUCT_NAME, "Java", 2),
				new User("Ada", "Lovelace", "", "", "ada@example.org", "", "true"), condition, "true");
		List<License> licenses = new ArrayList<License>();
		licenses.add(license);
		LicenseFile file = new LicenseFile(0, "1.0", new Date(), machineHash, licenses, 1, null);
		file.setCheckSum(file.computeCheckSum());
		return file;
	}

	private static LicenseFile deactivated(String machineHash) {
		return file(State.DEACTIVATED, Constants.EMPTY_FIELD, machineHash, Constants.EMPTY_FIELD);
	}

	/**
	 * Every file here is refused at run time, so the helper asserts the refusal and returns its
	 * reason.
	 */
	private ValidationResult check(LicenseFile file) {
		manager.setLicenceFile(file);
		assertFalse(manager.checkLicense(Mode.RUN_TIME));
		return manager.getDetailledValidationResult();
	}

	@Test
	void withoutAReadableFileTheCheckRefusesAndSaysWhy() {
		// No file has been set, so the manager tries to read its own and reports it as corrupted.
		assertFalse(manager.checkLicense(Mode.RUN_TIME));
		assertEquals(ValidationResult.CORRUPTED, manager.getDetailledValidationResult());
		assertTrue(manager.getInvalidLicenseError().getMessage().contains("the license location cannot be computed"));
	}

	@Test
	void eachRuleRefusesItsLicense() {
		LicenseFile broken = deactivated(Constants.machineHash());
		// This file is also deactivated, yet the result is the checksum, so the checksum rule is
		// applied before the state rule.
		broken.setCheckSum(broken.getCheckSum() + 1);
		assertEquals(ValidationResult.WRONG_CHECKSUM, check(broken));
		LicenseFile changed = deactivated(Constants.machineHash());
		// Changing the user after the checksum was computed also breaks it, so the user fields are
		// part of the checksum.
		changed.getSolromexPXLicense().setUser(new User("Ada", "Lovelace", "", "", "eve@example.org", "", "true"));
		assertEquals(ValidationResult.WRONG_CHECKSUM, check(changed));
		assertEquals(ValidationResult.WRONG_MACHINE, check(deactivated(OTHER_MACHINE)));
		// A deactivated license that still carries an activation key is inconsistent.
		assertEquals(ValidationResult.INCONSISTENT,
				check(file(State.DEACTIVATED, Constants.EMPTY_FIELD, Constants.machineHash(), "KEY")));
		// An evaluation license that ended yesterday is expired.
		String yesterday = LocalDate.now().minusDays(1).toString();
		assertEquals(ValidationResult.EXPIRED,
				check(file(State.EVALUATION, yesterday, Constants.machineHash(), Constants.EMPTY_FIELD)));
		// With every other rule met, the deactivated state itself refuses the license.
		assertEquals(ValidationResult.NOT_IN_USE, check(deactivated(Constants.machineHash())));
		assertEquals("The state of the license grants no use (deactivated)", manager.licenseToErrorMessage());
	}

	@Test
	void transitionsRefuseKeysAndOtherStates() throws Exception {
		LicenseFile grace = file(State.GRACE, LocalDate.now().toString(), OTHER_MACHINE, Constants.EMPTY_FIELD);
		// The key KEY is refused by both transitions, and the license stays in grace; a
		// deactivated license is refused for its state instead.
		assertEquals(ValidationResult.INVALID_KEY, grace.graceToPerpetual("KEY"));
		assertEquals(ValidationResult.INVALID_KEY, grace.graceToTimeLimited("KEY"));
		assertTrue(grace.getSolromexPXLicense().isGraceLicense());
		assertEquals(ValidationResult.WRONG_STATE, deactivated(OTHER_MACHINE).graceToPerpetual("KEY"));
	}

	@Test
	void deactivateWritesWhatTheParserReadsBack(@TempDir Path dir) throws Exception {
		LicenseFile grace = file(State.GRACE, LocalDate.now().toString(), OTHER_MACHINE, "KEY");
		Path missing = dir.resolve("missing").resolve("license");
		// The missing folder makes writing the deactivated file fail with IOException.
		assertThrows(IOException.class, () -> grace.duplicate(missing.toString()).deactivate());

		String location = dir.resolve("license").toString();
		grace.duplicate(location).deactivate();
		LicenseFile read = new LicenseParser(location).parse();
		// After deactivation the activation key is cleared while the order ID is kept.
		assertTrue(read.getSolromexPXLicense().isDeactivated());
		assertEquals(Constants.EMPTY_FIELD, read.getSolromexPXLicense().getActivationKey().toString());
		assertEquals("ORDER-1", read.getSolromexPXLicense().getOrderId().toString());
		// The file read back still holds the other machine's hash, so the check stops at the
		// machine rule.
		assertEquals(ValidationResult.WRONG_MACHINE, check(read));

		// Text that is not a license makes parse throw LicenseInvalid.
		Files.writeString(dir.resolve("garbage"), "licenses=one");
		assertThrows(LicenseInvalid.class, () -> new LicenseParser(dir.resolve("garbage").toString()).parse());
	}
}
