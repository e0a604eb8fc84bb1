package com.solromex.licensemanager;

/**
 * The Class Condition describes what a license grants: its usage, mode and state, the dates and
 * numbers that bound it, and the keys that it was given.
 */
public final class Condition {

    final Usage usage;

    final Mode mode;

    State state;

    /**
     * The expire date as yyyy-MM-dd, or Constants.EMPTY_FIELD.
     */
    String expireDate;

    final String orderId;

    final String nbProcess;

    String activationKey;

    public Condition(Usage usage, Mode mode, State state, String expireDate, String orderId, String nbProcess,
            String activationKey) {
        this.usage = usage;
        this.mode = mode;
        this.state = state;
        this.expireDate = expireDate;
        this.orderId = orderId;
        this.nbProcess = nbProcess;
        this.activationKey = activationKey;
    }

    public State getState() {
        return state;
    }

    public Usage getUsage() {
        return usage;
    }

    /**
     * Compute the condition checksum.
     * 
     * @return the int
     */
    int computeCheckSum() {
        return state.computeCheckSum()
                + LicenseFile.checkSum(usage.name(), mode.name(), expireDate, orderId, nbProcess, activationKey);
    }
}
