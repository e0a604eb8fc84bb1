/*
 * Wraps a checked ClassNotFoundException as an unchecked exception. newException builds a fresh
 * instance around the same cause, so the stack trace is taken where it is thrown again.
 */
package apx.lang;

/**
 * Runtime exception for class not found
 */
public class ApxClassNotFoundException extends ApxException {
	public ApxClassNotFoundException(ClassNotFoundException cause) {
		super(cause);
	}

	public ApxClassNotFoundException() {
		super();
	}

	public ApxClassNotFoundException newException() {
		// The cast expects the stored cause to be a ClassNotFoundException. An instance made
		// without a cause passes null, which the cast accepts.
		return new ApxClassNotFoundException((ClassNotFoundException) this
				.getCause());
	}

	// Serialization
	private static final long serialVersionUID = -6760805211094875585L;
}
