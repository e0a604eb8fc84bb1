/*
 * A worker thread that loops forever taking branches from the pool, notifying every listener
 * before and after running each one, until an InterruptedException ends it. Each worker also holds
 * a linked chain of branches in an atomic reference. takeBranch pops from its own chain by
 * compare-and-set; when that chain is empty it scans the other workers, starting at
 * pool.nextWorker, and pops from theirs, parking if it finds nothing. Ids come from a static
 * counter starting at 1, and each thread is named with a fixed prefix followed by its id.
 */
package apx.lang.parallel.pool;

import apx.util.listeners.PoolListener;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

class PoolWorker extends Thread {
	private static final String NAME_PREFIX = decode("");
	int id = nextId++;
	/**
	 * Field initializers run in declaration order, so id is already assigned when this is built;
	 * id 3 gives the prefix followed by "3".
	 */
	String threadName = NAME_PREFIX+id;
	static int nextId = 1;
	final Pool pool;

	/**
	 * Head of this worker's chain of branches, linked through nextBranch; null means it has
	 * nothing to take or to give away.
	 */
	AtomicReference<BranchImplPool> current = new AtomicReference<>();

	public PoolWorker(Pool pool) {
		setName(threadName);
		this.pool = pool;
	}

	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 18;
				break;
			case 1:
				mask = 55;
				break;
			case 2:
				mask = 13;
				break;
			case 3:
				mask = 89;
				break;
			default:
				mask = 52;
				break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public void run() {
		while (true)
		try {
			BranchImplPool branchPool = pool.takeBranch();
			
			//*** Run the Branch ***
			for (PoolListener listener : pool.listenerArray())
				listener.onRunBranch(id, branchPool.branch.getName());
			// clear any pending interrupt before running the branch
			Thread.interrupted();
			branchPool.runBranch();
			//**********************
			for (PoolListener listener : pool.listenerArray())
				listener.onTerminateBranch(id, branchPool.branch.getName());
			
			// clear any interrupt left over from the branch
			Thread.interrupted();
		} catch (InterruptedException e) {
			// An InterruptedException thrown anywhere in the loop body ends the thread, while an
			// interrupt that only sets the flag is cleared above and does not stop it.
			return;
		}
	}

	/**
	 * Takes the next branch of this worker, or steals one from another worker,
	 * parking while none is available.
	 * @return the branch.
	 */
	BranchImplPool takeBranch() {
		while (true) {
			BranchImplPool branchPool = current.get();
			// The worker's own chain is empty, so it tries to take the head of another worker's
			// chain.
			if (branchPool == null) {
				int numWorkers = pool.workers.size();
				for (int i = 0; i < numWorkers; i++) {
					try {
						// The offset pool.nextWorker rotates which worker is tried first: with 4
						// workers and nextWorker 2, the order is 2, 3, 0, 1.
						PoolWorker victim = pool.workers.get((i + pool.nextWorker) % numWorkers);
						if (victim == this)
							continue;
						while (true) {
							branchPool = victim.current.get();
							if (branchPool == null)
								break;
							// The pop succeeds only if nobody moved the victim's head since it was
							// read; on failure the head is re-read, until the chain is found
							// empty.
							if (victim.current.compareAndSet(branchPool, branchPool.nextBranch)) {
								return branchPool;
							}
						}
					} catch (ArrayIndexOutOfBoundsException outOfBounds) {
						// An ArrayIndexOutOfBoundsException from the lookup skips that index and
						// moves on to the next.
						continue;
					}
				}
				pool.nextWorker++;
				// Before parking, the shared start offset is advanced. After an unpark or a
				// spurious wakeup, the whole search runs again.
				LockSupport.park();
			} else if (current.compareAndSet(branchPool, branchPool.nextBranch)) {
				return branchPool;
			}
		}
	}

}
