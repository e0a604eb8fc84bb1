package apx.util.monoid;

/**
 * Zero value and binary merge for primitive ints, without boxing.
 */
public interface PrimitiveIntMonoid {
    int intZero();

    int intMerge(int a, int b);
}
