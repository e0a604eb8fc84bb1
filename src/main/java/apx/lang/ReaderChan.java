package apx.lang;

import java.io.IOException;
import java.io.Reader;

/**
 * Class that allows executing receive operation as in any other channel from
 * a given Reader
 */
public final class ReaderChan<T> extends Chan<T> {
	/**
	 * The reader to get formatted messages.
	 */
	private final Reader reader;
	
	/**
	 * The serializer that is used to read messages from the
	 * reader.
	 */
	private final Serializer<T, Reader, ?> serializer;
	
	/**
	 * Thread that started the channel.
	 */
	private final Thread userThread;
	
	/**
	 * The Thread that blocks in a read method of the reader until a new
	 * message is available.
	 */
	private final Thread helperThread = new Thread("ReaderChan helper") {
		public void run() {
			try {
				serializer.initialize(reader, null); // initializes seralizer which
												// will operate over the reader
				while (true) {// the loop that gets new messages from the reader
								// using the serializer's readObject() method
					T in = serializer.readObject();
					// Calls Chan.send directly because this class's own send throws.
					ReaderChan.super.send(in);// sends the object read to the channel
									// which will stack this object
				}
			} catch (ApxInterruptedException e) {
				// Forwarded only while the channel is open, so the interrupt of close() is not.
				if (isOpen())
					userThread.interrupt();
				return;
			} catch (ApxException e) {
				// Receivers then rethrow copies of this exception through newException.
				ReaderChan.super.close(e);
				return;
			} catch (Exception e) {
				ReaderChan.super.close(new ApxException(e));
				return;
			}
		}
	};

	/**
	 * Creates a channel from a Reader using the given serializer.
	 */
	public ReaderChan(Reader reader, Serializer<T, Reader, ?> serializer) throws IOException {
		this.reader = reader;
		this.serializer = serializer;
		// Fields are assigned before start, so the helper sees them set.
		userThread = Thread.currentThread();
		helperThread.setDaemon(true); // helper thread should be daemon so JVM
										// can exit
		helperThread.start();
	}

	@Override
	public void send(T t) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void close() throws ApxIOException {
		
		try{
			super.close();
		} finally {
			// The helper is not joined, and may still be inside readObject when the reader is
			// closed.
			helperThread.interrupt();
			serializer.flush();
			try {
				reader.close();
			} catch (IOException ioe) {
				throw new ApxIOException(ioe);
			}
		}		
	}

	@Override
	protected void finalize() throws Throwable {
			// Closing also interrupts the helper and closes the reader, even when the channel was
			// already closed.
			this.close();
		super.finalize();
	}


}
