package com.solromex.licensemanager;

/**
 * The mode in which a license lets the product be used.
 */
public enum Mode {
    RUN_TIME,
    COMPILE_TIME
}
