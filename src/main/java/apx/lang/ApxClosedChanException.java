package apx.lang;

/**
 * Exception associated with receiving data from a closed channel
 */
public class ApxClosedChanException extends ApxException {
	/**
	 * Always a new instance with no cause, so every throw from a closed channel gets a fresh stack
	 * trace.
	 */
	@Override
	public ApxClosedChanException newException() {
		return new ApxClosedChanException();
	}

	// Serialization
	private static final long serialVersionUID = 2682463673182475578L;

}
