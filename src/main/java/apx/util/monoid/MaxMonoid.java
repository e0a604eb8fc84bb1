/*
 * Maximum as a monoid over int, long, float and double; each zero is the lowest value of its type,
 * so merging it with x returns x.
 */
package apx.util.monoid;

public class MaxMonoid implements
        PrimitiveDoubleMonoid, PrimitiveFloatMonoid, PrimitiveIntMonoid, PrimitiveLongMonoid,
        Commutative {


    public int intZero() {
        return Integer.MIN_VALUE;
    }

    public long longZero() {
        return Long.MIN_VALUE;
    }

    public float floatZero() {
        // Negative infinity rather than Float.MIN_VALUE, because Float.MIN_VALUE is the smallest
        // positive float and would beat every negative input.
        return Float.NEGATIVE_INFINITY;
    }

    public double doubleZero() {
        return Double.NEGATIVE_INFINITY;
    }

    public int intMerge(int a, int b) {
        return Math.max(a, b);
    }

    public long longMerge(long a, long b) {
        return Math.max(a, b);
    }

    public float floatMerge(float a, float b) {
        return Math.max(a, b);
    }

    public double doubleMerge(double a, double b) {
        return Math.max(a, b);
    }


}
