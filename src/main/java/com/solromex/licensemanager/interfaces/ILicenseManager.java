package com.solromex.licensemanager.interfaces;

import com.solromex.licensemanager.AbstractLicenceManager;
import com.solromex.licensemanager.LicenseFile;
import com.solromex.licensemanager.Mode;
import com.solromex.licensemanager.User;
import com.solromex.licensemanager.invalid.InvalidLicenseError;

import java.io.IOException;

public interface ILicenseManager {

    /**
     * For test only, try not to use!
     * @param licenseFile
     */
    public void setLicenceFile(ILicenseFile licenseFile);

    /**
     * Checks if the Solromex LRM file defines one of the given modes.
     * 
     * @param mode (donLicenceForm)
     * @return true if the file defines one of the given modes, false
     *         otherwise.
     */
    public boolean checkLicense(Mode mode);

    public InvalidLicenseError getInvalidLicenseError();

    /**
     * Checks if the license manager detects that the user has used a valid
     * license, first according to the given mode then with the given version of
     * product.
     * If not license is actived yet (no usage) then a valid license is returned then activated.
     * 
     * @param mode the mode used during the usage.
     * @param firstTime true if it is the first test in the
     *        caller.
     * @param sendReport - if true, the report will be sent
     * @return true if the validation is a success, false otherwise.
     */
    public abstract boolean checkLicense(Mode mode, boolean firstTime, boolean sendReport);

    public abstract ILicenseFile getSolromexFile();

    public abstract ILicense getSolromexPXLicense();

    public abstract String getProductVersion();

    public abstract String getInstallNumber();

    public abstract String licenseToErrorMessage();

    public abstract AbstractLicenceManager.ValidationResult getDetailledValidationResult();
    
    /**
     * Delegate the error message to the Eclipse log
     * @param e an exception
     * @param msg a message
     */
    public void eclipseLog(Throwable e, String msg);

    /**
     * Updates the user license.
     * @param uiContextOrNull
     * 
     */
    public void upgradeLicense(Object uiContextOrNull);

    /**
     * Check the consistency of the product deployment according to the license file.
     * 
     * 
     * @return true is the consistency of the product deployment has been checked successfully, false otherwise
     */
    public abstract boolean checkConsistency();

    /**
     * Displays the license agreement.
     * @param uiContextOrNull
     */
    public abstract void viewLicenseAgreement(Object uiContextOrNull);

    /**
     * An optimized method for display.
     * 
     * @return a description of everything wrong in the license similar to
     *         {@link #licenseToErrorMessage()} but discovering several
     *         reason when checking the partial license instead of returning at
     *         the first discovered error. 
     *         <br /> May be equals to {@link #licenseToErrorMessage()} if only
     *         one reason is found.
     */
    public String getLicenseDetailsText();

    /**
     * Gets the number of process.
     * 
     * @return the number of process (should be not negative).
     */
    public int getCountProcess();

    /**
     * Creates a new evaluation license.
     * 
     * @param productName
     * @param productVersion
     * @param nbProcess
     * @param nbDays
     * @param user
     * @param mode
     * 
     * @throws IOException
     * @throws LicenseFile.UnspecifiedFailureException
     */
    public void createNewEvaluationLicense(String productName, String productVersion,
                                           int nbProcess, int nbDays, User user, Mode mode)
        throws IOException, LicenseFile.UnspecifiedFailureException;

    /**
     * Creates a new multi-machine license.
     * 
     * @param productName
     * @param productVersion
     * @param nbProcess
     * @param nbDays
     * @param user
     * @param mode
     * @param machineHash
     * @param machineName
     * 
     * @throws IOException
     * @throws LicenseFile.UnspecifiedFailureException
     */
    public void createNewMultiMachineLicense(String productName, String productVersion,
                                             int nbProcess, int nbDays, User user, Mode mode, String machineHash, String machineName)
        throws IOException, LicenseFile.UnspecifiedFailureException;

}
