/*
 * Checks Repeat, which iterates over one value a fixed number of times, and two Arrays helpers
 * whose array type comes from the given values.
 */
package apx.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 12: Repeat, and arrays typed after their first value.
 */
class ArraysRepeatTest {

	@Test
	void repeatYieldsTheValueTheGivenNumberOfTimes() {
		List<String> values = new ArrayList<String>();
		for (String s : new Repeat<String>("x", 3))
			values.add(s);
		assertEquals(List.of("x", "x", "x"), values);
		// A count of zero gives an empty iteration.
		assertFalse(new Repeat<String>("x", 0).iterator().hasNext());
	}

	@Test
	void arraysTakeTheElementTypeOfTheFirstValue() {
		Object[] strings = Arrays.initialization("a", "b", "c");
		assertEquals(String[].class, strings.getClass());
		assertArrayEquals(new String[] { "a", "b", "c" }, strings);
		// Integer and Double values mixed; only the contents are compared, not the array class.
		Number[] numbers = Arrays.initialization(1, 2.5);
		assertArrayEquals(new Number[] { 1, 2.5 }, numbers);

		Runnable anonymous = new Runnable() {
			public void run() {
			}
		};
		// The value is an anonymous class, yet the array is a Runnable[] of length 4, so the
		// element type is its interface rather than the anonymous class.
		Object[] runnables = Arrays.creation(anonymous, 4);
		assertEquals(Runnable[].class, runnables.getClass());
		assertEquals(4, runnables.length);
	}
}
