/*
 * Ties one software, one user and one condition to a flag that says whether the license agreement
 * was accepted. Nearly every query reads the usage, state, mode or dates of the condition, or a
 * field of the user. computeCheckSum adds the sums of the parts into the sum that LicenseFile
 * stores and compares. The user is the only part that can be swapped, so LicenseFile recomputes
 * the checksum after each swap.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.interfaces.Constants;
import com.solromex.licensemanager.interfaces.IActivationKey;
import com.solromex.licensemanager.interfaces.ILicense;
import com.solromex.licensemanager.interfaces.IOrderId;
import com.solromex.licensemanager.interfaces.ITransition;

/**
 * The Class License grants a user the use of one software under a condition.
 */
public final class License implements ILicense {

    final Software software;

    /**
     * The only replaceable part, through setUser; updatePersonalData and toNotActivated in
     * LicenseFile use it.
     */
    private User user;

    private final Condition condition;

    final boolean licenseAccepted;

    /**
     * Only the exact text "true" sets the flag; "TRUE" or "yes" clear it, and a null argument
     * throws NullPointerException.
     */
    public License(Software software, User user, Condition condition, String licenseAccepted) {
        this.software = software;
        this.user = user;
        this.condition = condition;
        this.licenseAccepted = licenseAccepted.equals("true");
    }

    public Condition getCondition() {
        return condition;
    }

    /**
     * Compute the license checksum.
     * 
     * @return the int
     */
    int computeCheckSum() {
        // The parts are added in int, so a large total wraps around silently. The accepted flag
        // adds 1 when true. A new user changes the total, so the stored file checksum must be
        // recomputed after setUser.
        return software.computeCheckSum() + user.computeCheckSum() + condition.computeCheckSum()
                + (licenseAccepted ? 1 : 0);
    }

    public boolean isAcademicLicense() {
        return condition.usage == Usage.ACADEMIC;
    }

    public boolean isPersonalLicense() {
        return condition.usage == Usage.PERSONAL;
    }

    public boolean isCorporateLicense() {
        return condition.usage == Usage.CORPORATE;
    }

    /**
     * Returns the expire date as yyyy-MM-dd, or null when the license has none.
     */
    public String getExpireDate() {
        // Returns null for the empty-field marker, which AbstractLicenceManager.validate then
        // cannot parse as a date.
        return condition.expireDate.equals(Constants.EMPTY_FIELD) ? null : condition.expireDate;
    }

    public String licenseAccordedTo() {
        return getLicenseeName();
    }

    public String getProductName() {
        return software.getName();
    }

    public boolean isValideUsage() {
        return !isUsageUnknown();
    }

    public boolean isEvaluationLicense() {
        return condition.state == State.EVALUATION;
    }

    public boolean isGraceLicense() {
        return condition.state == State.GRACE;
    }

    public boolean isPerpetualLicense() {
        return condition.state == State.PERPETUAL;
    }

    public boolean isExtended() {
        return condition.state == State.EXTENDED;
    }

    public boolean isTimeLimited() {
        return condition.state == State.TIMELIMITED;
    }

    public boolean isDeactivated() {
        return condition.state == State.DEACTIVATED;
    }

    public boolean isMultiMachine() {
        return condition.state == State.MULTIMACHINE;
    }

    public Mode getMode() {
        return condition.mode;
    }

    public IOrderId getOrderId() {
        // A new wrapper is made on each call, so it always reflects the current orderId of the
        // condition.
        return new OrderId(condition.orderId);
    }

    public String getMainstream() {
        return software.getCode();
    }

    public int getVersion() {
        return software.getValue();
    }

    public IActivationKey getActivationKey() {
        // Built from the current key, so after a state move the key, and the expire date it gives,
        // are the new ones.
        return new ActivationKey(condition.activationKey);
    }

    public boolean isStateCorrupted() {
        return condition.state == State.CORRUPTED;
    }

    public boolean isUsageUnknown() {
        return condition.usage == Usage.UNKNOWN;
    }

    public String getUserCompany() {
        return user.getCompany();
    }

    public String getUserEmail() {
        return user.getEmail();
    }

    public String getUserFirstName() {
        return user.getFirstName();
    }

    public String getUserJobTitle() {
        return user.getJobTitle();
    }

    public String getUserLastName() {
        return user.getLastName();
    }

    public String getUserPhoneNumber() {
        return user.getPhoneNumber();
    }

    public boolean getLicenseAccepted() {
        return licenseAccepted;
    }

    public ITransition[] getNextSteps() {
        return condition.state.getNextSteps();
    }

    public String getUserActionName() {
        return condition.state.getUserActionName();
    }

    public boolean hasAnyUserAction() {
        // Has an action only when the current state offers at least one next step.
        return getNextSteps() != null && getNextSteps().length > 0;
    }

    public String getUserFriendlyState() {
        return condition.state.getName();
    }

    public String getUserFriendlyUsage() {
        // An ACADEMIC license gives "academic".
        return condition.usage.name().toLowerCase();
    }

    public String getLicenseeName() {
        return user.toLicenseeName();
    }

    public String getUserFriendlyExpireDate() {
        // Unlike getExpireDate, this returns the stored text as it is, including the empty-field
        // marker.
        return condition.expireDate;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public String getState() {
        // The manager passes this name to State.parse to choose how to check expiry.
        return condition.state.getName();
    }
}
