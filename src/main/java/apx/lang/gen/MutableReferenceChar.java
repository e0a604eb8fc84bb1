/*
 * Mutable holder for one char value, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReferenceChar {

	public char ref;

	public MutableReferenceChar() {
	}
	
	public MutableReferenceChar(char ref) {
		this.ref= ref;
	}
	
}
