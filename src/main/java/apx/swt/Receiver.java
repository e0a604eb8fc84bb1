package apx.swt;

import apx.lang.ApxInterruptedException;

/**
 * Adds each value received on the process's input channel to the Received list until interrupted.
 */
class Receiver extends Thread {
	final SWTProcess sc;

	Receiver(final SWTProcess sc) {
		this.sc = sc;
	}

	@Override
	public void run() {
		System.out.println("Receiver started");
		try {
			while (true) {
				final String value = sc.inChannel.receive();
				// Widgets are touched only on the display thread. syncExec also holds back the
				// next receive until this value is listed.
				sc.shell.getDisplay().syncExec(new Runnable() {
					public void run() {
						sc.recvList.add(value);
					};
				});
			}
		} catch (final ApxInterruptedException e) {
			e.printStackTrace();
		}
	}
}
