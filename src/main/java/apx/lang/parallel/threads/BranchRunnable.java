package apx.lang.parallel.threads;

import apx.lang.gen.Branch;
import apx.lang.parallel.pool.ParallelImplPool;

class BranchRunnable implements Runnable {
	private final ParallelImplPool pool;
	private final Branch branch;
	
	BranchRunnable(ParallelImplPool pool, Branch branch) {
		this.pool = pool;
		this.branch = branch;
	}

	@Override
	public void run() {
		pool.parallel.runBranch(branch);
	}

} // class BranchRunnable
