/*
 * Mutable holder for one object reference, held in the public field ref.
 */
package apx.lang.gen;

public class MutableReference<T> {

	public T ref;

	public MutableReference() {
	}
	
	public MutableReference(T ref) {
		this.ref= ref;
	}
	
}
