/*
 * Generic monoid where unit lifts one element and add merges that unit into acc.
 */
package apx.util.monoid;

public abstract class Monoid<C, E> {
    public abstract C zero();
    public abstract C unit(E e);
    public abstract C merge(C a, C b);
    public C add(C acc, E e) {
        return merge(acc, unit(e));
    }
}
