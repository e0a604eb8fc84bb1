/*
 * Mutable holder for one boolean value, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReferenceBoolean {

	public boolean ref;

	public MutableReferenceBoolean() {
	}
	
	public MutableReferenceBoolean(boolean ref) {
		this.ref= ref;
	}
	
}
