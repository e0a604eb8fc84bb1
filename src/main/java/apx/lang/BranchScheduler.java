package apx.lang;

import apx.lang.parallel.pool.BranchImplPool;

/**
 * Class that wraps a thread pool.
 */
public class BranchScheduler {
	/**
	 * Only static members. Every call is forwarded to the static pool held by BranchImplPool.
	 */
	private BranchScheduler() {}

	/**
	 * Terminates the pool.
	 */
	public static void terminate() {
		// Disposes the static pool. Later getters depend on what BranchImplPool.getPool returns
		// afterwards.
		BranchImplPool.disposePool();
	}

	/**
	 * Initializes the pool with default settings.
	 */
	public static void init() {
		BranchImplPool.initPool();
	}

	/**
	 * Initializes the pool using the number of threads.
	 * 
	 * @param numberOfThreads
	 *            the number of threads to create in the pool
	 */
	public static void init(int numberOfThreads) {
		// Sets the thread count the pool starts with. Whether more threads may be added is decided
		// by the boolean overloads.
		BranchImplPool.initPool(numberOfThreads);
	}

	/**
	 * Initializes the pool and specifies if it is allowed to create threads
	 * in the pool
	 * 
	 * @param allowToCreateThread
	 *            the flag to indicate if it is allowed to create new threads in
	 *            the pool
	 */
	public static void init(boolean allowToCreateThread) {
		BranchImplPool.initPool(allowToCreateThread);
	}

	/**
	 * Initializes a environment using the number of threads and specifies if it
	 * is allowed to create threads in the pool
	 * 
	 * @param numberOfThreads
	 *            the number or running threads at the start
	 * @param allowToCreateThread
	 *            the flag to indicate if it is allowed to create new threads in
	 *            the pool
	 */
	public static void init(int numberOfThreads, boolean allowToCreateThread) {
		BranchImplPool.initPool(numberOfThreads, allowToCreateThread);
	}

	/**
	 * Returns the initial number of threads when the pool was initialized.
	 * 
	 * @return the initial number of threads in the pool
	 */
	public static int getInitialNumberOfThreads() {
		// This is the count the pool was started with, which can differ from getRunningThreads
		// once threads are added.
		return BranchImplPool.getPool().getIntialNumberOfThreads();
	}

	/**
	 * Returns the number of running threads in the pool.
	 * 
	 * @return the number of running threads in the pool
	 */
	public static int getRunningThreads() {
		// A current count that may change between calls while branches run.
		return BranchImplPool.getPool().runningThreads();
	}

	/**
	 * Returns the number of maximum running threads in the pool.
	 * 
	 * @return the number of maximum running threads in the pool
	 */
	public static int getMaxRunningThreads() {
		// The upper bound on running threads, as reported by the pool.
		return BranchImplPool.getPool().maxThreads();
	}

	/**
	 * Returns the flag value that indicates if the pool can allocate more
	 * threads.
	 * 
	 * @return the flag value that indicates if the pool can allocate more
	 *         threads
	 */
	public static boolean getAllowToCreateThread() {
		return BranchImplPool.getPool().getAllowToCreateThread();
	}

	/**
	 * Returns the strategy name.
	 * 
	 * @return the strategy name
	 */
	public static String getStrategyDescription() {
		return BranchImplPool.getPool().strategyDescription();
	}

	/**
	 * Returns the version of the library.
	 * 
	 * @return the version of the library
	 */
	public static String getVersion() {
		// Read from the pool instance, so the pool must be available for this call.
		return BranchImplPool.getPool().getVersion();
	}	
}
