package apx.lang.gen;

/**
 * Signals that a return statement to an enclosing scope has been issued.
 */
public class ReturnException extends RuntimeException {

	private static final long serialVersionUID= 7324712566876281991L;
	
	/**
	 * This value may be null, and it is passed unchanged into ExitStatus.withReturn.
	 */
	private final Object returnedValue;
	public Object returnedValue() { return returnedValue; }

	public ReturnException() {
		this(null);
	}
	
	public ReturnException(Object returnValue) {
		this.returnedValue= returnValue;
	}

}
