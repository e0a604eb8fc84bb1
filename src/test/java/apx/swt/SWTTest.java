/*
 * Drives the SWT windows built around channels with the test thread as the display thread: channel
 * senders and receivers run on pool threads, while runEventsUntil pumps display events until a
 * condition holds. Widgets are read only from the test thread, and each test disposes its shell at
 * the end.
 */
package apx.swt;

import static org.junit.jupiter.api.Assertions.*;

import apx.lang.Chan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

/**
 * Jobs 14 and 15, under Xvfb: the test thread is the display thread and runs its event loop.
 */
class SWTTest {

	private static final ExecutorService threads = Executors.newCachedThreadPool();

	/**
	 * Polls done between events; readAndDispatch returns false when the queue is empty, so the
	 * loop sleeps 10 ms instead of spinning, and fails after 10 seconds.
	 */
	private static void runEventsUntil(BooleanSupplier done) throws InterruptedException {
		Display display = Display.getDefault();
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < deadline, "timed out");
			if (!display.readAndDispatch())
				Thread.sleep(10);
		}
	}

	@Test
	void swtChanListsEachValueAfterTheReceiverTakesIt() throws Exception {
		SWTChan chan = new SWTChan("chan");
		threads.submit(() -> {
			chan.send("one");
			chan.send("two");
		});
		Future<String> first = threads.submit(() -> chan.receive());
		// The receive completes only while the display thread processes events, so the loop must
		// run while the pool threads wait.
		runEventsUntil(() -> first.isDone());
		assertEquals("one", first.get());
		// The sent list gets its entry after the receiver took the value, so the test waits for it
		// separately.
		runEventsUntil(() -> chan.sentList.getItemCount() == 1);
		// The second send stays blocked until this receive starts, so only afterward can the list
		// reach two items.
		Future<String> second = threads.submit(() -> chan.receive());
		runEventsUntil(() -> chan.sentList.getItemCount() == 2);
		assertEquals("two", second.get());
		assertArrayEquals(new String[] { "one", "two" }, chan.sentList.getItems());
		chan.shell.dispose();
	}

	@Test
	void swtProcessSendsTypedTextAndListsWhatArrives() throws Exception {
		Chan<String> in = new Chan<String>();
		Chan<String> out = new Chan<String>();
		SWTProcess process = new SWTProcess("process", in, out);

		Future<String> sent = threads.submit(() -> out.receive());
		process.sendText.setText("by button");
		// Selection on the button and DefaultSelection, the Enter key, on the text field each send
		// the field's text.
		process.sendButton.notifyListeners(SWT.Selection, new Event());
		runEventsUntil(() -> process.sentList.getItemCount() == 1);
		assertEquals("by button", sent.get(10, TimeUnit.SECONDS));
		// The field is cleared after a send.
		assertEquals("", process.sendText.getText());

		Future<String> entered = threads.submit(() -> out.receive());
		process.sendText.setText("by enter");
		process.sendText.notifyListeners(SWT.DefaultSelection, new Event());
		runEventsUntil(() -> process.sentList.getItemCount() == 2);
		assertEquals("by enter", entered.get(10, TimeUnit.SECONDS));

		// A value arriving on the input channel is appended to recvList.
		threads.submit(() -> in.send("hello"));
		runEventsUntil(() -> process.recvList.getItemCount() == 1);
		assertEquals("hello", process.recvList.getItem(0));
		process.shell.dispose();
	}
}
