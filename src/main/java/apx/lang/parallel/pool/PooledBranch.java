package apx.lang.parallel.pool;

import apx.lang.gen.Branch;

import java.util.concurrent.CountDownLatch;

/**
 * A branch run by a worker of the pool, through the runBranch of its parallel block.
 */
final class PooledBranch extends BranchImplPool
	{
	private final CountDownLatch ended = new CountDownLatch(1);
	private Thread thread;
	private boolean interrupted = false;

	PooledBranch(ParallelImplPool parallelImpl, Branch branch)
		{
		super(parallelImpl, branch);
		}

	@Override
	public void runBranch()
		{
		synchronized(this)
			{
			thread = Thread.currentThread();
			// an interrupt that came before the start reaches the worker now
			if(interrupted)
				thread.interrupt();
			}
		try
			{
			parallelImpl.parallel.runBranch(branch);
			} finally
			{
			synchronized(this)
				{
				thread = null;
				}
			ended.countDown();
			}
		}

	@Override
	public synchronized void interrupt()
		{
		interrupted = true;
		if(thread != null)
			thread.interrupt();
		}

	@Override
	public synchronized boolean isInterrupted()
		{
		return interrupted;
		}

	@Override
	public void join() throws InterruptedException
		{
		ended.await();
		}

	@Override
	public boolean isTerminated()
		{
		return ended.getCount() == 0;
		}
	}
