package com.solromex.licensemanager;

import java.io.IOException;

/**
 * The license manager of programs without a user interface: no dialog is shown, and the user and
 * the license agreement come from the headless UserProvider and LicenseAgreementValidator.
 */
public final class HeadLessLicenceManager extends AbstractLicenceManager {

    private static final HeadLessLicenceManager instance = new HeadLessLicenceManager();

    HeadLessLicenceManager() {
        super(new UserProvider(null), new LicenseAgreementValidator(null));
    }

    public static HeadLessLicenceManager getInstance() {
        return instance;
    }

    /**
     * Without Eclipse, the message goes to the standard error.
     */
    public void eclipseLog(Throwable e, String msg) {
        System.err.println(msg);
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the personal data of the license with the user that the user provider gives, if any.
     */
    public void upgradeLicense(Object uiContextOrNull) {
        User user = userProvider.getUser();
        if (user != null) {
            try {
                getSolromexFile().updatePersonalData(user);
            } catch (IOException e) {
                eclipseLog(e, ValidationResult.PROBLEM_WRITING.logMessage);
            }
        }
    }

    /**
     * No agreement is shown without a user interface.
     */
    public void viewLicenseAgreement(Object uiContextOrNull) {
    }
}
