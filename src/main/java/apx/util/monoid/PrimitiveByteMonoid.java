package apx.util.monoid;

/**
 * Zero value and binary merge for primitive bytes, without boxing.
 */
public interface PrimitiveByteMonoid {
    byte byteZero();

    byte byteMerge(byte a, byte b);
}
