package apx.util.monoid;

/**
 * Minimum as a monoid over int, long, float and double; each zero is the highest value of its
 * type, so merging it with x returns x.
 */
public class MinMonoid implements
        PrimitiveDoubleMonoid, PrimitiveFloatMonoid, PrimitiveIntMonoid, PrimitiveLongMonoid,
        Commutative {


    public int intZero() {
        // Largest int, so intMerge(intZero(), 5) returns 5 and intMerge(intZero(), -5) returns -5.
        return Integer.MAX_VALUE;
    }

    public long longZero() {
        return Long.MAX_VALUE;
    }

    public float floatZero() {
        return Float.POSITIVE_INFINITY;
    }

    public double doubleZero() {
        return Double.POSITIVE_INFINITY;
    }

    public int intMerge(int a, int b) {
        return Math.min(a, b);
    }

    public long longMerge(long a, long b) {
        return Math.min(a, b);
    }

    public float floatMerge(float a, float b) {
        return Math.min(a, b);
    }

    public double doubleMerge(double a, double b) {
        return Math.min(a, b);
    }

}
