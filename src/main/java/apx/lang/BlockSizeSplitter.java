package apx.lang;

import apx.util.RangeInteger;

/**
 * The class used to split an interval into equally sized blocks.
 * Uses the block size method
 * 
 */
public class BlockSizeSplitter {
	final private int beginRange;
	final private int endRange;
	final private int blockSize;

	/**
	 * Defines the outer range that covers the entire interval.
	 * @return the virtual continuous outer range
	 */
	public RangeInteger outer() {
		// Example: 0..9 with block size 4 gives 9/4 = 2, so blocks 0..2 cover 0-3, 4-7, 8-9. A
		// blockSize of 0 throws ArithmeticException.
		return new RangeInteger(0, (endRange-beginRange)/this.blockSize);
	}

	/**
	 * Defines the virtual inner range that covers interval partition for block number numberBlock.
	 * The block's size is the given block size.
	 * 
	 * @param numberBlock
	 *            the block number, based on 0.
	 * @return the range of indices covered by the given block
	 */
	public RangeInteger inner(int numberBlock) {
		int min = beginRange+numberBlock*blockSize;
		// The last block is clamped to endRange and can be shorter than blockSize.
		int max = Math.min(endRange, beginRange+(numberBlock+1)*blockSize-1);
		return new RangeInteger(min,max);
	}

	/**
	 * Initializes a new instance of the BlockSizeSplitter class for a given interval.
	 * @param range the RangeInteger of the interval
	 * @param blockSize the size of the partition blocks
	 */
	public BlockSizeSplitter(RangeInteger range, int blockSize) {
		this.beginRange = range.min;
		this.endRange = range.max;
		this.blockSize = blockSize;
	}
}
