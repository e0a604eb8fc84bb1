/*
 * Bitwise or logical OR monoid over boolean, int and long; zero is false or all bits clear, so
 * intMerge(0, 0b101) returns 0b101.
 */
package apx.util.monoid;

public class OrMonoid implements
        PrimitiveBooleanMonoid,
        PrimitiveIntMonoid, PrimitiveLongMonoid,
        Commutative {

    public boolean booleanZero() {
        return false;
    }

    @Override
    public int intZero() {
        return 0;
    }

    @Override
    public long longZero() {
        return 0;
    }

    public boolean booleanMerge(boolean a, boolean b) {
        return a | b;
    }

    @Override
    public int intMerge(int a, int b) {
        return a | b;
    }

    @Override
    public long longMerge(long a, long b) {
        return a | b;
    }

}
