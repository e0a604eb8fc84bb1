package com.solromex.licensemanager.exception;

import com.solromex.licensemanager.Condition;
import com.solromex.licensemanager.License;
import com.solromex.licensemanager.LicenseFile;
import com.solromex.licensemanager.Mode;
import com.solromex.licensemanager.Software;
import com.solromex.licensemanager.State;
import com.solromex.licensemanager.Usage;
import com.solromex.licensemanager.User;
import com.solromex.licensemanager.interfaces.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Exception thrown when an invalidated or corrupted license is detected.
 *
 */
public class LicenseInvalid extends Exception {
    private static final long serialVersionUID = 5036434408254724484L;
    private final String expected;

    /**
     * Structure the <code>LicenseInvalid</code> object. The 'expectedKey'
     * specifies the expected key to validate the license.
     * 
     * @param expectedKey the expected key to validate the license.
     */
    public LicenseInvalid(String expectedKey) {
        this.expected = expectedKey;
    }

    /**
     * Structure the <code>LicenseInvalid</code> object. The expected key is
     * null.
     */
    public LicenseInvalid() {
        this.expected = null;
    }

    /**
     * Structure the <code>LicenseInvalid</code> object. The 'expectedKey'
     * specifies the expected key to validate the license.
     * 
     * @param expectedKey the expected key to validate the license.
     * @param initCause
     */
    public LicenseInvalid(String expectedKey, Throwable initCause) {
        super(initCause);
        this.expected = expectedKey;
    }

    public LicenseInvalid(Throwable initCause) {
        super(initCause);
        this.expected = null;
    }

    /**
     * Returns the key to validated this license.
     * 
     * @return the key to validated this license.
     */
    public String getExpected() {
        return this.expected;
    }

    public static LicenseFile corruptedLicense(String initialCause) {
        int check_sum = 0;
        String lm_version = "1.0";
        Date creation_date = new Date();
        String machine_hash = Constants.machineHash();
        // no count at startup
        int head = 0;

        // Create Solromex PX license
        List<License> solromexPX = new ArrayList<License>();
        Software software = new Software("Solromex PX", "Java", 2);

        User user = new User();

        String noProcess = Constants.EMPTY_FIELD;
        Condition condition = new Condition(Usage.UNKNOWN /* ask user? */, Mode.COMPILE_TIME, State.CORRUPTED, Constants.EMPTY_FIELD, Constants.EMPTY_FIELD, noProcess, Constants.EMPTY_FIELD);

        License license = new License(software, user, condition, "false");// Should we license user agreement to false here???
        solromexPX.add(license);
        LicenseFile lic = new LicenseFile(check_sum, lm_version, creation_date, machine_hash, solromexPX, head, initialCause);
        lic.setCheckSum(lic.computeCheckSum());
        return lic;
    }
}// class LicenseInvalid
