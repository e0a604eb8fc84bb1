package apx.lang;

import apx.util.RangeInteger;

/**
 * The class used to split an interval into equally sized blocks. Uses the
 * number of blocks method
 * 
 */
public class BlockCountSplitter {
	final private int beginRange;
	final private int endRange;
	final private int blockCount;

	/**
	 * Defines the outer range that covers the entire interval.
	 * 
	 * @return the virtual continuous outer range
	 */
	public RangeInteger outer() {
		// Indexes blocks 0 to blockCount-1, not positions in the interval.
		return new RangeInteger(0, this.blockCount - 1);
	}

	/**
	 * Defines the virtual inner range that covers interval partition for block
	 * numberBlock. The block's size is derived from the number of blocks.
	 * 
	 * @param numberBlock
	 *            the block number, based on 0.
	 * @return the range of indices covered by the given block
	 */
	public RangeInteger inner(int numberBlock) {
		// The block size is the interval length divided by blockCount, rounded up. Example: 0..9
		// with 3 blocks gives size 4 and blocks 0-3, 4-7, 8-9. With 0..3 and 3 blocks the size is
		// 2, so block 2 is 4..3, an empty range with min greater than max. A blockCount of 0
		// throws ArithmeticException.
		int min = beginRange
				+ ((endRange - beginRange + 1) / blockCount + ((endRange
						- beginRange + 1)
						% blockCount == 0 ? 0 : 1))
				* numberBlock;
		// min clamps the last block to endRange.
		int max = Math.min(endRange, beginRange
				+ ((endRange - beginRange + 1) / blockCount + ((endRange
						- beginRange + 1)
						% blockCount == 0 ? 0 : 1))
				* (numberBlock + 1) - 1);
		return new RangeInteger(min, max);
	}

	/**
	 * Initializes a new instance of the BlockCountSplitter class for a given
	 * interval.
	 * 
	 * @param range
	 *            the RangeInteger of the interval
	 * @param blockCount
	 *            the number of partition blocks
	 */
	public BlockCountSplitter(RangeInteger range, int blockCount) {
		this.beginRange = range.min;
		this.endRange = range.max;
		this.blockCount = blockCount;
	}
}
