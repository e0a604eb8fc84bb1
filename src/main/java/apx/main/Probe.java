/*
 * Prints the machine hash with a label and needs no license.
 */
package apx.main;

import com.solromex.licensemanager.interfaces.Constants;

public class Probe {

	public static void main(String[] args) {
		System.out.println("The machine ID is: " + Constants.machineHash());

	}

}
