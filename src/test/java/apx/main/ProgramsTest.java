/*
 * Runs the command-line programs through their main methods with System.out captured, comparing
 * the printed text with Constants.machineHash. GetMachineId and Probe print the hash, while the
 * other three must throw the license refusal without printing first.
 */
package apx.main;

import static apx.licensemanager.LicenseGuardTest.assertRefusedHere;
import static org.junit.jupiter.api.Assertions.*;

import com.solromex.licensemanager.interfaces.Constants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Jobs 17-21, each through its main: the machine ID is printed without a check, and the programs
 * behind the check are refused on these machines, before printing anything.
 */
class ProgramsTest {

	/**
	 * Swaps System.out for a buffer, restores it in finally even when the program throws, and
	 * returns what was printed; autoflush makes sure each println reaches the buffer.
	 */
	private static String output(Executable program) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			program.execute();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void getMachineIdPrintsTheMachineHash() throws Throwable {
		assertEquals(Constants.machineHash() + System.lineSeparator(),
				output(() -> GetMachineId.main(new String[0])));
	}

	@Test
	void probePrintsTheSameHashWithALabel() throws Throwable {
		assertEquals("The machine ID is: " + Constants.machineHash() + System.lineSeparator(),
				output(() -> Probe.main(new String[0])));
	}

	@Test
	void getMachineIdAndOrderIdIsRefused() throws Throwable {
		// The refusal is asserted inside the capture, so output returns normally, and its empty
		// text shows the refusal came before any print.
		assertEquals("", output(() -> assertRefusedHere(() -> GetMachineIdAndOrderId.main(new String[0]))));
	}

	@Test
	void setActivationKeyIsRefused() throws Throwable {
		assertEquals("", output(() -> assertRefusedHere(() -> SetActivationKey.main(new String[] { "KEY" }))));
	}

	@Test
	void deactivateIsRefused() throws Throwable {
		assertEquals("", output(() -> assertRefusedHere(() -> Deactivate.main(new String[0]))));
	}
}
