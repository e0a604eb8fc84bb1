/*
 * Mutable holder for one double value, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReferenceDouble {

	public double ref;

	public MutableReferenceDouble() {
	}
	
	public MutableReferenceDouble(double ref) {
		this.ref= ref;
	}
	
}
