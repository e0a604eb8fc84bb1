/*
 * An inclusive range of byte values from min to max, exposed as a read-only collection of Byte. A
 * min above max makes it empty. A nested iterator walks upward one value at a time.
 */
package apx.util;

import java.util.Iterator;

public class RangeByte extends AbstractRange<Byte>
{
	public final byte min;
	public final byte max;

	public RangeByte(byte min, byte max){
		this.min = min;
		this.max = max;
	}

	public final Iterator<Byte> iterator() {
		return new RangeByteIterator(this.min, this.max);
	}

	public final boolean contains(Object obj) {
		final boolean result;
		// Only Byte objects can match, so an Integer with the same number gives false.
		if(obj == null || ! (obj instanceof Byte))
			result = false;
		else{
			byte value = (Byte) obj;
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
	 * Both ends count, and the sum is done in int: -128 to 127 gives 127 - (-128) + 1 = 256.
	 */
	public final int size() {
		final int result;
		if(this.isEmpty())
			result = 0;
		else
			result = this.max - this.min + 1;
		return result;
	}

	static class RangeByteIterator implements Iterator<Byte>
	{
		private final byte max;
		// Wider than the values, so it goes past max without wrapping around.
		private int current;

		RangeByteIterator(byte min, byte max){
			this.current = min;
			this.max = max;
		}

		public Byte next() {
			final Byte result = (byte) current;
			current++;
			return result;
		}

		/**
		 * For example, with 126 to 127 the int counter goes 126, 127, 128 and then stops. A byte
		 * counter would wrap to -128 and never pass max.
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
