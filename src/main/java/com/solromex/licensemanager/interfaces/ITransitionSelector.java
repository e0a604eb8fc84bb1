package com.solromex.licensemanager.interfaces;

public interface ITransitionSelector {

	/**
	 * Returns the transition chosen by the user.
	 * 
	 * @return the index of the transition chosen by the user.
	 */
	public abstract int getTransition();
}
