/*
 * Backs one branch with its own Thread, named after the branch and given its priority. Start,
 * join, interrupt and the interrupt check all delegate directly to that thread.
 */
package apx.lang.parallel.threads;

import apx.lang.gen.Branch;
import apx.lang.parallel.BranchImpl;
import apx.lang.parallel.pool.ParallelImplPool;

public class ThreadBranch extends BranchImpl {
	
	final Thread thread;
	
	public ThreadBranch(ParallelImplPool parallelImpl, Branch branch) {
		super(branch);
		thread = new Thread(new BranchRunnable(parallelImpl, branch), branch.name);
		// setPriority throws IllegalArgumentException outside Thread.MIN_PRIORITY..MAX_PRIORITY,
		// so the branch priority must lie in 1..10.
		thread.setPriority(branch.getPriority());
	}

	@Override
	public void enterBlockingSection() {
	}
	
	@Override
	public void exitBlockingSection() {
		
	}
	
	@Override
	public boolean isTerminated() {
		return false;
	}

	@Override
	public void interrupt() {
		thread.interrupt();
	}

	@Override
	public boolean isInterrupted() {
		return thread.isInterrupted();
	}

	@Override
	public void join() throws InterruptedException {
		thread.join();
	}

	@Override
	public void start() {
		thread.start();
	}

}
