/*
 * A select alternative that pairs a channel with a send or receive sense. A send choice carries
 * its outgoing value; a receive choice has the received value stored through value(T) before its
 * run is called.
 */
package apx.lang.gen;

import apx.lang.IChan;
import apx.lang.indications.IBranchIndication;

public abstract class Choice<T> extends Branch {
	
	public static enum Sense {
		SEND, RECEIVE
	}
	
	public final Sense sense;
	public final IChan<T> chan;
	
	private Choice(Sense sense, IChan<T> chan, IBranchIndication... indications) {
		super(indications);
		this.sense= sense;
		this.chan= chan;
	}
	
	protected Choice(IChan<T> chan, IBranchIndication... indications) {
		this(Sense.RECEIVE, chan, indications);
	}
	
	private volatile T value;
	
	protected Choice(IChan<T> chan, T value, IBranchIndication... indications) {
		this(Sense.SEND, chan, indications);
		this.value= value;
	}
	
	public void value(T v) {
		this.value= v;
	}
	
	public T value() {
		return value;
	}

}
