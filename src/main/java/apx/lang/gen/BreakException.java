package apx.lang.gen;

/**
 * Signals that a break statement to an enclosing scope has been issued.
 */
public class BreakException extends RuntimeException {

	private static final long serialVersionUID= 2422439818378646013L;
	
	/**
	 * This label identifies the target scope and is copied into ExitStatus by Parallel and Select.
	 */
	private final int label;
	public int label() { return label; }

	public BreakException(int label) {
		this.label= label;
	}

}
