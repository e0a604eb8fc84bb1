/*
 * Wraps InterruptedException so thread interruption can travel as an unchecked exception.
 * newException gives a new instance with the same cause, recording a new stack trace when it is
 * created.
 */
package apx.lang;

/**
 * Runtime exception for thread interruptions
 */
public class ApxInterruptedException extends ApxException {
	
	public ApxInterruptedException(InterruptedException cause) {
		super(cause);
	}

	public ApxInterruptedException() {
		super();
	}

	public ApxInterruptedException newException() {
		// The cast expects an InterruptedException cause. If there is no cause, null passes
		// through and the copy also has none.
		return new ApxInterruptedException((InterruptedException) this
				.getCause());
	}

	// Serialization
	private static final long serialVersionUID = -2147344969534103592L;
}
