/*
 * Action with one save step whose failures surface as IOException.
 */
package com.solromex.licensemanager.interfaces;

import java.io.IOException;

public interface IDuplicateAction {

	public abstract void save() throws IOException;

}// IDuplicateAction
