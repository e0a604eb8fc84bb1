package apx.lang;

/**
 * Class for signals Sending a signal needs no object to be passed but it
 * invokes the send with just a dummy object for internal reasons
 */
public final class Signal extends Chan<Void> {

	// dummy object that is not sent but needed by some methods
	public static final Void DUMMY = null;

	/**
	 * Sends the signal
	 */
	public void send() throws ApxInterruptedException {
		// DUMMY is null, so receivers of a signal always get null.
		send(DUMMY);
	}

	/**
	 * Sends the signal without giving an object; same as send()
	 */
	public void sendVoid() throws ApxInterruptedException {
		// Same as send().
		send(DUMMY);
	}

	/**
	 * Receives a signal without receiving data; same as receive()
	 */
	public void receiveVoid() throws ApxInterruptedException {
		// The received value is discarded.
		receive();
	}
}
