/*
 * A Runnable that runs one branch by passing it to the parallel object reached through the
 * ParallelImplPool, so a plain Thread can execute it.
 */
package apx.lang.parallel.threads;

import apx.lang.gen.Branch;
import apx.lang.parallel.pool.ParallelImplPool;

class BranchRunnable implements Runnable {
	private final ParallelImplPool parallelImpl;
	private final Branch branch;
	
	BranchRunnable(ParallelImplPool parallelImpl, Branch branch) {
		this.parallelImpl = parallelImpl;
		this.branch = branch;
	}

	@Override
	public void run() {
		parallelImpl.parallel.runBranch(branch);
	}

} // class BranchRunnable
