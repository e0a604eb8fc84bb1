package apx.lang.indications;

import apx.lang.gen.Parallel;

/**
 * An indication that the language's generated code hands to the constructor of a parallel block, which
 * applies it to itself.
 */
public interface IParallelIndication {
	void apply(Parallel parallel);
}
