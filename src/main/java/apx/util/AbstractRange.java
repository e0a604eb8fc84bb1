/*
 * Base for the numeric and character ranges: a read-only Collection whose subclasses supply size,
 * contains and iterator. Each mutator throws UnsupportedOperationException. containsAll and both
 * toArray forms are built on the subclass's contains, size and iteration.
 */
package apx.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/**
 * This object represent the common behavior of every Range.
 * 
 * Ranges are read-only: every mutating operation throws an
 * UnsupportedOperationException.
 */
abstract class AbstractRange<N> implements Collection<N>
{
	public final boolean add(N value){
		throw new UnsupportedOperationException();
	}

	public final boolean addAll(Collection<? extends N> values) {
		throw new UnsupportedOperationException();
	}

	public final void clear(){
		throw new UnsupportedOperationException();
	}

	public final boolean containsAll(Collection<?> values) {
		// Stops at the first value outside the range, and an empty argument gives true.
		for (Object value : values) {
			if (! this.contains(value)) {
				return false;
			}
		}
		return true;
	}

	public final boolean remove(Object obj){
		throw new UnsupportedOperationException();
	}

	public final boolean removeAll(Collection<?> values){
		throw new UnsupportedOperationException();

	}

	public final boolean retainAll(Collection<?> values){
		throw new UnsupportedOperationException();
	}

	public final Object[] toArray() {
		Object[] result = new Object[this.size()];
		int index = 0;
		for(Object value : this){
			result[index] = value;
			index++;
		}
		return result;
	}

	public final <T> T[] toArray(T[] a) {
		int size = this.size();
		// Reuses the caller's array when it is large enough, and otherwise makes a new array of
		// the same component type that is exactly size long.
		Object[] result = a.length >= size ?
				a :
					(Object[])Array.newInstance(
							a.getClass().getComponentType(), size);
		int index = 0;
		for(Object value : this){
			result[index] = value;
			index++;
		}
		// When the caller's array is larger, the slot just after the last element is set to null.
		// For example, the range 1 to 3 copied into a length-5 array fills slots 0 to 2 and sets
		// slot 3 to null.
		if (a.length > size)
			result[size] = null;
		return (T[]) result;
	}
}
