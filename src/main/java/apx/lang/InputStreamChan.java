package apx.lang;

import apx.lang.serial.StreamSerializer;
import apx.lang.sync.Request;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class that allows executing receive operation as in any other channel from a
 * given InputStream
 */
public final class InputStreamChan<T> implements IChan<T> {
	/**
	 * The input stream to get formatted messages.
	 */
	private final InputStream is;
	
	/**
	 * The serializer that is used to read messages from the
	 * input stream.
	 */
	private final Serializer<T, InputStream, ?> serializer;
	
	/**
	 * Thread that started the channel.
	 */
	private final Thread userThread;
	
	/**
	 * The channel that stacks messages read from the input stream.
	 */
	private final Chan<T> chan;
	
	/**
	 * The Thread that blocks in a read method of the stream until a new
	 * message is available.
	 */
	private final Thread helperThread = new Thread("InputStreamChan helper") {
		// Runs until reading or sending fails. The kind of failure decides what happens to the
		// channel.
		public void run() {
			try {
				serializer.initialize(is, null);// initializes seralizer which
												// will operate over the input
												// stream
				while (true) {// the loop that gets new messages from stream
								// using the serializer's readObject() method
					T in = serializer.readObject();
					// Chan has no buffer, so this blocks until a receiver takes the message. At
					// most one message is read ahead.
					chan.send(in);// sends the object read to the channel
									// which will stack this object
				}
			} catch (ApxInterruptedException e) {
				// While the channel is open, the interrupt is forwarded to the thread that created
				// the channel. The inner channel stays open. The interrupt of close() is not forwarded.
				if (chan.isOpen())
					userThread.interrupt();
				return;
			} catch (ApxException e) {
				// Receivers then rethrow copies of this exception through newException.
				chan.close(e);
				return;
			} catch (Exception e) {
				chan.close(new ApxException(e));
				return;
			}
		}
	};

	/**
	 * Creates a channel from an InputStream using the given serializer.
	 */
	public InputStreamChan(InputStream is, Serializer<T, InputStream, ?> serializer) {
		this.is = is;
		this.serializer = serializer;
		// Captured at construction, so interrupts go to the creating thread, not to later callers.
		userThread = Thread.currentThread();
		chan = new Chan<T>();
		// setDaemon must come before start, or it throws.
		helperThread.setDaemon(true); // helper thread should be daemon so JVM
										// can exit
		helperThread.start();
	}

	/**
	 * Creates a channel from InputStream and a default serializer
	 * (StreamSerializer).
	 */
	public InputStreamChan(InputStream is) {
		this(is, new StreamSerializer());
	}
	
	@Override
	public void send(T t) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public T receive() throws ApxInterruptedException, ApxClosedChanException {
		return chan.receive();
	}
	
	@Override
	public Request<?> transfer(Request<T> req) throws ApxInterruptedException {
		// Only receives are forwarded; this channel has no send side.
		if (req.sense == Request.RECEIVE)
			return chan.transfer(req);
		else
			// Send method not supported
			throw new UnsupportedOperationException();
	}

	@Override
	public void close() throws ApxIOException {
		
		// The inner channel is closed first, so waiting receivers are released even if flush or
		// the stream close throws.
		try{
			chan.close();
		} finally {
			// The helper is not joined, and may still be inside readObject when the stream is
			// closed.
			helperThread.interrupt();
			serializer.flush();
			try {
				is.close();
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
