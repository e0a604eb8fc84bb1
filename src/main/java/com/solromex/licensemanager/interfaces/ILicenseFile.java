package com.solromex.licensemanager.interfaces;

import com.solromex.licensemanager.AbstractLicenceManager;
import com.solromex.licensemanager.LicenseFile;
import com.solromex.licensemanager.User;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public interface ILicenseFile {

	public abstract int nbLicenses();

	public abstract ILicense get(int index);

	/**
	 * Gets the location of the license file
	 * @return the location of the license file
	 */
	public abstract String getLocation();

	public abstract int computeCheckSum();

	public abstract void cryptAndwrite(String location) throws IOException;

	public abstract void setCheckSum(int sum);

	public abstract void updatePersonalData(User personalData)
			throws IOException;

	/**
	 * Returns the check_sum number of the receiver. The check_sum number is
	 * representative of the content of the file containing the licence
	 * informations. It is computed using a certain algorithm which reads as an
	 * input the whole file and gives an integer as an output.
	 * 
	 * @return the check_sum number of the receiver.
	 */
	public abstract int getCheckSum();

	/**
	 * Returns the "solromexPX" license of the receiver, i.e. the license attached
	 * to the "product" of "Solromex PX" of the user. Returns null if there exists
	 * no such license.
	 * 
	 * @return the "solromexPX" license of the receiver or null
	 */
	public abstract ILicense getSolromexPXLicense();

	/**
	 * Returns the version of the licence manager running on the receiver.
	 * 
	 * @return the version of the licence manager running on the receiver.
	 */
	public abstract String getLMVersion();

	/**
	 * Returns the host machine hashed name
	 * 
	 * @return hashed machine name
	 */
	public abstract String getMachineHash();

	/**
	 * @return the creation date of the current file.
	 */
	public abstract Date getCreationDate();

	/**
	 * Returns the number of installation.
	 * 
	 * @return the number of installation
	 */
	public abstract int getInstallNumber();

	/**
	 * Crypt the receiver and write it in a file.
	 * @throws IOException 
	 */
	public abstract void cryptAndwrite() throws IOException;

	public abstract void cryptAndwrite(File location) throws IOException;
	
	/**
	 * Sets if the history is enabled or not.
	 * @param isEnabled true if the history should be enabled, false otherwise
	 */
	public void setHistoryEnabled(boolean isEnabled);

	public abstract AbstractLicenceManager.ValidationResult toNotActivated(User userData) throws IOException;
	
	public abstract AbstractLicenceManager.ValidationResult toEvaluation() throws IOException, LicenseFile.UnspecifiedFailureException ;
	
	public abstract boolean isValidExtensionKey(String extensionkey);
	
	public abstract AbstractLicenceManager.ValidationResult evaluationToExtended(String extendedKey) throws IOException, LicenseFile.UnspecifiedFailureException;

	public abstract boolean isValidGraceKey(String graceKey,
			String applicationVersion);

	public abstract AbstractLicenceManager.ValidationResult evaluationToGrace(String graceKey,
			String applicationVersion) throws IOException,
			LicenseFile.UnspecifiedFailureException;

	public abstract boolean isValidPerpetualKey(String perpetualKey);

	public abstract AbstractLicenceManager.ValidationResult graceToPerpetual(String perpetualKey)
			throws IOException, LicenseFile.UnspecifiedFailureException;

	public abstract AbstractLicenceManager.ValidationResult graceToTimeLimited(String extendedKey)
			throws IOException, LicenseFile.UnspecifiedFailureException;

	public abstract AbstractLicenceManager.ValidationResult extendedToExtended(String extendedKey)
			throws IOException, LicenseFile.UnspecifiedFailureException;

	public abstract void deactivate() throws IOException;

	public abstract ILicenseFile duplicate(String newFileName);
}
