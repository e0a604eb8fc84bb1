package apx.util.monoid;

/**
 * Zero value and binary merge for primitive booleans, without boxing.
 */
public interface PrimitiveBooleanMonoid {
    boolean booleanZero();

    boolean booleanMerge(boolean a, boolean b);
}
