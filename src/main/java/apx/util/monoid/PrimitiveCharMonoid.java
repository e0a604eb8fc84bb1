package apx.util.monoid;

/**
 * Zero value and binary merge for primitive chars, without boxing.
 */
public interface PrimitiveCharMonoid {
    char charZero();

    char charMerge(char a, char b);
}
