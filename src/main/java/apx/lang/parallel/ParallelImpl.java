package apx.lang.parallel;

import apx.lang.gen.Branch;
import apx.lang.gen.Parallel;

/**
 * The implementation that makes the runners of the branches of one {@link Parallel} block.
 */
public abstract class ParallelImpl {

	/**
	 * The parallel block served, whose runBranch runs each branch.
	 */
	public final Parallel parallel;

	protected ParallelImpl(Parallel parallel) {
		this.parallel = parallel;
	}

	public abstract BranchImpl makeBranch(Branch branch);
}
