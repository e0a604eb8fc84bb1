/*
 * Mutable holder for one long value, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReferenceLong {

	public long ref;

	public MutableReferenceLong() {
	}
	
	public MutableReferenceLong(long ref) {
		this.ref= ref;
	}
	
}
