/*
 * Checks the run-time license once, when the class is loaded, and keeps the answer, so
 * ensureLicensed never asks the license manager again. While the stored result is false, each call
 * throws the manager's invalid-license error.
 */
package apx.licensemanager;

import com.solromex.licensemanager.HeadLessLicenceManager;
import com.solromex.licensemanager.Mode;

public class LicenseGuard {
    private LicenseGuard() {
    }

    private static final Object lock = new Object();
    private static boolean licensed = false;

    static {
        synchronized (lock) {
            licensed = HeadLessLicenceManager.getInstance().checkLicense(Mode.RUN_TIME);
        }
    }

    public static void ensureLicensed() {
        synchronized (lock) {
            if (!licensed) {
                throw HeadLessLicenceManager.getInstance().getInvalidLicenseError();
            }
        }
    }
}
