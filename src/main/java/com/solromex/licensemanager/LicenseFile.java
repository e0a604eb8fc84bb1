/*
 * Holds the licenses of one machine and their file-wide checksum. The checksum adds character
 * codes, the creation time, the install number and the checksums of each license. Every change
 * follows the same order: change the condition or user of the product license, recompute the
 * checksum with setCheckSum(computeCheckSum()), then write through cryptAndwrite. The state moves
 * first check the current state, then the key. duplicate builds a copy with new conditions and a
 * new location, without writing it.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.AbstractLicenceManager.ValidationResult;
import com.solromex.licensemanager.interfaces.Constants;
import com.solromex.licensemanager.interfaces.ILicenseFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * The Class LicenseFile holds the licenses of one machine, as read from and written to the
 * license file.
 */
public class LicenseFile implements ILicenseFile {

    /**
     * Thrown when a license cannot be made or changed for a reason that no result describes.
     */
    public static class UnspecifiedFailureException extends Exception {
        private static final long serialVersionUID = 4420186950541335018L;

        public UnspecifiedFailureException(String message) {
            super(message);
        }
    }

    /** The name of the product whose license this library checks. */
    static final String PRODUCT_NAME = "Solromex PX";

    /**
     * The stored checksum, which the manager compares with computeCheckSum; a change must store
     * the recomputed value before writing, or the next check gives WRONG_CHECKSUM.
     */
    private int checkSum;

    final String lmVersion;

    final Date creationDate;

    /**
     * Compared with Constants.machineHash() by the manager.
     */
    final String machineHash;

    /**
     * The constructor keeps the given list itself, without copying it.
     */
    final List<License> licenses;

    final int installNumber;

    /**
     * Why the license could not be read, or null when it was read.
     */
    final String initialCause;

    /**
     * Where the file was read from and is written to.
     */
    String location;

    public LicenseFile(int checkSum, String lmVersion, Date creationDate, String machineHash, List<License> licenses,
            int installNumber, String initialCause) {
        this.checkSum = checkSum;
        this.lmVersion = lmVersion;
        this.creationDate = creationDate;
        this.machineHash = machineHash;
        this.licenses = licenses;
        this.installNumber = installNumber;
        this.initialCause = initialCause;
    }

    /**
     * Sums the characters of the values.
     */
    static int checkSum(String... values) {
        // checkSum("ab", "c") is 97 + 98 + 99 = 294. The sum does not depend on the order of the
        // characters, and a null value throws NullPointerException.
        int cyphersum = 0;
        for (String value : values) {
            for (char c : value.toCharArray()) {
                cyphersum += c;
            }
        }
        return cyphersum;
    }

    public int computeCheckSum() {
        // The cast keeps the low 32 bits of the milliseconds; a time of 4294967297 counts as 1.
        int sum = checkSum(lmVersion, machineHash) + (int) creationDate.getTime() + installNumber;
        for (License license : licenses) {
            sum += license.computeCheckSum();
        }
        return sum;
    }

    public int nbLicenses() {
        return licenses.size();
    }

    public License get(int index) {
        return licenses.get(index);
    }

    public String getLocation() {
        return location;
    }

    public void setCheckSum(int sum) {
        checkSum = sum;
    }

    public int getCheckSum() {
        return checkSum;
    }

    /**
     * Returns the first license whose software name is PRODUCT_NAME, or null when there is none.
     */
    public License getSolromexPXLicense() {
        for (License license : licenses) {
            if (license.getProductName().equals(PRODUCT_NAME)) {
                return license;
            }
        }
        return null;
    }

    public String getLMVersion() {
        return lmVersion;
    }

