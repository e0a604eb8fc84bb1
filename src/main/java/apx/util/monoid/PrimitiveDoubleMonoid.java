package apx.util.monoid;

/**
 * Zero value and binary merge for primitive doubles, without boxing.
 */
public interface PrimitiveDoubleMonoid {
    double doubleZero();

    double doubleMerge(double a, double b);
}
