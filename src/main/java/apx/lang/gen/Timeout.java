/*
 * Branch that select offers as an extra choice, selectable once timeout milliseconds have elapsed.
 */
package apx.lang.gen;

import apx.lang.indications.IBranchIndication;

public abstract class Timeout extends Branch {

	final long timeout;

	public Timeout(long timeout, IBranchIndication... indications) {
		super(indications);
		this.timeout= timeout;
	}
	
	@Override
	public abstract void run() throws Throwable;

}
