/*
 * Mutable holder for one byte value, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReferenceByte {

	public byte ref;

	public MutableReferenceByte() {
	}
	
	public MutableReferenceByte(byte ref) {
		this.ref= ref;
	}
	
}
