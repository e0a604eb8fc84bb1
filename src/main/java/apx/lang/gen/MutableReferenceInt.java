/*
 * Mutable holder for one int value, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReferenceInt {

	public int ref;

	public MutableReferenceInt() {
	}
	
	public MutableReferenceInt(int ref) {
		this.ref= ref;
	}
	
}
