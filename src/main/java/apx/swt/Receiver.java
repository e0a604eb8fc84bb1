/*
 * A background thread that takes each value from the process's input channel and adds it to the
 * Received list, looping until the channel throws ApxInterruptedException.
 */
package apx.swt;

import apx.lang.ApxInterruptedException;

class Receiver extends Thread {
	final SWTProcess process;

	Receiver(final SWTProcess process) {
		this.process = process;
	}

	@Override
	public void run() {
		System.out.println("Receiver started");
		try {
			while (true) {
				final String value = process.inChannel.receive();
				// Widgets may be touched only on the display thread. syncExec also waits for each
				// add, so values are listed in the order they were received.
				process.shell.getDisplay().syncExec(new Runnable() {
					public void run() {
						process.recvList.add(value);
					};
				});
			}
		} catch (final ApxInterruptedException e) {
			e.printStackTrace();
		}
	}
}
