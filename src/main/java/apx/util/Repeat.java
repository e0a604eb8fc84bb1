/*
 * An Iterable that yields the same value nbOccurences times. Each loop gets a new RepeatIterator,
 * so it can be walked again, and a zero or negative count yields nothing.
 */
package apx.util;

import java.util.Iterator;

public class Repeat<T> implements Iterable<T>{

	private final T value;
	private final int nbOccurences;

	public Repeat(final T value, final int nbOccurences){
		this.value = value;
		this.nbOccurences = nbOccurences;
	}

	public Iterator<T> iterator() {
		return new RepeatIterator<T>(this.value, this.nbOccurences);
	}

}
