package com.solromex.licensemanager;

/**
 * The usage that a license grants.
 */
public enum Usage {
    UNKNOWN,
    ACADEMIC,
    PERSONAL,
    CORPORATE
}
