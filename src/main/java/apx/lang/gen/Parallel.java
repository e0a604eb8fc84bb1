/*
 * Runs a parallel block. run starts the branches and bangs in a rotated order, then joins active
 * runners until none remain and returns the recorded exit status. Started runners are pushed onto
 * a lock-free linked stack headed by activeRunnersHead. Each branch body goes through runBranch,
 * which turns return, break, continue and exceptions into an ExitStatus. The first abrupt status
 * is stored by compareAndSet; it interrupts every linked runner and makes startBranch refuse
 * further branches.
 */
package apx.lang.gen;

import apx.lang.ApxInterruptedException;
import apx.lang.indications.IParallelIndication;
import apx.lang.parallel.BranchImpl;
import apx.lang.parallel.ParallelImpl;
import apx.lang.parallel.pool.ParallelImplPool;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 *  <p>SOLROMEX PX Parallel block</p>
 *
 *  <p>Starts the branches of a parallel block, keeps track of the currently running branches
 *  and records the exit status of the first branch that completes abruptly.</p>
 */
@SuppressWarnings("synthetic-access")
public class Parallel {
	
	private final IParallelIndication[] indications;
	
	AtomicReference<ExitStatus> exitStatus= new AtomicReference<ExitStatus>();
	
	Parallel(IParallelIndication... indications) {
		this.indications= indications;
		for(IParallelIndication i: indications)
			i.apply(this);
		this.impl= new ParallelImplPool(this);
	}
	
	public static Parallel getParallelBlock(IParallelIndication... indications) {
		return new Parallel(indications);
	}
	
	public IParallelIndication[] getIndications() {
		return indications;
	}
	
	//
	// PX helper methods
	//
	
	public void interruptAllBranches() {
		BranchImpl r= activeRunnersHead.get();
		while (r != null) {
			r.interrupt();
			r= r.next;
		}
	}
	
	protected void completeAbruptly(ExitStatus es) {
		try {
			ExitStatus cur= exitStatus.get();
			// Only the caller whose compareAndSet succeeds interrupts the branches, so a later
			// abrupt completion neither overwrites the first status nor interrupts again.
			if (cur == null && exitStatus.compareAndSet(cur, es)) {
				interruptAllBranches();
			}
		} catch (Throwable e) {
			throw new ApxError(e);
		}
	}
	
	//
	// PX Runs Branch
	//
	
	public void runBranch(Branch b) {
		// Sets the thread-local so that Branch.currentBranch() inside b.run() returns b.
		currentBranch.set(b);
		try {
			b.run();
		} catch (ReturnException e) {
			completeAbruptly(ExitStatus.withReturn(e.returnedValue()));
		} catch (BreakException e) {
			completeAbruptly(ExitStatus.withBreak(e.label()));
		} catch (ContinueException e) {
			completeAbruptly(ExitStatus.withContinue(e.label()));
		} catch (InterruptedException e) {
			completeAbruptly(ExitStatus.withException(new ApxInterruptedException(e)));
		} catch (ApxInterruptedException e) {
			completeAbruptly(ExitStatus.withException(e));
		} catch (Throwable e) {
			completeAbruptly(ExitStatus.withException(e));
		}
		currentBranch.set(null);
	}
	
	//
	// PX Run parallel block implementation
	//
	
	/**
	 * Starts the branches and bangs in a shuffled order, then waits
	 * until no active branch remains. Returns the recorded abrupt
	 * exit status, or NORMAL if none was recorded.
	 */
	public final ExitStatus run(List<Branch> branches, List<Bang<?>> bangs) {
		int branchCount= branches.size();
		for(int i= 0; i < branchCount; ++i) {
			// Rotates the start order by a per-thread offset: with offset 7 and three branches,
			// indices 1, 2, 0 are started. The offset comes from milliseconds cast to int and can
			// be negative; for example, -5 % 3 is -2, which is corrected to 1.
			int shuffledI= (i + randomizer.get()) % branchCount;
			if(shuffledI < 0)
				shuffledI+= branchCount;
			startBranch(branches.get(shuffledI));
		}
		// Advanced after each list so the next rotation starts elsewhere.
		randomizer.set(randomizer.get() + 1);
		int bangCount= bangs.size();
		for(int i= 0; i < bangCount; ++i) {
			int shuffledI= (i + randomizer.get()) % bangCount;
			if(shuffledI < 0)
				shuffledI+= bangCount;
			bangs.get(shuffledI).start();
		}
		randomizer.set(randomizer.get() + 1);
		while(true) {
			BranchImpl next= getAnActiveRunner();
			if(next == null)
				break;
			try {
				next.branch.enterBlockingSection();
				next.join();
				// Pops only if next is still the head. A runner pushed meanwhile sits above it and
				// is joined first; next is joined again later and returns at once.
				deactivate(next);
			} catch (InterruptedException e) {
				// The loop retries the same runner after this interrupt, and the interruption is
				// recorded only if no status exists yet.
				if(exitStatus.get() == null)
					completeAbruptly(ExitStatus.withException(new ApxInterruptedException(e)));
			} finally {
				next.branch.exitBlockingSection();
			}
		}
		ExitStatus es= exitStatus.get();
		if(es == null)
			return ExitStatus.normal();
		else
			return es;
	}
	
	//
	// Branch management
	//

	final ParallelImpl impl;
	
	boolean startBranch(Branch b) {
		if(exitStatus.get() == null) {
			BranchImpl bi= impl.makeBranch(b);
			activate(bi);
			bi.start();
			return true;
		}
		return false;
	}
	
	public static ThreadLocal<Branch> currentBranch= new ThreadLocal<Branch>();
	
	static ThreadLocal<Integer> randomizer= new ThreadLocal<Integer>() {
		@Override protected Integer initialValue() {
			return (int)System.currentTimeMillis();
		}
	};

	volatile AtomicReference<BranchImpl> activeRunnersHead= new AtomicReference<BranchImpl>();

	void activate(BranchImpl p) {
		if (exitStatus.get() != null) {
			throw new ApxError("adding branches during abrupt completion");
		}
		BranchImpl h;
		while (true) {
			h= activeRunnersHead.get();
			// A runner may be linked only once, so next must be null on entry.
			if (p.next != null) {
				throw new Error();
			}
			p.next = h;
			if (activeRunnersHead.compareAndSet(h, p)) {
				return;
			}
			// Cleared so the retry passes the check above.
			p.next = null;
		}
	}
	
	void deactivate(BranchImpl p) {
		activeRunnersHead.compareAndSet(p, p.next);
	}
	
	BranchImpl getAnActiveRunner() {
		return activeRunnersHead.get();
	}

}
