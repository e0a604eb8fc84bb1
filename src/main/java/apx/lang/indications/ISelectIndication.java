package apx.lang.indications;

import apx.lang.gen.Select;

/**
 * An indication that the language's generated code hands to the constructor of a select statement, which
 * applies it to itself.
 */
public interface ISelectIndication {
	void apply(Select select);
}
