package apx.util.monoid;

/**
 * Zero value and binary merge for primitive shorts, without boxing.
 */
public interface PrimitiveShortMonoid {
    short shortZero();

    short shortMerge(short a, short b);
}
