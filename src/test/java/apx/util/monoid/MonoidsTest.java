/*
 * Checks the monoids from Monoids and a VoidMonoid: zero is an identity on both sides and merge
 * combines two values. For the object monoids, add folds one element into an accumulator and unit
 * wraps a single element.
 */
package apx.util.monoid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Job 13: zero is the identity and merge combines.
 */
class MonoidsTest {

	/**
	 * Checks the identity on each side, then one merge of a and b.
	 */
	private static void assertInt(PrimitiveIntMonoid m, int a, int b, int merged) {
		assertEquals(a, m.intMerge(m.intZero(), a));
		assertEquals(a, m.intMerge(a, m.intZero()));
		assertEquals(merged, m.intMerge(a, b));
	}

	@Test
	void primitiveMonoidsHaveAnIdentityAndCombine() {
		assertInt(Monoids.sum(), 6, -2, 4);
		assertInt(Monoids.prod(), 6, -2, -12);
		assertInt(Monoids.min(), 6, -2, -2);
		assertInt(Monoids.max(), 6, -2, 6);
		// Bitwise: 6 & 3 is 110 & 011 = 010 = 2, and 6 | 3 is 111 = 7.
		assertInt(Monoids.and(), 6, 3, 2);
		assertInt(Monoids.or(), 6, 3, 7);
		assertEquals(-2.5, Monoids.min().doubleMerge(Monoids.min().doubleZero(), -2.5));
		assertTrue(Monoids.and().booleanMerge(Monoids.and().booleanZero(), true));
		assertFalse(Monoids.or().booleanMerge(Monoids.or().booleanZero(), false));
	}

	@Test
	void objectMonoidsHaveAnIdentityAndCombine() {
		ConcatMonoid concat = Monoids.concat();
		assertEquals("ab", concat.merge(concat.add(concat.zero(), "a"), "b"));

		Monoids.ArrayListMonoid<Integer> list = Monoids.arrayList();
		ArrayList<Integer> acc = list.add(list.add(list.zero(), 1), 2);
		assertEquals(List.of(1, 2, 3), list.merge(acc, list.unit(3)));

		Monoids.HashSetMonoid<Integer> set = Monoids.hashSet();
		// Both sides hold 1, so the merged set keeps it once.
		HashSet<Integer> merged = set.merge(set.unit(1), set.add(set.zero(), 1));
		assertEquals(Set.of(1), merged);

		List<String> seen = new ArrayList<String>();
		VoidMonoid<String> effects = new VoidMonoid<String>() {
			@Override public void voidUnit(String e) {
				seen.add(e);
			}
		};
		// This VoidMonoid builds no value, add returns null, and its only effect is the voidUnit
		// call for each element.
		assertNull(effects.add(effects.zero(), "x"));
		assertEquals(List.of("x"), seen);
	}
}
