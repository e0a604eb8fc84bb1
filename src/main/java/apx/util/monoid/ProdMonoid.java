package apx.util.monoid;

/**
 * Multiplication monoid over int, long, float and double; each zero is one, so folding 2 and 3
 * from intZero gives 1*2*3 = 6, and int and long products wrap on overflow.
 */
public class ProdMonoid implements
        PrimitiveDoubleMonoid, PrimitiveFloatMonoid, PrimitiveIntMonoid, PrimitiveLongMonoid,
        Commutative {


    public int intZero() {
        return 1;
    }

    public long longZero() {
        return 1L;
    }

    public float floatZero() {
        return 1F;
    }

    public double doubleZero() {
        return 1D;
    }

    public int intMerge(int a, int b) {
        return a * b;
    }

    public long longMerge(long a, long b) {
        return a * b;
    }

    public float floatMerge(float a, float b) {
        return a * b;
    }

    public double doubleMerge(double a, double b) {
        return a * b;
    }

}
