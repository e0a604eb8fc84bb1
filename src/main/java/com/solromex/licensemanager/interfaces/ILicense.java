/*
 * Read view of one license covering its kind (academic, personal or corporate), its status flags
 * (evaluation, grace, extended, perpetual, time-limited, deactivated), its mode, order id,
 * activation key and version, its user details, and the transitions and user actions offered next.
 * It extends IUserProvider, so a license can be passed wherever a user source is expected, and it
 * adds setUser so that the user can be replaced.
 */
package com.solromex.licensemanager.interfaces;

import com.solromex.licensemanager.Mode;
import com.solromex.licensemanager.User;

public interface ILicense extends IUserProvider {

	public abstract boolean isAcademicLicense();

	public abstract boolean isPersonalLicense();

	public abstract boolean isCorporateLicense();

	public abstract String getExpireDate();

	public abstract String licenseAccordedTo();

	public abstract String getProductName();

	public abstract boolean isValideUsage();

	public abstract boolean isEvaluationLicense();

	public abstract boolean isGraceLicense();

	public abstract boolean isPerpetualLicense();

	public abstract boolean isExtended();

	public abstract boolean isTimeLimited();

	public abstract boolean isDeactivated();

	public abstract boolean isMultiMachine();

	public abstract Mode getMode();

	public abstract IOrderId getOrderId();

	public abstract String getMainstream();

	public abstract int getVersion();

	public abstract IActivationKey getActivationKey();

	public abstract boolean isStateCorrupted();

	public abstract boolean isUsageUnknown();

	public abstract String getUserCompany();

	public abstract String getUserEmail();

	public abstract String getUserFirstName();

	public abstract String getUserJobTitle();

	public abstract String getUserLastName();

	public abstract String getUserPhoneNumber();

	public abstract boolean getLicenseAccepted();

	public abstract ITransition[] getNextSteps();

	public abstract String getUserActionName();

	/**
	 * Indicates if any user action is required.
	 * 
	 * @return true if any user action is required, false otherwise.
	 */
	public abstract boolean hasAnyUserAction();

	public abstract String getUserFriendlyState();

	public abstract String getUserFriendlyUsage();

	public abstract String getLicenseeName();

	public abstract String getUserFriendlyExpireDate();
	
	public void setUser(User user);
	
	/**
	 * This repeats getUser from IUserProvider, so one implementing method satisfies both.
	 */
	public User getUser();
	
	public String getState();

}
