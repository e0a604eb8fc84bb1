package apx.lang.gen;

/**
 * Signals that a continue statement to an enclosing scope has been issued.
 */
public class ContinueException extends RuntimeException {

	private static final long serialVersionUID= -3652287492171002871L;
	
	private final int label;
	public int label() { return label; }

	/**
	 * This label identifies the target scope and is copied into ExitStatus by Parallel and Select.
	 */
	public ContinueException(int label) {
		this.label= label;
	}

}
