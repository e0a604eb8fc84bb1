/*
 * Carries a checked IOException as an unchecked exception. newException creates a copy with the
 * same cause, which can be thrown again with a new stack trace.
 */
package apx.lang;

import java.io.IOException;

/**
 * Runtime exception for Java IO
 */
public class ApxIOException extends ApxException {
	
	public ApxIOException(IOException cause) {
		super(cause);
	}
		
	public ApxIOException() {
		super();
	}
		
	public ApxIOException newException() {
		// A cause that is not an IOException makes this cast throw ClassCastException.
		return new ApxIOException((IOException) this.getCause());
	}
	
	// Serialization
	private static final long serialVersionUID = -3882555988762320085L;
}
