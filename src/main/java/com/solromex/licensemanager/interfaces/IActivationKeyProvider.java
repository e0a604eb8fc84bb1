package com.solromex.licensemanager.interfaces;

/**
 * Interface defining the way to get the activation key.
 * 
 */
public interface IActivationKeyProvider {

	public abstract String getKey();
}
