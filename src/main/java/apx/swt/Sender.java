/*
 * A thread that forwards one typed value at a time from the window to the output channel. send
 * runs on the UI thread: it reads the text, disables input, stores the value and releases a
 * permit. run waits for that permit and sends the value. Then, on the UI thread, it adds the value
 * to Sent, clears the field and enables input again.
 */
package apx.swt;

import apx.lang.ApxInterruptedException;

import java.util.concurrent.Semaphore;

class Sender extends Thread {

	/**
	 * It starts with no permits, so run waits until the first send.
	 */
	Semaphore sem = new Semaphore(0);

	String value;

	final SWTProcess process;

	Sender(final SWTProcess process) {
		this.process = process;
	}

	void send() {
		final String text = process.sendText.getText();
		System.out.println("send(" + text + ")");
		// Input stays disabled until run has sent this value, which keeps the user from starting
		// another send while value is still in use.
		process.sendText.setEnabled(false);
		process.sendButton.setEnabled(false);
		this.value = text;
		sem.release();
	}

	@Override
	public void run() {
		System.out.println("Sender started");
		try {
			while (true) {
				System.out.println("Sender waiting to acquire semaphore");
				sem.acquire();
				System.out.println("Sender acquired semaphore");
				System.out.println("*** out.put(" + value + ")");
				process.outChannel.send(value);
				// syncExec waits for the UI update, so input is enabled again before run goes back
				// to waiting for the next permit.
				process.shell.getDisplay().syncExec(new Runnable() {
					public void run() {
						process.sentList.add(value);
						process.sendText.setText("");
						process.sendText.setEnabled(true);
						process.sendButton.setEnabled(true);
					}
				});
			}
		} catch (final InterruptedException e) {
			e.printStackTrace();
		} catch (final ApxInterruptedException e) {
			e.printStackTrace();
		}
	}
}
