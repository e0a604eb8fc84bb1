/*
 * Pairs two waiting requests for a rendezvous through an atomic partner slot per matcher. match
 * claims both slots by compare-and-set, mx first then my, releasing mx if my is already taken, and
 * then records each request as its matcher's selection. withdraw fills a matcher's own slot with
 * itself so no later match can claim it, then records the reason. cancel records a reason only
 * when every channel among the choices is closed.
 */
package apx.lang.sync;

import apx.lang.ApxException;
import apx.lang.gen.Choice;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class Matcher {
	public volatile Thread thread;

	private volatile Request<?> selected = null;
	private volatile ApxException canceled = null;

	/**
	 * Null while the matcher is free; match sets it to the other matcher, withdraw sets it to this
	 * one.
	 */
	private AtomicReference<Matcher> partner = new AtomicReference<Matcher>(null);

	final List<Choice<?>> choices;

	private static final String SAME_MATCHER_MESSAGE = decode("");

	public Matcher(List<Choice<?>> choices) {
		this.choices = choices;
	}

	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 82;
				break;
			case 1:
				mask = 22;
				break;
			case 2:
				mask = 15;
				break;
			case 3:
				mask = 103;
				break;
			default:
				mask = 112;
				break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public Request<?> selection() throws ApxException {
		// A match is reported before a cancel reason; otherwise the result of newException on the
		// reason is thrown, and null means still pending.
		if (selected != null) 
			return selected;
		else if (canceled != null)
			throw canceled.newException();

		return null;
	}

	public boolean isAlreadySelectedOrCanceled() {
		if (selected != null || canceled != null)
			return true;
		return false;
	}

	/**
	 * Withdraws the matcher of a thread that stops waiting, so that no later match selects it.
	 * Returns false when a match has already taken it.
	 */
	public boolean withdraw(ApxException reason) {
		if (!partner.compareAndSet(null, this))
			return false;
		canceled = reason;
		return true;
	}

	public static boolean cancel(Request<?> request, ApxException reason) {
		Matcher matcher = request.matcher;
		boolean allClosed = true;
		// With null choices, allClosed stays true and the reason is always recorded.
		if (matcher.choices != null) {
			for (Choice<?> choice : matcher.choices) {
				if (choice.chan.isOpen()) {
					allClosed = false;
					break;
				}
			}
		}
		if (allClosed) {
			matcher.canceled = reason;
			return true;
		}
		return false;
	}

	public static boolean match(Request<?> x, Request<?> y) {
		Matcher mx = x.matcher;
		Matcher my = y.matcher;

		if (mx == my) {
			throw new Error(SAME_MATCHER_MESSAGE);
		}

		for (;;) {
			// If the claim on mx succeeds and the one on my fails, mx is freed again so other
			// matchers can claim it.
			if (mx.partner.compareAndSet(null, my)) {
				if (my.partner.compareAndSet(null, mx)) {
					mx.selected = x;
					my.selected = y;
					return true;
				} else
					mx.partner.set(null);
			}

			// The loop stops once either side is selected or my is canceled; otherwise it spins
			// and retries.
			if (mx.selected != null || my.selected != null || my.canceled != null)
				return false;
		}
	}

}
