/*
 * Checks the license file of this machine and keeps the outcome for later reporting. The first
 * checkLicense reads the file, unless one was given through setLicenceFile. Each later call
 * validates that same object again. validate runs its checks in a fixed order (checksum, machine,
 * consistency, state and expiry, mode) and returns the first that fails. The outcome is kept in
 * result, so licenseToErrorMessage, getInvalidLicenseError and getLicenseDetailsText need an
 * earlier checkLicense.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.exception.LicenseInvalid;
import com.solromex.licensemanager.interfaces.Constants;
import com.solromex.licensemanager.interfaces.ILicense;
import com.solromex.licensemanager.interfaces.ILicenseAgreementValidator;
import com.solromex.licensemanager.interfaces.ILicenseFile;
import com.solromex.licensemanager.interfaces.ILicenseManager;
import com.solromex.licensemanager.interfaces.IUserProvider;
import com.solromex.licensemanager.invalid.InvalidLicenseError;

import java.time.LocalDate;

/**
 * Checks the license file of this machine and reports why a license is refused.
 */
public abstract class AbstractLicenceManager implements ILicenseManager {

    /**
     * The outcomes of the license check and of the license transitions.
     */
    public enum ValidationResult {
        /**
         * Only VALID carries true; checkLicense returns this flag, and logMessage starts the text
         * of licenseToErrorMessage.
         */
        VALID(true, "The license is valid"),
        CORRUPTED(false, "The license file is corrupted or could not be read"),
        WRONG_CHECKSUM(false, "The checksum of the license file does not hold"),
        WRONG_MACHINE(false, "The license was issued for another machine"),
        INCONSISTENT(false, "The fields of the license do not match its state"),
        EXPIRED(false, "The license has expired"),
        NOT_IN_USE(false, "The state of the license grants no use"),
        WRONG_MODE(false, "The license is for another mode"),
        WRONG_STATE(false, "The license is not in the state that this change starts from"),
        INVALID_KEY(false, "The key was refused"),
        PROBLEM_WRITING(false, "The license file could not be written"),
        UNEXPECTED_FAILURE(false, "An unexpected failure occurred");

        public final boolean valid;

        public final String logMessage;

        ValidationResult(boolean valid, String logMessage) {
            this.valid = valid;
            this.logMessage = logMessage;
        }
    }

    protected final IUserProvider userProvider;

    protected final ILicenseAgreementValidator agreementValidator;

    /**
     * Null until the first checkLicense or setLicenceFile; once set, it is never read from disk
     * again.
     */
    private ILicenseFile licenseFile;

    /**
     * The outcome of the last checkLicense, or null before the first one.
     */
    private ValidationResult result;

    protected AbstractLicenceManager(IUserProvider userProvider, ILicenseAgreementValidator agreementValidator) {
        this.userProvider = userProvider;
        this.agreementValidator = agreementValidator;
    }

    public void setLicenceFile(ILicenseFile licenseFile) {
        this.licenseFile = licenseFile;
    }

    /**
     * Reads the license file at the license location once, or stands a corrupted license, that
     * tells why, in its place. Never throws.
     */
    public boolean checkLicense(Mode mode) {
        // A file changed on disk after the first read is not seen here, because the object read
        // then is kept and validated again.
        if (licenseFile == null) {
            licenseFile = read();
        }
        result = validate(mode);
        return result.valid;
    }

    private static ILicenseFile read() {
        String location;
        try {
            location = new LicenseLocationProvider().getLocation();
        } catch (RuntimeException e) {
            return LicenseInvalid.corruptedLicense("the license location cannot be computed (" + e + ")");
        }
        try {
            return new LicenseParser(location).parse();
        } catch (LicenseInvalid e) {
            // The cause is the exception that LicenseParser wrapped, such as a missing file or an
            // unparsable number.
            return LicenseInvalid.corruptedLicense("no license could be read at " + location + " (" + e.getCause()
                    + ")");
        }
    }