    public String getMachineHash() {
        return machineHash;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public int getInstallNumber() {
        return installNumber;
    }

    public void cryptAndwrite() throws IOException {
        cryptAndwrite(new File(location));
    }

    public void cryptAndwrite(String location) throws IOException {
        cryptAndwrite(new File(location));
    }

    /**
     * Writes the receiver as the properties that LicenseParser reads back.
     */
    public void cryptAndwrite(File location) throws IOException {
        // Properties rejects null values, so every written field must be non-null; empty fields
        // use the empty-field marker.
        Properties p = new Properties();
        p.setProperty("checkSum", String.valueOf(checkSum));
        p.setProperty("lmVersion", lmVersion);
        p.setProperty("creationDate", String.valueOf(creationDate.getTime()));
        p.setProperty("machineHash", machineHash);
        p.setProperty("installNumber", String.valueOf(installNumber));
        p.setProperty("licenses", String.valueOf(licenses.size()));
        for (int i = 0; i < licenses.size(); i++) {
            License l = licenses.get(i);
            Condition c = l.getCondition();
            User u = l.getUser();
            // The order must match LicenseParser.LICENSE_FIELDS, whose entry j names the key of
            // values[j]. The email of license 0 is stored under "license.0.user.email".
            String[] values = { l.software.getName(), l.software.getCode(), String.valueOf(l.software.getValue()),
                    u.getFirstName(), u.getLastName(), u.getCompany(), u.getJobTitle(), u.getEmail(),
                    u.getPhoneNumber(), String.valueOf(u.isSendToSolromex()), c.usage.name(), c.mode.name(),
                    c.state.getName(), c.expireDate, c.orderId, c.nbProcess, c.activationKey,
                    String.valueOf(l.licenseAccepted) };
            for (int j = 0; j < values.length; j++) {
                p.setProperty("license." + i + "." + LicenseParser.LICENSE_FIELDS[j], values[j]);
            }
        }
        try (Writer writer = new FileWriter(location)) {
            p.store(writer, null);
        }
    }

    /**
     * The user is set before the checksum is recomputed, and the checksum before the file is
     * written, so the stored checksum matches what is written.
     */
    public void updatePersonalData(User personalData) throws IOException {
        getSolromexPXLicense().setUser(personalData);
        setCheckSum(computeCheckSum());
        cryptAndwrite();
    }

    public void setHistoryEnabled(boolean isEnabled) {
        // No history of the file is kept.
    }

    /**
     * No state or key check is made here; the move always reports VALID once the file is written.
     */
    public ValidationResult toNotActivated(User userData) throws IOException {
        getSolromexPXLicense().setUser(userData);
        moveTo(State.NOTACTIVATED, Constants.EMPTY_FIELD);
        return ValidationResult.VALID;
    }

    /**
     * Evaluation licenses are issued by the vendor's key service, which is not here.
     */
    public ValidationResult toEvaluation() throws UnspecifiedFailureException {
        throw new UnspecifiedFailureException("evaluation licenses are issued by the vendor's key service");
    }

    /**
     * Keys are checked by the vendor's key service, through the activation key of the license.
     */
    private boolean isValidKey(String key) {
        // The key is checked by the activation key of the current condition, not by one built from
        // the given key.
        return getSolromexPXLicense().getActivationKey().check(key);
    }

    public boolean isValidExtensionKey(String extensionkey) {
        return isValidKey(extensionkey);
    }

    public ValidationResult evaluationToExtended(String extendedKey) throws IOException {
        return transition(State.EVALUATION, State.EXTENDED, isValidExtensionKey(extendedKey), extendedKey);
    }

    public boolean isValidGraceKey(String graceKey, String applicationVersion) {
        return isValidKey(graceKey);
    }

    public ValidationResult evaluationToGrace(String graceKey, String applicationVersion) throws IOException {
        return transition(State.EVALUATION, State.GRACE, isValidGraceKey(graceKey, applicationVersion), graceKey);
    }

    public boolean isValidPerpetualKey(String perpetualKey) {
        return isValidKey(perpetualKey);
    }

    public ValidationResult graceToPerpetual(String perpetualKey) throws IOException {
        return transition(State.GRACE, State.PERPETUAL, isValidPerpetualKey(perpetualKey), perpetualKey);
    }

    public ValidationResult graceToTimeLimited(String extendedKey) throws IOException {
        return transition(State.GRACE, State.TIMELIMITED, isValidExtensionKey(extendedKey), extendedKey);
    }

    public ValidationResult extendedToExtended(String extendedKey) throws IOException {
        return transition(State.EXTENDED, State.EXTENDED, isValidExtensionKey(extendedKey), extendedKey);
    }

    /**
     * Moves the license from the state from to the state to when the key is valid.
     */
    private ValidationResult transition(State from, State to, boolean keyValid, String key) throws IOException {
        // The state is checked before the key. A grace license given a good key through
        // evaluationToExtended gets WRONG_STATE.
        if (getSolromexPXLicense().getCondition().state != from) {
            return ValidationResult.WRONG_STATE;
        }
        if (!keyValid) {
            return ValidationResult.INVALID_KEY;
        }
        moveTo(to, key);
        return ValidationResult.VALID;
    }

    /**
     * Gives the license the state, the key and the expire date that the key gives, and writes the
     * file.
     */
    private void moveTo(State to, String key) throws IOException {
        Condition condition = getSolromexPXLicense().getCondition();
        condition.state = to;
        condition.activationKey = key;
        // This must come after the new key is stored, because getActivationKey builds its answer
        // from condition.activationKey.
        Date expire = getSolromexPXLicense().getActivationKey().getExpiredDate();
        // The date is written as yyyy-MM-dd in the system zone, the form that validate parses with
        // LocalDate.parse. A key without a date leaves the empty-field marker, so the license has
        // no expire date.
        condition.expireDate = expire == null ? Constants.EMPTY_FIELD
                : LocalDate.ofInstant(expire.toInstant(), ZoneId.systemDefault()).toString();
        setCheckSum(computeCheckSum());
        cryptAndwrite();
    }

    /**
     * Moves the license to deactivated, without its activation key, and writes the file.
     */
    public void deactivate() throws IOException {
        // The expire date is left as it was; only the state and the key change.
        Condition condition = getSolromexPXLicense().getCondition();
        condition.state = State.DEACTIVATED;
        condition.activationKey = Constants.EMPTY_FIELD;
        setCheckSum(computeCheckSum());
        cryptAndwrite();
    }

    public LicenseFile duplicate(String newFileName) {
        List<License> copies = new ArrayList<License>();
        for (License l : licenses) {
            Condition c = l.getCondition();
            // Each license gets a new Condition, so state moves on the copy do not change the
            // conditions of the receiver.
            copies.add(new License(l.software.copy(), l.getUser().createCopy(), new Condition(c.usage, c.mode, c.state,
                    c.expireDate, c.orderId, c.nbProcess, c.activationKey), String.valueOf(l.licenseAccepted)));
        }
        // The checksum is copied unchanged, and nothing is written until cryptAndwrite is called
        // on the copy.
        LicenseFile copy = new LicenseFile(checkSum, lmVersion, creationDate, machineHash, copies, installNumber,
                initialCause);
        copy.location = newFileName;
        return copy;
    }
}
