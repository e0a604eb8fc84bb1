/*
 * Monoid run only for its side effects: every value is a null Void, and unit and zero just call
 * hooks that subclasses override.
 */
package apx.util.monoid;

public abstract class VoidMonoid<E> extends MutableMonoid<Void, E> {
    public void mutableMerge(Void a, Void b) {
    }

    public abstract void voidUnit(E e);

    public final Void unit(E e) {
        voidUnit(e);
        return null;
    }

    public void voidZero() {
    }

    public final Void zero() {
        voidZero();
        return null;
    }
}
