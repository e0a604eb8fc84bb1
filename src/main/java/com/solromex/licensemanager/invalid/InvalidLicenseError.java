/*
 * Error subclass carrying a message and cause; as an Error, throwers need not declare it.
 */
package com.solromex.licensemanager.invalid;

public class InvalidLicenseError extends Error {
    
    private static final long serialVersionUID = 2257286244891246949L;

    public InvalidLicenseError(final String message, final Throwable cause) {
        super(message, cause);
    }
}
