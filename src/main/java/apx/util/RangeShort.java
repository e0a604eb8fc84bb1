/*
 * An inclusive range of short values from min to max, exposed as a read-only collection of Short.
 * A min above max makes it empty. A nested iterator walks upward one value at a time.
 */
package apx.util;

import java.util.Iterator;

public class RangeShort extends AbstractRange<java.lang.Short>
{
	public final short min;
	public final short max;

	public RangeShort(short min, short max){
		this.min = min;
		this.max = max;
	}

	public final Iterator<java.lang.Short> iterator() {
		return new RangeShortIterator(this.min, this.max);
	}

	public final boolean contains(Object obj) {
		final boolean result;
		// Only Short objects can match, so an Integer with the same number gives false.
		if(obj == null || ! (obj instanceof java.lang.Short))
			result = false;
		else{
			short value = (java.lang.Short) obj;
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
	 * The shorts are promoted to int before the sum, so -32768 to 32767 gives 65536 without
	 * overflow.
	 */
	public final int size() {
		final int result;
		if(this.isEmpty())
			result = 0;
		else
			result = this.max - this.min + 1;
		return result;
	}

	static class RangeShortIterator implements Iterator<java.lang.Short>
	{
		private final short max;
		// Wider than the values, so it goes past max without wrapping around.
		private int current;

		RangeShortIterator(short min, short max){
			this.current = min;
			this.max = max;
		}

		public java.lang.Short next() {
			final java.lang.Short result = (short) current;
			current++;
			return result;
		}

		/**
		 * When max is 32767, the int counter reaches 32768 and stops, where a short counter would
		 * wrap to -32768.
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
