package apx.lang.indications;

import apx.lang.gen.Bang;

/**
 * An indication that the language's generated code hands to the constructor of a bang, which
 * applies it to itself.
 */
public interface IBangIndication<T> {
	void apply(Bang<T> bang);
}
