package apx.util.monoid;

/**
 * Zero value and binary merge for primitive floats, without boxing.
 */
public interface PrimitiveFloatMonoid {
    float floatZero();

    float floatMerge(float a, float b);
}
