/*
 * Two threads trade values: the other thread sends "hello" on chan, main prints it and sends 1 and
 * 2 on async, and the other thread prints both and sends "ready" on chan. Main then runs two
 * selects over the same one choice, the second with a Timeout. After joining the other thread, it
 * runs a parallel block with one branch and prints its result, or prints the Error if the block
 * throws one.
 */
import apx.lang.AsyncChan;
import apx.lang.Chan;
import apx.lang.gen.Branch;
import apx.lang.gen.Choice;
import apx.lang.gen.Parallel;
import apx.lang.gen.Select;
import apx.lang.gen.Timeout;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Two threads exchange values on a Chan and an AsyncChan, a Select takes the ready choice and then
 * its Timeout, and a parallel block is started.
 */
public class RuntimeExample {
	public static void main(String[] args) throws Exception {
		final Chan<String> chan = new Chan<String>();
		final AsyncChan<Integer> async = new AsyncChan<Integer>(2);
		Thread other = new Thread() {
			@Override public void run() {
				chan.send("hello");
				System.out.println("other thread received " + async.receive() + " and " + async.receive());
				chan.send("ready");
			}
		};
		other.start();
		System.out.println("main thread received " + chan.receive());
		async.send(1);
		async.send(2);

		// The same singleton list serves both selects below, so both wait on the same choice on
		// chan.
		Collection<Choice<?>> choices = Collections.<Choice<?>>singletonList(new Choice<String>(chan) {
			@Override public void run() {
				System.out.println("select took the ready choice: " + value());
			}
		});
		Select.select(choices);
		Select.select(choices, new Timeout(100) {
			@Override public void run() {
				System.out.println("select took the timeout");
			}
		});
		// The join comes after the selects, so the other thread's final send on chan can still be
		// pending while main selects.
		other.join();

		try {
			List<Branch> branches = Collections.<Branch>singletonList(new Branch() {
				@Override public void run() {
					System.out.println("branch ran");
				}
			});
			System.out.println(Parallel.getParallelBlock().run(branches, Collections.emptyList()));
		} catch (Error e) {
			System.out.println("the parallel block was refused: " + e);
		}
	}
}
