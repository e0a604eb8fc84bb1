package apx.util;

import java.util.Iterator;

/**
 * Counts up from zero and returns the stored value on each next, while hasNext stays true only
 * until the count reaches maxOccurence.
 */
class RepeatIterator<T> implements Iterator<T>{

	private final T value;
	private final int maxOccurence;
	private int current;

	RepeatIterator(final T value, final int maxOccurence){
		this.value = value;
		this.maxOccurence = maxOccurence;
		this.current = 0;
	}

	public boolean hasNext() {
		final boolean result;
		if(this.current < this.maxOccurence)
			result = true;
		else
			result = false;
		return result;
	}

	/**
	 * The count goes up before the value is returned. For example, a limit of 2 gives the value
	 * twice, and then hasNext sees that 2 < 2 is false.
	 */
	public T next() {
		this.current++;
		return this.value;
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

}
