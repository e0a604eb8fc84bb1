/*
 * Checks Select.select, which takes choices, each a receive or a send on a channel with a run
 * body, plus an optional Timeout, runs the body of whichever becomes possible, and returns an
 * ExitStatus. The ran reference records which body ran. No thread ever sends on idle, so a choice
 * on it never becomes ready.
 */
package apx.lang.gen;

import static org.junit.jupiter.api.Assertions.*;

import apx.lang.ApxClosedChanException;
import apx.lang.Chan;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * Job 4: Select.select runs the ready choice, a Timeout, or reports the closed channels.
 */
class SelectTest {

	private static final ExecutorService threads = Executors.newCachedThreadPool();

	/**
	 * Used only as a channel that never becomes ready, or is closed in one test.
	 */
	private final Chan<Integer> idle = new Chan<Integer>();

	/**
	 * Holds the label and value of the choice that ran, or null if none did.
	 */
	private final AtomicReference<String> ran = new AtomicReference<String>();

	/**
	 * A receive choice whose run records its label and value(), the value received, for example
	 * "ready 42".
	 */
	private Choice<Integer> receive(Chan<Integer> chan, String label) {
		return new Choice<Integer>(chan) {
			@Override public void run() {
				ran.set(label + " " + value());
			}
		};
	}

	@Test
	void runsTheChoiceWhoseChannelIsReady() throws Exception {
		Chan<Integer> ready = new Chan<Integer>();
		threads.submit(() -> ready.send(42));
		ExitStatus es = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> Select.select(Arrays.<Choice<?>>asList(receive(idle, "idle"), receive(ready, "ready"))));
		assertEquals("NORMAL", es.toString());
		assertEquals("ready 42", ran.get());

		Chan<Integer> receiver = new Chan<Integer>();
		Future<Integer> received = threads.submit(() -> receiver.receive());
		// The two-argument constructor makes a send choice offering 9; it can proceed because a
		// receiver is already waiting.
		Choice<Integer> send = new Choice<Integer>(receiver, 9) {
			@Override public void run() {
				ran.set("send");
			}
		};
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> Select.select(Arrays.<Choice<?>>asList(receive(idle, "idle"), send)));
		assertEquals("send", ran.get());
		assertEquals(9, received.get(10, TimeUnit.SECONDS));
	}

	@Test
	void runsTheTimeoutWhenNoChannelIsReady() {
		Collection<Choice<?>> choices = Collections.<Choice<?>>singletonList(receive(idle, "idle"));
		// No channel gets a sender, so after 50 ms the Timeout body runs instead.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Select.select(choices, new Timeout(50) {
			@Override public void run() {
				ran.set("timeout");
			}
		}));
		assertEquals("timeout", ran.get());
	}

	@Test
	void throwsTheClosedChannelsExceptionWhenEveryChannelIsClosed() {
		idle.close();
		Chan<Integer> other = new Chan<Integer>();
		other.close();
		// With every channel closed no choice can become ready, so select throws rather than wait.
		assertThrows(ApxClosedChanException.class,
				() -> Select.select(Arrays.<Choice<?>>asList(receive(idle, "idle"), receive(other, "other"))));
		assertNull(ran.get());
	}

	@Test
	void anAbruptChoiceComesBackAsItsExitStatus() {
		RuntimeException failure = new IllegalStateException();
		// The first three carry a break label, a continue label and a return value; the last is an
		// ordinary runtime exception.
		RuntimeException[] abrupt = { new BreakException(3), new ContinueException(4), new ReturnException("r"),
				failure };
		ExitStatus[] statuses = new ExitStatus[abrupt.length];
		for (int i = 0; i < abrupt.length; i++) {
			RuntimeException thrown = abrupt[i];
			// With no choices, a Timeout of 0 runs at once, and what its body throws comes back as
			// the returned status instead of propagating.
			statuses[i] = Select.select(Collections.<Choice<?>>emptyList(), new Timeout(0) {
				@Override public void run() {
					throw thrown;
				}
			});
		}
		assertEquals(3, statuses[0].transferredControlLabel());
		assertTrue(statuses[0].hasTransferredControlBreak());
		assertTrue(statuses[1].hasTransferredControlContinue());
		assertEquals(4, statuses[1].transferredControlLabel());
		assertEquals("r", statuses[2].returnedValue());
		assertSame(failure, statuses[3].thrownException());
	}
}
