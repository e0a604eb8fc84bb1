/*
 * Checks the range collections for int, long, short, byte and char through one generic helper.
 */
package apx.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 11: ranges iterate min..max and contain their own element type.
 */
class RangesTest {

	/**
	 * Compares contents, size, membership and containsAll with a sub-range, and expects add and
	 * remove to be unsupported, so each range acts as a read-only collection.
	 */
	private static <N> void assertRange(Collection<N> range, List<N> elements, N inside, N outside,
			Collection<N> subRange) {
		assertEquals(elements, Arrays.asList(range.toArray()));
		assertEquals(elements.size(), range.size());
		assertTrue(range.contains(inside), "contains " + inside);
		assertFalse(range.contains(outside), "contains " + outside);
		assertTrue(range.containsAll(subRange));
		assertThrows(UnsupportedOperationException.class, () -> range.add(inside));
		assertThrows(UnsupportedOperationException.class, () -> range.remove(inside));
	}

	@Test
	void rangesIterateAndContainTheirOwnElements() {
		assertRange(new RangeInteger(1, 3), Arrays.asList(1, 2, 3), 2, 4, new RangeInteger(2, 3));
		assertRange(new RangeLong(1L, 3L), Arrays.asList(1L, 2L, 3L), 2L, 0L, new RangeLong(1L, 2L));
		assertRange(new RangeShort((short) 1, (short) 3), Arrays.asList((short) 1, (short) 2, (short) 3), (short) 3,
				(short) 4, new RangeShort((short) 2, (short) 3));
		assertRange(new RangeByte((byte) 1, (byte) 5), Arrays.asList((byte) 1, (byte) 2, (byte) 3, (byte) 4,
				(byte) 5), (byte) 3, (byte) 6, new RangeByte((byte) 2, (byte) 4));
		assertRange(new RangeCharacter('a', 'e'), Arrays.asList('a', 'b', 'c', 'd', 'e'), 'c', 'f',
				new RangeCharacter('b', 'c'));
		// Ending at Byte.MAX_VALUE checks that iteration stops at 127 instead of wrapping to -128
		// and going on.
		assertEquals(Arrays.asList((byte) 126, Byte.MAX_VALUE),
				Arrays.asList(new RangeByte((byte) 126, Byte.MAX_VALUE).toArray()));
	}

	@Test
	void anEmptyRangeAndAnotherTypeContainNothing() {
		// A minimum above the maximum gives an empty range, not a reversed one.
		RangeInteger empty = new RangeInteger(3, 2);
		assertTrue(empty.isEmpty());
		assertEquals(0, empty.size());
		assertFalse(empty.iterator().hasNext());
		// Membership depends on element type as well as value: the Long 2 and the Integer 99, the
		// code of 'c', are not found.
		assertFalse(new RangeInteger(1, 3).contains(2L));
		assertFalse(new RangeCharacter('a', 'e').contains(99));
	}
}
