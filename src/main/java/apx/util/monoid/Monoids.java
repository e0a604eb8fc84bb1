/*
 * Holds one shared instance of each stateless monoid in public fields, with same-named accessors
 * returning those instances, plus factories that build a new collection monoid on each call.
 */
package apx.util.monoid;

import java.util.ArrayList;
import java.util.HashSet;

public final class Monoids {


    public static final ConcatMonoid concat = new ConcatMonoid();

    public static final SumMonoid sum = new SumMonoid();

    public static final ProdMonoid prod = new ProdMonoid();

    public static final OrMonoid or = new OrMonoid();

    public static final AndMonoid and = new AndMonoid();

    public static final MinMonoid min = new MinMonoid();

    public static final MaxMonoid max = new MaxMonoid();

    private Monoids() {}

    /**
     * A new instance on each call, because each caller picks its own element type.
     */
    public static<T> HashSetMonoid<T> hashSet() {
        return new HashSetMonoid<T>();
    }

    public static<T> ArrayListMonoid<T> arrayList() {
        return new ArrayListMonoid<>();
    }

    public static ConcatMonoid concat() { return concat; }

    public static SumMonoid sum() { return sum; }

    public static ProdMonoid prod() { return prod; }

    public static OrMonoid or() { return or; }

    public static AndMonoid and() { return and; }

    public static MinMonoid min() { return min; }

    public static MaxMonoid max() { return max; }

    /**
     * Zero builds a new empty HashSet, so merging drops duplicate elements and keeps no order.
     */
    public final static class HashSetMonoid<E> extends CollectionMonoid<HashSet<E>, E>
            implements Commutative {
        @Override
        public HashSet<E> zero() {
            return new HashSet<E>();
        }
    }



    /**
     * Not marked Commutative, because merge appends b after a and the order of merges fixes
     * element order.
     */
    public final static class ArrayListMonoid<E> extends CollectionMonoid<ArrayList<E>, E> {
        @Override
        public ArrayList<E> zero() {
            return new ArrayList<E>();
        }
    }
}
