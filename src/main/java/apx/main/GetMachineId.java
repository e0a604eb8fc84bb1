/*
 * Prints this machine's hash to standard output, with no license check.
 */
package apx.main;

import com.solromex.licensemanager.interfaces.Constants;

public class GetMachineId {
	public static void main(final String[] args) {
		System.out.println(Constants.machineHash());
	}
}
