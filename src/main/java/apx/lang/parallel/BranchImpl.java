package apx.lang.parallel;

import apx.lang.gen.Branch;

/**
 * The implementation that runs one {@link Branch} of a parallel block, in a pool or in a thread of
 * its own.
 */
public abstract class BranchImpl {

	public final Branch branch;

	/**
	 * The next runner in the active list of the parallel block.
	 */
	public BranchImpl next;

	/**
	 * Hands this implementation to its branch, so Branch.impl is the runner of the branch.
	 */
	protected BranchImpl(Branch branch) {
		this.branch = branch;
		branch.impl = this;
	}

	public abstract void start();

	/**
	 * Waits until the branch has ended.
	 */
	public abstract void join() throws InterruptedException;

	public abstract void interrupt();

	public abstract boolean isInterrupted();

	public abstract boolean isTerminated();

	public abstract void enterBlockingSection();

	public abstract void exitBlockingSection();
}
