package apx.lang.indications;

import apx.lang.gen.Branch;

/**
 * An indication that the language's generated code hands to the constructor of a branch, which
 * applies it to itself.
 */
public interface IBranchIndication {
	void apply(Branch branch);
}
