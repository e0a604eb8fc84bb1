/*
 * An inclusive range of char values from min to max, exposed as a read-only collection of
 * Character. A min above max makes it empty. A nested iterator steps upward by one.
 */
package apx.util;

import java.util.Iterator;

public class RangeCharacter extends AbstractRange<Character>
{
	public final char min;
	public final char max;

	public RangeCharacter(char min, char max){
		this.min = min;
		this.max = max;
	}

	public final Iterator<Character> iterator() {
		return new RangeCharacterIterator(this.min, this.max);
	}

	public final boolean contains(Object obj) {
		final boolean result;
		// Only Character objects can match, so a numeric code on its own is never contained.
		if(obj == null || ! (obj instanceof Character))
			result = false;
		else{
			char value = (Character) obj;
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
	 * char values are promoted to int, so 'a' to 'z' gives 122 - 97 + 1 = 26. The full char range
	 * gives 65536 without overflow.
	 */
	public final int size() {
		final int result;
		if(this.isEmpty())
			result = 0;
		else
			result = this.max - this.min + 1;
		return result;
	}

	static class RangeCharacterIterator implements Iterator<Character>
	{
		private final char max;
		// Wider than the values, so it goes past max without wrapping around.
		private int current;

		RangeCharacterIterator(char min, char max){
			this.current = min;
			this.max = max;
		}

		public Character next() {
			final Character result = (char) current;
			current++;
			return result;
		}

		/**
		 * When max is the top char value 65535, the int counter reaches 65536 and stops, where a
		 * char counter would wrap to 0.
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
