/*
 * Deep-copies objects by writing them through an ObjectOutputStream into a growable in-memory byte
 * buffer, then reading them back through an ObjectInputStream over that same buffer. Both object
 * streams are built once in the constructor and reused. For each copy, deepClone empties the
 * buffer, resets the output handle table, writes the object and reads the copy.
 */
package apx.lang.serial;

import apx.lang.ApxException;
import apx.lang.Cloner;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializationCloner<T> extends Cloner<T> {
	private ObjectInputStream ois;
	private ObjectOutputStream oos;
	private int size = 16;
	/**
	 * The bytes from nextRead up to nextWrite - 1 are written but not yet read.
	 */
	private byte[] buf = new byte[size];
	private int nextWrite = 0;
	private int nextRead = 0;
	
	private InputStream input = new InputStream() {
		@Override
		public int read() throws IOException {
			// Returning -1 when the input has caught up with the output makes the buffer look like
			// end of stream.
			if (nextRead >= nextWrite)
				return -1;
			return buf[nextRead++]&0xFF;
		}
	};
	
	private OutputStream output = new OutputStream() {
		@Override
		public void write(int b) throws IOException {
			if (nextWrite >= size)
				increaseBuf();
			buf[nextWrite++] = (byte)b;
		}
	};
	
	private void increaseBuf() {
		// Doubling turns 16 bytes into 32 and then 64; the old size bytes, all of them written,
		// are copied over.
		byte[] newBuf = new byte[2*size];
		System.arraycopy(buf, 0, newBuf, 0, size);
		size = newBuf.length;
		buf = newBuf;
	}
	private void resetBuf() {
		// Clearing unread bytes would drop data the input stream expects next, so this case throws
		// an Error instead.
		if (nextRead < nextWrite)
			throw new Error("reset before reading all bytes");
		nextWrite = 0;
		nextRead = 0;
	}
	
	public SerializationCloner() {
		try {
			// The output stream must come first: its constructor puts the header into buf, which
			// the ObjectInputStream constructor reads at once.
			oos = new ObjectOutputStream(output);
			ois = new ObjectInputStream(input);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApxException(e);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T deepClone(T o) {
		try {
			resetBuf();
			// Without the reset, an object written earlier would be sent as a back-reference to a
			// handle, not as a fresh copy.
			oos.reset();
			oos.writeObject(o);
			return (T)ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApxException(e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ApxException(e);
		}
	}

}
