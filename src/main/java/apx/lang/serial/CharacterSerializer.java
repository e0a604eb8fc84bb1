/*
 * Moves single bytes, boxed as Integers, over raw streams with no framing; initialize keeps both
 * streams as given, and each IOException is wrapped in ApxIOException.
 */
package apx.lang.serial;

import apx.lang.ApxClassNotFoundException;
import apx.lang.ApxException;
import apx.lang.ApxIOException;
import apx.lang.ApxInterruptedException;
import apx.lang.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CharacterSerializer extends Serializer<Integer, InputStream, OutputStream> {
	
	InputStream is;
	OutputStream os;

	@Override
	public void initialize(InputStream is, OutputStream os)
			throws ApxIOException {
		this.is = is;
		this.os = os;
	}

	@Override
	public Integer readObject() throws ApxIOException,
			ApxClassNotFoundException {
		try {
			// InputStream.read yields 0..255 for a byte, or -1 at end of stream, which callers
			// must check for.
			return is.read();
		} catch (IOException e) {
			throw new ApxIOException(e);
		}
	}

	@Override
	public void writeObject(Integer obj) throws ApxIOException,
			ApxInterruptedException {
		try {
			// Only the low eight bits are written, so 300 goes out as 44; a null Integer throws
			// NullPointerException on unboxing.
			os.write(obj);
		} catch (IOException e) {
			throw new ApxIOException(e);
		}
	}

	@Override
	public void flush() throws ApxException {
		//Do nothing
	}

}
