package apx.lang.serial;

import apx.lang.Cloner;

/**
 * A cloner whose deepClone() returns the {@code obj} passed to it, without copying.
 * @param <T> is the type of the cloned objects.
 */
public class ShareCloner<T> extends Cloner<T> {
	@Override
	public T deepClone(T obj) {
		return obj;
	}

}
