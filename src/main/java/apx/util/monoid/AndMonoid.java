/*
 * Bitwise or logical AND as a monoid over boolean, int and long, where each zero is the identity
 * that leaves the other operand unchanged.
 */
package apx.util.monoid;

public class AndMonoid implements
        PrimitiveBooleanMonoid,
        PrimitiveIntMonoid, PrimitiveLongMonoid,
        Commutative {

    public boolean booleanZero() {
        return true;
    }

    @Override
    public int intZero() {
        // All 32 bits set (equal to -1), so intMerge(intZero(), 0x0F) returns 0x0F.
        return 0xffffffff;
    }

    @Override
    public long longZero() {
        return 0xffffffffffffffffL;
    }

    public boolean booleanMerge(boolean a, boolean b) {
        return a & b;
    }

    @Override
    public int intMerge(int a, int b) {
        return a & b;
    }

    @Override
    public long longMerge(long a, long b) {
        return a & b;
    }


}
