/*
 * Makes a collection type a monoid that merges by adding b's elements into a in place; subclasses
 * supply a new empty collection through zero.
 */
package apx.util.monoid;

import java.util.Collection;

public abstract class CollectionMonoid<C extends Collection<E>, E> extends MutableMonoid<C, E> {

    @Override
    public abstract C zero();

    @Override
    public void mutableMerge(C a, C b) {
        a.addAll(b);
    }

    @Override
    public C unit(E e) {
        C c = zero();
        c.add(e);
        return c;
    }

    @Override
    public void mutableAdd(C acc, E e) {
        acc.add(e);
    }

}
