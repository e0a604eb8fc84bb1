/*
 * Goes into the parallel runtime each way, through a parallel block, a branch, a bang and the
 * branch scheduler, and checks that each ends in the license refusal. The shared events list
 * records any branch body, bang handler or pool init that did run, so an empty list after the
 * refusal shows that no work started.
 */
package apx.lang.gen;

import static apx.licensemanager.LicenseGuardTest.assertRefusedHere;
import static org.junit.jupiter.api.Assertions.*;

import apx.lang.BlockingSection;
import apx.lang.BranchScheduler;
import apx.lang.Chan;
import apx.lang.IChan;
import apx.lang.parallel.pool.Pool;
import apx.util.listeners.PoolListenerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Jobs 6-9: everything that starts the pool ends in the license refusal on these machines.
 */
class ParallelTest {

	private final List<String> events = new ArrayList<String>();

	/**
	 * One branch that would mark itself in events between entering and leaving a blocking section.
	 */
	private List<Branch> branches() {
		return Collections.<Branch>singletonList(new Branch() {
			@Override public void run() {
				BlockingSection.enter();
				events.add("ran");
				BlockingSection.exit();
			}
		});
	}

	@Test
	void aBranchInABlockingSectionIsRefused() {
		// getParallelBlock is refused on its own, as the next test shows, so run is never reached
		// and the branch never executes.
		assertRefusedHere(() -> Parallel.getParallelBlock().run(branches(), Collections.<Bang<?>>emptyList()));
		assertTrue(events.isEmpty());
	}

	@Test
	void aParallelBlockIsRefused() {
		assertRefusedHere(() -> Parallel.getParallelBlock());
	}

	@Test
	void aBangIsRefused() {
		Chan<Integer> chan = new Chan<Integer>();
		assertRefusedHere(() -> new Bang<Integer>(Parallel.getParallelBlock(), Choice.Sense.RECEIVE) {
			@Override public IChan<Integer> getChan() {
				return chan;
			}

			@Override public void run(Integer v) {
				events.add("bang " + v);
			}

			@Override public Integer getValue() {
				return null;
			}
		}.start());
		assertTrue(events.isEmpty());
	}

	@Test
	void theSchedulerIsRefusedBeforeAnyPoolEvent() {
		PoolListenerAdapter listener = new PoolListenerAdapter() {
			@Override public void onInit(int workers, boolean threaded) {
				events.add("init");
			}
		};
		// The listener is added around the two calls and removed in finally, so it cannot record
		// events for later tests that share the static listener list.
		Pool.listeners().add(listener);
		try {
			assertRefusedHere(() -> BranchScheduler.init(2, true));
			assertRefusedHere(() -> BranchScheduler.getRunningThreads());
		} finally {
			Pool.listeners().remove(listener);
		}
		assertTrue(events.isEmpty());
	}
}
