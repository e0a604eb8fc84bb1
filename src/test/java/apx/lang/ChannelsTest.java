/*
 * Exercises the blocking channel types from plain executor threads: each test starts a sender or
 * receiver on the shared pool, then blocks the test thread on the other end under a time limit, so
 * a hang fails the test instead of stalling the run. Chan and AsyncChan share the close and
 * interrupt tests through their common IChan view. The cloner passed to Chan decides whether the
 * receiver gets a copy or the sent object itself.
 */
package apx.lang;

import static org.junit.jupiter.api.Assertions.*;

import apx.lang.serial.SerializationCloner;
import apx.lang.serial.ShareCloner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Jobs 1-3: Chan, AsyncChan and Signal between two threads.
 */
class ChannelsTest {

	/**
	 * Bound for each blocking call made on the test thread; assertTimeoutPreemptively runs the
	 * call in another thread and aborts it once this passes.
	 */
	private static final Duration LIMIT = Duration.ofSeconds(10);

	/**
	 * A cached pool gives each submitted sender or receiver a thread of its own, so no task waits
	 * behind a blocked one.
	 */
	private static final ExecutorService threads = Executors.newCachedThreadPool();

	@Test
	void chanHandsTheReceiverACopyOrTheSameObject() throws Exception {
		ArrayList<String> sent = new ArrayList<String>();
		sent.add("value");
		Chan<ArrayList<String>> copying = new Chan<ArrayList<String>>(new SerializationCloner<ArrayList<String>>());
		threads.submit(() -> copying.send(sent));
		// The send submitted above blocks until this receive takes the value, so the two ends must
		// run on different threads.
		ArrayList<String> copy = assertTimeoutPreemptively(LIMIT, () -> copying.receive());
		assertEquals(sent, copy);
		// SerializationCloner yields an equal but distinct list, while ShareCloner below hands
		// over the very same reference.
		assertNotSame(sent, copy);

		Chan<ArrayList<String>> sharing = new Chan<ArrayList<String>>(new ShareCloner<ArrayList<String>>());
		threads.submit(() -> sharing.send(sent));
		assertSame(sent, assertTimeoutPreemptively(LIMIT, () -> sharing.receive()));
	}

	/**
	 * A receiver waiting on the channel when it closes, and every later call, throw.
	 */
	private static void assertCloseReleasesAndRefuses(IChan<Integer> chan) throws Exception {
		Future<Integer> waiting = threads.submit(() -> chan.receive());
		// The pause gives the receiver time to block inside receive, so close has to wake a
		// waiting thread.
		Thread.sleep(200);
		chan.close();
		// Future.get wraps the receiver's exception in an ExecutionException, hence the check on
		// its cause.
		Exception e = assertThrows(Exception.class, () -> waiting.get(10, TimeUnit.SECONDS));
		assertInstanceOf(ApxClosedChanException.class, e.getCause());
		assertFalse(chan.isOpen());
		assertThrows(ApxClosedChanException.class, () -> chan.send(1));
		assertThrows(ApxClosedChanException.class, () -> chan.receive());
	}

	@Test
	void closeReleasesAWaitingReceiverAndRefusesLaterCalls() throws Exception {
		assertCloseReleasesAndRefuses(new Chan<Integer>());
		assertCloseReleasesAndRefuses(new AsyncChan<Integer>());
	}

	@Test
	void aCloseRacingAReceiveStillReleasesTheReceiver() throws Exception {
		// 20000 rounds for each channel type make it likely that close lands at every point of
		// receive: before, during or after it starts waiting.
		for (int i = 0; i < 20000; i++) {
			for (IChan<Integer> chan : List.of(new Chan<Integer>(), new AsyncChan<Integer>())) {
				CountDownLatch started = new CountDownLatch(1);
				Future<Integer> receiver = threads.submit(() -> {
					started.countDown();
					return chan.receive();
				});
				// The latch shows only that the task started, not that receive is blocked, which
				// is what lets close race it.
				started.await();
				chan.close();
				Exception e = assertThrows(Exception.class, () -> receiver.get(10, TimeUnit.SECONDS));
				assertInstanceOf(ApxClosedChanException.class, e.getCause(), chan.getClass() + ", round " + i);
			}
		}
	}

	@Test
	void aValueSentAfterAnInterruptedReceiveGoesToTheNextReceiver() throws Exception {
		for (IChan<Integer> chan : List.of(new Chan<Integer>(), new AsyncChan<Integer>())) {
			FutureTask<Integer> interruptedReceive = new FutureTask<Integer>(() -> chan.receive());
			Thread receiver = new Thread(interruptedReceive);
			receiver.start();
			Thread.sleep(200);
			// An interrupted receive must end in ApxInterruptedException and must not leave the
			// channel holding a dead receiver that would swallow the next value.
			receiver.interrupt();
			Exception e = assertThrows(ExecutionException.class, () -> interruptedReceive.get(10, TimeUnit.SECONDS));
			assertInstanceOf(ApxInterruptedException.class, e.getCause());
			threads.submit(() -> chan.send(5));
			assertEquals(5, assertTimeoutPreemptively(LIMIT, () -> chan.receive()), chan.getClass().getName());
		}
	}

	@Test
	void asyncChanSendsReturnUntilItsCapacityIsUsedAndReceivesKeepOrder() throws Exception {
		AsyncChan<Integer> chan = new AsyncChan<Integer>(2);
		assertTimeoutPreemptively(LIMIT, () -> {
			chan.send(1);
			chan.send(2);
		});
		// With capacity 2 the first two sends return at once; the third must wait for a receive,
		// so after 200 ms it is still running.
		Future<?> third = threads.submit(() -> chan.send(3));
		Thread.sleep(200);
		assertFalse(third.isDone());
		assertEquals(1, chan.receive());
		assertEquals(2, chan.receive());
		assertEquals(3, chan.receive());
		// Only after the receives has the third send room, so its future completes here, and get
		// rethrows any failure it hit.
		third.get(10, TimeUnit.SECONDS);
	}

	@Test
	void asyncChanCapacityIsNotUsedByOtherChannels() {
		// Five values stay unread in a default AsyncChan; the capacity-2 channel must still accept
		// a send, so buffer space is counted per channel.
		AsyncChan<Integer> other = new AsyncChan<Integer>();
		for (int i = 0; i < 5; i++)
			other.send(i);
		AsyncChan<Integer> chan = new AsyncChan<Integer>(2);
		assertTimeoutPreemptively(LIMIT, () -> {
			chan.send(7);
			assertEquals(7, chan.receive());
		});
	}

	@Test
	void signalPassesBetweenTwoThreads() throws Exception {
		Signal signal = new Signal();
		Future<?> receiver = threads.submit(() -> signal.receiveVoid());
		assertTimeoutPreemptively(LIMIT, () -> signal.send());
		receiver.get(10, TimeUnit.SECONDS);
	}
}
