package apx.lang.sync;

import apx.lang.gen.Choice;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class Request<T> {
	public final static Object dummy = new Object();

	public volatile Request<T> next;
	public volatile Object value = dummy;

	public final static int SEND = 0;
	public final static int RECEIVE = 1;
	public final int sense;

	public final Matcher matcher;
	public final Choice<?> selectable;
	static final AtomicReferenceFieldUpdater<Request, Request> NEXT_UPDATER = AtomicReferenceFieldUpdater.
			newUpdater(Request.class, Request.class, decode(""));

	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 46;
				break;
			case 1:
				mask = 120;
				break;
			case 2:
				mask = 19;
				break;
			case 3:
				mask = 59;
				break;
			default:
				mask = 56;
				break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public boolean casNext(Request<T> cmp, Request<T> val) {
		return NEXT_UPDATER.compareAndSet(this, cmp, val);
	}

	public int id = nextId++;

	static int nextId = 1;

	public Request(int sense, Matcher matcher, Choice<T> selectable) {
		this.sense = sense;
		this.matcher = matcher;
		this.selectable = selectable;
	}

}
