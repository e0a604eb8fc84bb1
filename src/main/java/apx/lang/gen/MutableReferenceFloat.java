/*
 * Mutable holder for one float value, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReferenceFloat {

	public float ref;

	public MutableReferenceFloat() {
	}
	
	public MutableReferenceFloat(float ref) {
		this.ref= ref;
	}
	
}
