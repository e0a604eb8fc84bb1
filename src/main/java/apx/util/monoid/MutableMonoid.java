package apx.util.monoid;

public abstract class MutableMonoid<C, E> extends Monoid<C, E> {

    public abstract void mutableMerge(C a, C b);

    /*
     * By default adds through unit and merge; subclasses may add directly.
     */

    public void mutableAdd(C acc, E e) {
        mutableMerge(acc, unit(e));
    }

    /**
     * Changes a in place and returns that same object, so a no longer holds its old value.
     */
    public final C merge(C a, C b) {
        mutableMerge(a, b);
        return a;
    }

    public abstract C unit(E e);

    public abstract C zero();

    public final C add(C acc, E e) {
        mutableAdd(acc, e); return acc;
    }

}