    /**
     * The first failing check decides the outcome. A file copied from another machine gives
     * WRONG_MACHINE even when it has also expired, because the machine check comes before the
     * expiry check.
     */
    private ValidationResult validate(Mode mode) {
        try {
            // When no license of the product is found, this is null, and license.getState() below
            // throws; the catch turns that into CORRUPTED.
            ILicense license = licenseFile.getSolromexPXLicense();
            if (licenseFile.getCheckSum() != licenseFile.computeCheckSum()) {
                return ValidationResult.WRONG_CHECKSUM;
            }
            if (!licenseFile.getMachineHash().equals(Constants.machineHash())) {
                return ValidationResult.WRONG_MACHINE;
            }
            if (!State.checkConsistency(licenseFile)) {
                return ValidationResult.INCONSISTENT;
            }
            switch (State.parse(license.getState())) {
            case EVALUATION:
            case EXTENDED:
            case GRACE:
            case TIMELIMITED:
                // On the expire day itself the license still passes, because isAfter is false for
                // an equal day. When getExpireDate gives null, LocalDate.parse throws, and the
                // catch turns that into CORRUPTED.
                if (LocalDate.now().isAfter(LocalDate.parse(license.getExpireDate()))) {
                    return ValidationResult.EXPIRED;
                }
                break;
            case PERPETUAL:
                break;
            case CORRUPTED:
                return ValidationResult.CORRUPTED;
            // Other states, such as NOTACTIVATED, DEACTIVATED or MULTIMACHINE, grant no use.
            default:
                return ValidationResult.NOT_IN_USE;
            }
            // The mode is checked last, so an expired license of another mode reports EXPIRED.
            if (license.getMode() != mode) {
                return ValidationResult.WRONG_MODE;
            }
            return ValidationResult.VALID;
        } catch (RuntimeException e) {
            return ValidationResult.CORRUPTED;
        }
    }

    public InvalidLicenseError getInvalidLicenseError() {
        return new InvalidLicenseError(licenseToErrorMessage(), null);
    }

    /**
     * firstTime and sendReport have no effect; this is the same check as the one-argument form.
     */
    public boolean checkLicense(Mode mode, boolean firstTime, boolean sendReport) {
        return checkLicense(mode);
    }

    public ILicenseFile getSolromexFile() {
        return licenseFile;
    }

    public ILicense getSolromexPXLicense() {
        return licenseFile.getSolromexPXLicense();
    }

    public String getProductVersion() {
        return String.valueOf(getSolromexPXLicense().getVersion());
    }

    public String getInstallNumber() {
        return String.valueOf(licenseFile.getInstallNumber());
    }

    /**
     * Tells why the last check refused the license: the result, then the cause that the file
     * could not be read, or the state of the license.
     */
    public String licenseToErrorMessage() {
        // Only a LicenseFile carries a read cause, and LicenseParser sets none, so the cause shows
        // only on files that were built with one.
        String cause = licenseFile instanceof LicenseFile ? ((LicenseFile) licenseFile).initialCause : null;
        if (cause != null) {
            return result.logMessage + ": " + cause;
        }
        ILicense license = licenseFile.getSolromexPXLicense();
        // For an expired license, this gives "The license has expired", then the state name in
        // parentheses.
        return result.logMessage + (license == null ? "" : " (" + license.getState() + ")");
    }

    public ValidationResult getDetailledValidationResult() {
        return result;
    }

    public boolean checkConsistency() {
        return State.checkConsistency(licenseFile);
    }

    public String getLicenseDetailsText() {
        return licenseToErrorMessage();
    }

    /**
     * A missing or non-numeric process count gives 0, because Integer.parseInt throws
     * NumberFormatException on null as well as on bad digits.
     */
    public int getCountProcess() {
        try {
            return Integer.parseInt(((License) getSolromexPXLicense()).getCondition().nbProcess);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * New licenses are issued by the vendor's key service, which is not here.
     */
    public void createNewEvaluationLicense(String productName, String productVersion, int nbProcess, int nbDays,
            User user, Mode mode) throws LicenseFile.UnspecifiedFailureException {
        throw new LicenseFile.UnspecifiedFailureException("licenses are issued by the vendor's key service");
    }

    /**
     * New licenses are issued by the vendor's key service, which is not here.
     */
    public void createNewMultiMachineLicense(String productName, String productVersion, int nbProcess, int nbDays,
            User user, Mode mode, String machineHash, String machineName)
            throws LicenseFile.UnspecifiedFailureException {
        throw new LicenseFile.UnspecifiedFailureException("licenses are issued by the vendor's key service");
    }
}
