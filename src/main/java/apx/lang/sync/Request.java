/*
 * A linked node for a queue of pending send or receive requests, carrying its sense, its matcher,
 * the choice it came from and a value that starts as the shared dummy.
 */
package apx.lang.sync;

import apx.lang.gen.Choice;

public class Request<T> {
	public final static Object dummy = new Object();

	public volatile Request<T> next;
	/**
	 * dummy marks that no value has been stored yet, as distinct from a stored null.
	 */
	public volatile Object value = dummy;

	public final static int RECEIVE = 0;
	public final static int SEND = 1;
	public final int sense;

	public final Matcher matcher;
	public final Choice<?> selectable;

	/**
	 * A synchronized compare-and-set on next: for example, casNext(null, r) links r only while
	 * this node still has no successor.
	 */
	public synchronized boolean casNext(Request<T> cmp, Request<T> val) {
		if (next != cmp)
			return false;
		next = val;
		return true;
	}

	public int id = nextId++;

	static int nextId = 1;

	public Request(int sense, Matcher matcher, Choice<T> selectable) {
		this.sense = sense;
		this.matcher = matcher;
		this.selectable = selectable;
	}

}
