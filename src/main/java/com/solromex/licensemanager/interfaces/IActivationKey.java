package com.solromex.licensemanager.interfaces;

import java.util.Date;

public interface IActivationKey {

	public abstract boolean check(String key);

	public abstract Date getExpiredDate();

	/**
     * LM specific code: get the Activation Key Version
     * 
     * @return the activation key version.
     */
	public abstract String getAkv();

	/**
     * LM specific method: true if the activation key defines a corporate
     * license.
     * 
     * @return true if the activation key defines a corporate license
     */
	public abstract boolean isCorporate();

	/**
     * LM specific method: true if the activation key defines a personal license.
     * 
     * @return true if the activation key defines a personal license.
     */
	public abstract boolean isPersonal();

	/**
     * LM specific method: true if the activation key defines an academic license.
     * 
     * @return true if the activation key defines an academic license.
     */
	public abstract boolean isAcademic();
	
	public void parse();

}
