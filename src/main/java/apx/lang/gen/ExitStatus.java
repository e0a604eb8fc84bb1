/*
 * Immutable outcome of a block or statement. It holds a mode and, depending on that mode, the
 * thrown exception, the break or continue label, or the returned value. Static factories build
 * each mode, and the query methods test the mode. The label and return-value getters refuse the
 * other modes.
 */
package apx.lang.gen;

import java.util.List;

/**
 * Represents an exit status for a RUN statement or for a parallel block.
 */
public class ExitStatus {

	static final int
		RETURN= 1,
		BREAK= 2,
		CONTINUE= 3,
		EXCEPTION= 4,
		NORMAL= 5;
	
	/**
	 * Marks an unlabelled break or continue; labels given to the int factories are stored as
	 * passed.
	 */
	private static final int NO_LABEL= -1;
	
	final int mode;
	final Throwable exception;
	final int label;
	final Object returnValue;
	
	private ExitStatus(int mode, Throwable throwable, int label, Object returnValue) {
		this.mode= mode;
		this.exception= throwable;
		this.label= label;
		this.returnValue= returnValue;
	}
	
	static public ExitStatus withReturn() {
		return new ExitStatus(RETURN, null, NO_LABEL, null);
	}

  static public <R> ExitStatus withReturn(R returnValue) {
    return new ExitStatus(RETURN, null, NO_LABEL, returnValue);
  }
	
	static public ExitStatus withBreak() {
		return new ExitStatus(BREAK, null, NO_LABEL, null);
	}
	
	static public ExitStatus withBreak(int label) {
		return new ExitStatus(BREAK, null, label, null);
	}
	
	static public ExitStatus withContinue() {
		return new ExitStatus(CONTINUE, null, NO_LABEL, null);
	}
	
	static public ExitStatus withContinue(int label) {
		return new ExitStatus(CONTINUE, null, label, null);
	}
	
	static public ExitStatus withException(Throwable throwable) {
		return new ExitStatus(EXCEPTION, throwable, NO_LABEL, null);
	}
	
	static public ExitStatus normal() {
		return new ExitStatus(NORMAL, null, NO_LABEL, null);
	}
	
	@Override public String toString() {
		switch(mode) {
		case BREAK: return "BREAK";
		case CONTINUE: return "CONTINUE";
		// returnedValue cannot throw here, because this case is reached only when mode is RETURN.
		case RETURN: return "RETURN " + returnedValue();
		case EXCEPTION: return "EXCEPTION " + thrownException();
		case NORMAL: return "NORMAL";
		default:
			return "?";
		}
	}
	
	public boolean hasReturned() {
		if(mode == RETURN)
			return true;
		return false;
	}

	public boolean hasTransferredControlBreak() {
		if(mode == BREAK)
			return true;
		return false;
	}
	
	public boolean hasTransferredControlContinue() {
		if(mode == CONTINUE)
			return true;
		return false;
	}
	
	public boolean hasThrownException() {
		if(mode == EXCEPTION)
			return true;
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public <R> R returnedValue() {
		// Throws ApxError unless the status came from a withReturn factory. The cast is unchecked,
		// so a mismatched R fails only where the caller uses the value.
		if(mode != RETURN)
			throw new ApxError();
		return (R)returnValue;
	}
	
	public Throwable thrownException() {
		return exception;
	}
	
	public int transferredControlLabel() {
		// Valid only for BREAK and CONTINUE; returns -1 when the factory was called without a
		// label.
		if(mode != BREAK && mode != CONTINUE)
			throw new ApxError();
		return label;
	}

	public ExitStatus run(List<Branch> branches, List<Bang<?>> bangs) {
		throw new UnsupportedOperationException();
	}
	
}
