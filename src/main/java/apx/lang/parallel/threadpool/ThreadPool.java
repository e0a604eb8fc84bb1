/*
 * A public class constructed from an int size; the constructor body has no statements.
 */
package apx.lang.parallel.threadpool;

public class ThreadPool {

	public ThreadPool(int size) {
	}
	
}
