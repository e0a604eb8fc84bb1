/*
 * Runs branches on one process-wide Pool kept in a static field, created lazily by getPool or an
 * initPool variant. start hands the branch to that pool, and the blocking-section calls keep the
 * pool's running count in step. Subclasses supply running, joining and interrupt logic.
 */
package apx.lang.parallel.pool;

import apx.lang.gen.Branch;
import apx.lang.parallel.BranchImpl;

public abstract class BranchImplPool extends BranchImpl
	{
	/**
	 * Settings given to initPool only apply if it runs before any getPool call, because every
	 * creator skips when a pool already exists.
	 */
	private static Pool pool = null;

	final ParallelImplPool parallelImpl;
	/**
	 * Link to the next branch in whichever pool stack currently holds this branch.
	 */
	volatile BranchImplPool nextBranch;
	volatile boolean blocking = false;
	
	public static Pool getPool() {
		if(pool == null) {
			pool = new Pool();
		}
		
		return pool;
	}
	
	/**
	 * The field is cleared after terminating, so the next getPool builds a fresh pool with default
	 * settings.
	 */
	public static void disposePool() {
		if(pool != null)
			pool.terminate();
		
		pool = null;
	}
	
	public static void initPool() {
		if(pool == null) {
			pool = new Pool();
		}
	}
	
	public static void initPool(int initialCores) {
		if(pool == null) {
			pool = new Pool(initialCores);
		}
	}

	public static void initPool(boolean allowToCreateThread) {
		if(pool == null) {
			pool = new Pool(allowToCreateThread);
		}
	}

	public static void initPool(int initialCores, boolean allowToCreateThread) {
		if(pool == null) {
			pool = new Pool(initialCores, allowToCreateThread);
		}
	}
	
	BranchImplPool(ParallelImplPool parallelImpl, Branch branch)
		{
		super(branch);
		this.parallelImpl = parallelImpl;
		}
	
	@Override
	public abstract void interrupt();
	
	@Override
	public abstract boolean isInterrupted();
	
	@Override
	public abstract void join() throws InterruptedException;
	
	public abstract void runBranch();

	@Override
	public final void start()
		{
		getPool().submit(this);
		}

	@Override
	public final void enterBlockingSection()
		{
		blocking = true;
		getPool().branchBlocked(this);
		}

	@Override
	public final void exitBlockingSection()
		{
		blocking = false;
		getPool().branchUnblocked(this);
		}

	@Override
	public abstract boolean isTerminated();
	
	public final boolean isInBlockingSection()
		{
		return blocking;
		}
	}
