/*
 * Unchecked base exception holding an optional cause. newException returns a new instance sharing
 * that cause, and subclasses override it to keep their own type.
 */
package apx.lang;

/**
 * Apertum runtime exception
 */
public class ApxException extends RuntimeException {
	public ApxException(Throwable cause) {
		super(cause);
	}
	
	public ApxException() {
		super();
	}

	public ApxException newException() {
		return new ApxException(this.getCause());
	}
		
	// Serialization
	private static final long serialVersionUID = -4995469607305007176L;

}
