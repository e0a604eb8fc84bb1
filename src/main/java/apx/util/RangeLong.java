/*
 * An inclusive range of long values from min to max, exposed as a read-only collection of Long. A
 * min above max makes it empty. No wider type exists for the counter, so its iterator marks the
 * end with a flag.
 */
package apx.util;

import java.util.Iterator;

public class RangeLong extends AbstractRange<java.lang.Long>
{
	public final long min;
	public final long max;

	public RangeLong(long min, long max){
		this.min = min;
		this.max = max;
	}

	public final Iterator<java.lang.Long> iterator() {
		return new RangeLongIterator(this.min, this.max);
	}
	
	public final boolean contains(Object obj) {
		final boolean result;
		// Only Long objects can match, so an Integer with the same number gives false.
		if(obj == null || ! (obj instanceof java.lang.Long))
			result = false;
		else{
			long value = (java.lang.Long) obj;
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
	
	public final int size() {
		final int result;
		if(this.isEmpty())
			result = 0;
		else{
			// For example, 1 to 10 gives 10, and any count above Integer.MAX_VALUE is reported as
			// Integer.MAX_VALUE.
			final long longResult = this.max - this.min + 1;
			if(longResult > Integer.MAX_VALUE)
				result = Integer.MAX_VALUE;
			else
				result = (int) longResult; 
		}
		return result;
	}

	static class RangeLongIterator implements Iterator<java.lang.Long>
	{
		private final long max;
		private long current;
		// Set once max is returned, since current++ wraps around when max is Long.MAX_VALUE.
		private boolean ended = false;

		RangeLongIterator(long min, long max){
			this.current = min;
			this.max = max;
		}

		public java.lang.Long next() {
			final java.lang.Long result = current;
			// For example, with max at Long.MAX_VALUE, returning that value sets ended. current
			// then wraps to Long.MIN_VALUE, which would still pass the current <= max test.
			ended = current == max;
			current++;
			return result;
		}

		public boolean hasNext() {
			final boolean result;
			// Both checks are needed: ended stops the walk after max, and current <= max makes a
			// range with min above max empty from the start.
			if (!this.ended && this.current <= this.max)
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
