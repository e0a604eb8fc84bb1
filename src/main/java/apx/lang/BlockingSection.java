package apx.lang;

import apx.lang.gen.Branch;

public class BlockingSection {
	/**
	 * Create a branch-level scoped synchronization operation.
	 */
	public static void enter() {
		// Acts on the branch of the calling thread, as returned by Branch.currentBranch().
		Branch.currentBranch().enterBlockingSection();
	}

	/**
	 * Close a branch-level scoped synchronization operation.
	 */
	public static void exit() {
		Branch.currentBranch().exitBlockingSection();
	}
}
