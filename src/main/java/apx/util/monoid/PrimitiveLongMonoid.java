package apx.util.monoid;

/**
 * Zero value and binary merge for primitive longs, without boxing.
 */
public interface PrimitiveLongMonoid {
    long longZero();

    long longMerge(long a, long b);
}
