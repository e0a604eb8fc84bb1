/*
 * Sends whole objects with Java serialization. initialize wraps each non-null stream in an object
 * stream, and reads and writes go through those, with IOException and ClassNotFoundException
 * rewrapped as Apx exceptions.
 */
package apx.lang.serial;

import apx.lang.ApxClassNotFoundException;
import apx.lang.ApxIOException;
import apx.lang.ApxInterruptedException;
import apx.lang.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * A mechanism for sending objects.
 * @param <T> is the type of objects sent.
 */
public class CopySerializer<T> extends Serializer<T, InputStream, OutputStream> {
	ObjectInputStream ois;
	ObjectOutputStream oos;

	@Override
	public void initialize(InputStream is, OutputStream os)
			throws ApxIOException {
		try {
			if (is != null) {
				// The ObjectInputStream constructor blocks until it reads the stream header, so
				// the peer's ObjectOutputStream must already have written it.
				ois = new ObjectInputStream(is);
			}
			if (os != null) {
				oos = new ObjectOutputStream(os);
			}
		} catch (IOException e) {
			throw new ApxIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public T readObject() throws ApxIOException,
			ApxClassNotFoundException {
		try {
			// The cast is unchecked; a wrong type shows up as ClassCastException where the caller
			// assigns the result.
			return (T)ois.readObject();
		} catch (IOException e) {
			throw new ApxIOException(e);
		} catch (ClassNotFoundException e) {
			throw new ApxClassNotFoundException(e);
		}
	}

	@Override
	public void writeObject(T obj) throws ApxIOException, ApxInterruptedException {
		try {
			// ObjectOutputStream remembers objects it has already written, so writing the same
			// object again sends a back-reference, not its current state.
			oos.writeObject(obj);
		} catch (IOException e) {
			throw new ApxIOException(e);
		}
	}

	@Override
	public void flush() {
		
	}

	
}
