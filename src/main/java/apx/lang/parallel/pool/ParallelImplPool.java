/*
 * Builds branch implementations: branches that ask for their own thread get one, and the rest run
 * in the shared pool.
 */
package apx.lang.parallel.pool;

import apx.lang.gen.Branch;
import apx.lang.gen.Parallel;
import apx.lang.parallel.BranchImpl;
import apx.lang.parallel.ParallelImpl;

public class ParallelImplPool extends ParallelImpl
	{
	public ParallelImplPool(Parallel parallel)
		{
		super(parallel);
		// The first construction starts the pool's workers, and later calls do nothing.
		BranchImplPool.getPool().initialize();
		}
	
	@Override
	public BranchImpl makeBranch(Branch branch)
		{
		if(branch.runsInItsOwnThread())
			return new apx.lang.parallel.threads.ThreadBranch(this, branch);
		else
			return new PooledBranch(this, branch);
		}
	}
