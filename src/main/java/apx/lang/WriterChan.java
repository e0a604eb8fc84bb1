package apx.lang;

import java.io.IOException;
import java.io.Writer;

/**
 * Class that allows executing send operation as in any other channel to a
 * given Writer
 */
public final class WriterChan<T> extends Chan<T> {
	/**
	 * The writer to send formatted messages.
	 */
	private final Writer writer;
	
	/**
	 * The serializer that is used to write messages to the
	 * writer.
	 */
	private final Serializer<T, ?, Writer> serializer;
	
	/**
	 * Thread that started the channel.
	 */
	private final Thread userThread;
	
	/**
	 * The Thread that blocks in a receive method of the channel
	 * until a new message is available.
	 */
	private final Thread helperThread = new Thread("WriterChan helper") {
		public void run() {
			try {
				// Inside the try, so a failure here closes the channel with its exception.
				serializer.initialize(null, writer); // initializes the serializer
													// using the Writer as the
													// message sink
				while (true) {// the loop that gets new messages from the channel
								// and writes them with the serializer
					T in = WriterChan.super.receive();// receives a new message to be
											// serialized
					serializer.writeObject(in);// the new receive object is
												// written into the writer
												// using the serializer
				}
			} catch (ApxInterruptedException e) {
				// Forwarded only while the channel is open, so the interrupt of close() is not.
				if (isOpen())
					userThread.interrupt();
				return;
			} catch (ApxException e) {
				// A write failure closes the channel with its exception, and later sends throw a
				// copy of it.
				WriterChan.super.close(e);
				return;
			} catch (Exception e) {
				WriterChan.super.close(new ApxException(e));
				return;
			}
		}
	};

	/**
	 * Creates a channel from a Writer and a serializer.
	 */
	public WriterChan(Writer writer, Serializer<T, ?, Writer> serializer) throws IOException {
		this.writer = writer;
		this.serializer = serializer;
		userThread = Thread.currentThread();
		helperThread.setDaemon(true); // helper thread should be daemon so JVM
										// can exit
		helperThread.start();
	}

	@Override
	public T receive() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The super implementation of receive, which this class otherwise
	 * disables.
	 * @return the received message
	 */
	public T superReceive(){		
		// Takes a message the same way the helper does, so a caller here competes with the helper
		// for messages.
		return super.receive();		
	}

	
	@Override
	public void close() throws ApxIOException {
		
		try{
			super.close();
		} finally {
			helperThread.interrupt();
			try {
				// Waits for the helper to stop writing before flush and close touch the writer. An
				// interrupt during the wait is kept for the caller.
				helperThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			serializer.flush();
			try {
				writer.close();
			} catch (IOException ioe) {
				throw new ApxIOException(ioe);
			}
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Runs the full close, including the join and the flush.
		this.close();
		super.finalize();
	}

}
