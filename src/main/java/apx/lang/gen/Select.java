/*
 * Implements select by offering each choice, in rotated order, to its open channel as a Request
 * tied to one shared Matcher. When a timeout is given, it is added as one more choice fired by a
 * shared timer. A request matched at once is taken immediately; otherwise the thread spins, then
 * parks, until the matcher reports a selection or the thread is interrupted. The chosen choice's
 * run is then executed and its outcome mapped to an ExitStatus. The timer task is cancelled and
 * its signal closed whether choose throws or run finishes.
 */
package apx.lang.gen;

import apx.lang.ApxException;
import apx.lang.ApxInterruptedException;
import apx.lang.Signal;
import apx.lang.indications.ISelectIndication;
import apx.lang.sync.Matcher;
import apx.lang.sync.Request;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.LockSupport;

/**
 *  <p>SOLROMEX PX Select statement</p>
 *
 */
@SuppressWarnings("synthetic-access")
public class Select {

	static ThreadLocal<Integer> randomizer= new ThreadLocal<Integer>() {
		@Override protected Integer initialValue() {
			return (int)System.currentTimeMillis();
		}
	};
	
	/**
	 * Daemon timer thread (second argument true), shared by every select that has a timeout.
	 */
	private static final Timer timer= new Timer("SOLROMEX PX Timer", true);
	
	//
	// PX wait for select implementation
	//
	
	public static Request<?> awaitSelection(Matcher m) throws ApxInterruptedException {
		// Polls up to 100000 times before parking, so a selection found during polling returns
		// without blocking.
		for(int c= 0; c < 100000; ++c) {
			Request<?> selection;
			if ((selection = m.selection()) != null) {
				// A selection is returned only once its value matches its sense: a send waits
				// until its value equals Request.dummy, a receive until it differs; otherwise
				// polling continues.
				if (selection.sense == Request.SEND ? selection.value != Request.dummy : selection.value == Request.dummy) {
					continue;
				}
				return selection;
			}
		}
		Branch b= Branch.currentBranch();
		if(b != null)
			b.enterBlockingSection();
		try {
			do {
				// park may return without cause, so the selection is checked again after every
				// wake. A selection already made comes back before an interrupt counts.
				LockSupport.park();
				Request<?> selection;
				if((selection= m.selection()) != null) {
					if (selection.sense == Request.SEND ? selection.value != Request.dummy : selection.value == Request.dummy) {
						continue;
					}
					return selection;
				}
				if(Thread.currentThread().isInterrupted()) {
					// The matcher is withdrawn first, so no later partner hands it a value. A
					// match that has already taken it is waited for instead.
					ApxInterruptedException exc= new ApxInterruptedException();
					if(!m.withdraw(exc))
						continue;
					// Clears the interrupt flag before throwing.
					Thread.interrupted();
					throw exc;
				}
			} while(true);
		} finally {
			if(b != null)
				b.exitBlockingSection();
		}
	}

	//
	// PX Select one implementation
	//
	
	public static ExitStatus select(Collection<Choice<?>> collection, ISelectIndication... indications) throws ApxException {
		return select(collection, null, indications);
	}
	
	@SuppressWarnings({ "cast", "unchecked" })
	public static ExitStatus select(Collection<Choice<?>> collection, Timeout timeout, ISelectIndication... indications) throws ApxException {
		Select s= new Select(indications);
		List<Choice<?>> choices= new ArrayList<Choice<?>>(collection);
		TimerTask t= null;
		Signal timeoutSignal= null;
		if(timeout != null) {
			// The timeout becomes an extra receive choice on a fresh Signal. The timer sends on it
			// after timeout.timeout milliseconds, and any ApxException from that send is dropped.
			final Signal signal= new Signal();
			timeoutSignal= signal;
			choices.add(new Choice<Void>(signal, timeout.getIndications()) {
				@Override public void run() throws Throwable {
					timeout.run();
				}
			});
			t= new TimerTask() {
				@Override public void run() {
					try {
						signal.send();
					} catch (ApxException exc) {
						// Ignored
					}
				}
			};
			timer.schedule(t, timeout.timeout);
		}
		// Reached only with an empty collection and no timeout, so nothing can be selected.
		if(choices.size() == 0)
			return ExitStatus.normal();
		Choice<?> selectable;
		try {
			selectable= s.choose(choices);
		} catch(ApxException exc) {
			// No choice was taken, so the timer is cancelled and the signal closed here.
			if(t != null) {
				t.cancel();
				timeoutSignal.close();
			}
			throw exc;
		}
		try {
			selectable.run();
			return ExitStatus.normal();
		} catch(ReturnException exc) {
			return ExitStatus.withReturn(exc.returnedValue());
		} catch(BreakException exc) {
			return ExitStatus.withBreak(exc.label());
		} catch(ContinueException exc) {
			return ExitStatus.withContinue(exc.label());
		} catch(Throwable exc) {
			return ExitStatus.withException(exc);
		} finally {
			if(t != null) {
				t.cancel();
				timeoutSignal.close();
			}
		}
	}
	
	//
	// Indications
	//
	
	private final ISelectIndication[] indications;
	public ISelectIndication[] getIndications() {
		return indications;
	}
	
	private Select(ISelectIndication... indications) {
		this.indications= indications;
		for(ISelectIndication i: indications)
			i.apply(this);
	}
	
	public Choice<?> choose(List<Choice<?>> choices) throws ApxException {
		Matcher matcher= new Matcher(choices);
		ApxException either= null;
		boolean anyopen= false;
		int labelCount= choices.size();
		for(int i= 0; i < labelCount; ++i) {
			int shuffledI= (i + randomizer.get()) % labelCount;
			if(shuffledI < 0)
				shuffledI+= labelCount;
			Choice<?> pair= choices.get(shuffledI);
			if(pair.chan.isOpen()) {
				anyopen= true;
				// The choice itself travels as the request's selectable, so whichever side
				// completes the match yields the choice back.
				Request request= new Request(pair.sense == Choice.Sense.RECEIVE ? Request.RECEIVE: Request.SEND, matcher, pair);
				if(pair.sense == Choice.Sense.SEND)
					request.value= pair.value();
				Request<?> transferred= pair.chan.transfer(request);
				if (transferred != null) {
					// For an immediate receive, the value is copied into the choice here because
					// awaitSelection is skipped.
					if (request.sense == Request.RECEIVE) {
						request.selectable.value(request.value);
					}
					return request.selectable;
				}
			} else {
				// Remembers a closed channel's exception; if no channel is open, the last one seen
				// is thrown.
				either= pair.chan.exception();
			}
		}
		// Advanced so the next choose starts at a different offset.
		randomizer.set(randomizer.get() + 1);
		if(!anyopen) {
			throw either.newException();
		}

		Request result= awaitSelection(matcher);
		if(result.selectable.sense == Choice.Sense.RECEIVE)
			result.selectable.value(result.value);
		return result.selectable;
	}
	
}
