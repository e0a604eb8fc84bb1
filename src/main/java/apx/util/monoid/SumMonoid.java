package apx.util.monoid;

/**
 * Addition monoid over int, long, float and double; each zero is 0, so folding 2, 3 and 4 from
 * intZero gives 9.
 */
public class SumMonoid implements
        PrimitiveDoubleMonoid, PrimitiveFloatMonoid,
        PrimitiveIntMonoid, PrimitiveLongMonoid,
        Commutative {

    @Override
    public int intZero() {
        return 0;
    }

    @Override
    public long longZero() {
        return 0L;
    }

    @Override
    public float floatZero() {
        return 0F;
    }

    @Override
    public double doubleZero() {
        return 0D;
    }

    @Override
    public int intMerge(int a, int b) {
        // Wraps on overflow, e.g. intMerge(Integer.MAX_VALUE, 1) returns Integer.MIN_VALUE.
        return a + b;
    }

    @Override
    public long longMerge(long a, long b) {
        return a + b;
    }

    @Override
    public float floatMerge(float a, float b) {
        return a + b;
    }

    @Override
    public double doubleMerge(double a, double b) {
        return a + b;
    }

}
