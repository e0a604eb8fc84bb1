/*
 * An inclusive range of int values from min to max, exposed as a read-only collection of Integer.
 * A min above max makes it empty. Its iterator counts in a long so it can step past the largest
 * int.
 */
package apx.util;

import java.util.Iterator;

public class RangeInteger extends AbstractRange<java.lang.Integer>
{
	public final int min;
	public final int max;

	public RangeInteger(int min, int max){
		this.min = min;
		this.max = max;
	}

	public final Iterator<java.lang.Integer> iterator() {
		return new RangeIntegerIterator(this.min, this.max);
	}

	public final boolean contains(Object obj) {
		final boolean result;
		// Only Integer objects can match, so a Long or Short with the same number gives false.
		if(obj == null || ! (obj instanceof java.lang.Integer))
			result = false;
		else{
			int value = (Integer) obj;
			result = this.min <= value && value <= this.max;
		}
		return result;
	}

	public final boolean isEmpty() {
		final boolean result;
		if(this.min > this.max)
			result = true;
		else
			result = false;
		return result;
	}

	/**
	 * Counts both ends. Example: 0 to 9 gives 10. A count above Integer.MAX_VALUE is capped at it.
	 */
	public final int size() {
		final int result;
		if(this.isEmpty())
			result = 0;
		else
			result = (int) Math.min((long) this.max - this.min + 1, Integer.MAX_VALUE);
		return result;
	}

	static class RangeIntegerIterator implements Iterator<java.lang.Integer>
	{
		private final int max;
		// Wider than the values, so it goes past max without wrapping around.
		private long current;

		RangeIntegerIterator(int min, int max){
			this.current = min;
			this.max = max;
		}

		public java.lang.Integer next() {
			// While hasNext is true, current fits in an int, so the cast loses nothing.
			final java.lang.Integer result = (int) current;
			current++;
			return result;
		}

		/**
		 * With max at Integer.MAX_VALUE, the long counter reaches 2147483648 and hasNext turns
		 * false instead of wrapping.
		 */
		public boolean hasNext() {
			final boolean result;
			if (this.current <= this.max)
				result = true;
			else
				result = false;
			return result;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
