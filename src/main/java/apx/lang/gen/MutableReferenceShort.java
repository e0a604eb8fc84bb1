/*
 * Mutable holder for one short value, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReferenceShort {

	public short ref;

	public MutableReferenceShort() {
	}
	
	public MutableReferenceShort(short ref) {
		this.ref= ref;
	}
	
}
