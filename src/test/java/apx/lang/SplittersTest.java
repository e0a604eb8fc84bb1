/*
 * Checks that both splitters, by block count and by block size, divide the interval 3..12 into
 * blocks whose inner ranges, read in order, give back every element exactly once.
 */
package apx.lang;

import static org.junit.jupiter.api.Assertions.*;

import apx.util.RangeInteger;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.jupiter.api.Test;

/**
 * Job 10: the blocks of a splitter cover the interval once, in order.
 */
class SplittersTest {

	/**
	 * Flattens a two-level split: each block number from outer selects an inner range, and its
	 * elements are appended in iteration order, so a gap, overlap or reordering shows up as a list
	 * mismatch.
	 */
	private static List<Integer> covered(RangeInteger outer, IntFunction<RangeInteger> inner) {
		List<Integer> result = new ArrayList<Integer>();
		for (int block : outer)
			for (int i : inner.apply(block))
				result.add(i);
		return result;
	}

	@Test
	void blocksCoverTheIntervalOnceInOrder() {
		RangeInteger interval = new RangeInteger(3, 12);
		List<Integer> expected = new ArrayList<Integer>(interval);
		// The interval holds ten values; 3 and 4 do not divide ten, so the blocks cannot all be
		// the same size, and 10 gives one value per block or a single block.
		for (int n : new int[] { 1, 3, 4, 10 }) {
			BlockCountSplitter byCount = new BlockCountSplitter(interval, n);
			assertEquals(expected, covered(byCount.outer(), byCount::inner), "count " + n);
			BlockSizeSplitter bySize = new BlockSizeSplitter(interval, n);
			assertEquals(expected, covered(bySize.outer(), bySize::inner), "size " + n);
		}
	}
}
