package apx.lang;

import apx.lang.serial.StreamSerializer;
import apx.lang.sync.Request;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Class that allows executing send operation as in any other channel to a given
 * OutputStream
 */
public final class OutputStreamChan<T> implements IChan<T> {
	/**
	 * The output stream to send formatted messages.
	 */
	private final OutputStream os;
	
	/**
	 * The serializer that is used to write messages to the
	 * output stream.
	 */
	private final Serializer<T, ?, OutputStream> serializer;
	
	/**
	 * Thread that started the channel.
	 */
	private final Thread userThread;
	
	/**
	 * The channel that stacks messages to be sent to the output stream.
	 */
	private final Chan<T> chan;
	
	/**
	 * The Thread that blocks in a receive method of the channel
	 * until a new message is available.
	 */
	private final Thread helperThread = new Thread("OutputStreamChan helper") {
		public void run() {
			try {
				// Inside the try, so a failure here closes the channel with its exception.
				serializer.initialize(null, os); // initializes the serializer
													// using the OutputStream as the
													// message sink
				while (true) {// the loop that gets new messages from the channel
								// and writes them with the serializer
					T in = chan.receive();// receives a new message to be
											// serialized
					serializer.writeObject(in);// the new receive object is
												// written into the output
												// stream using the serializer
				}
			} catch (ApxInterruptedException e) {
				// While the channel is open, the interrupt is forwarded to the creating thread. The
				// inner channel stays open. The interrupt of close() is not forwarded.
				if (chan.isOpen())
					userThread.interrupt();
				return;
			} catch (ApxException e) {
				// A write failure closes the channel with its exception, and later sends throw a
				// copy of it.
				chan.close(e);
				return;
			} catch (Exception e) {
				chan.close(new ApxException(e));
				return;
			}
		}
	};

	/**
	 * Creates a channel from OutputStream and a serializer.
	 */
	public OutputStreamChan(OutputStream os, Serializer<T, ?, OutputStream> serializer) {
		this.os = os;
		this.serializer = serializer;
		// Captured at construction, so interrupts go to the creating thread.
		userThread = Thread.currentThread();
		chan = new Chan<T>();
		helperThread.setDaemon(true); // helper thread should be daemon so JVM
										// can exit
		helperThread.start();
	}

	/**
	 * Creates a channel from OutputStream and a default serializer
	 * (StreamSerializer).
	 */
	public OutputStreamChan(OutputStream os) {
		this(os, new StreamSerializer());
	}
	
	@Override
	public void send(T t) throws ApxInterruptedException, ApxClosedChanException {
		chan.send(t);
	}
	
	@Override
	public T receive() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Request<?> transfer(Request<T> req) throws ApxInterruptedException {
		// Only sends are forwarded; this channel has no receive side.
		if (req.sense == Request.SEND)
			return chan.transfer(req);
		else
			// Receive method not supported
			throw new UnsupportedOperationException();
	}

	@Override
	public void close() throws ApxIOException {
		
		try{
			chan.close();
		} finally {
			helperThread.interrupt();
			try {
				// Waits for the helper to stop writing before flush and close touch the stream. An
				// interrupt during the wait is kept for the caller.
				helperThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Runs after the inner channel is closed, even if that close threw.
			serializer.flush();
			try {
				os.close();
			} catch (IOException ioe) {
				throw new ApxIOException(ioe);
			}
		}
	}

	@Override
	public ApxException exception() {
		return chan.exception();
	}
			
	@Override
	public boolean isOpen() {
		return chan.isOpen();
	}
}
