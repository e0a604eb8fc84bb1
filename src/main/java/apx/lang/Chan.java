package apx.lang;

import apx.lang.gen.Select;
import apx.lang.serial.ShareCloner;
import apx.lang.sync.Matcher;
import apx.lang.sync.Request;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/**
 * The Chan class implements a channel using a
 * stack to hold send and receive requests.
 * When no data is available and a receive occurs a
 * Request is created and inserted in the stack; the
 * thread blocks to wait for data to be received.
 * When a send occurs if there is a waiting receive
 * request the message is immediatly passed to
 * the receive. Otherwise the thread creates a send
 * Request and inserts it in the stack.
 * 
 */
public class Chan<T> implements IChan<T> {

	/**
	 * The object that clones messages.
	 */
	final Cloner<T> cloner;
	
	/**
	 * A Request stack head reference.
	 */
	protected volatile Request<T> head = null;
	
	/**
	 * Request stack head atomic updater object,
	 * to be used by the compare and set method.
	 */
	@SuppressWarnings("rawtypes")
	private static final AtomicReferenceFieldUpdater<Chan, Request> headUpdater = AtomicReferenceFieldUpdater
			.newUpdater(Chan.class, Request.class, "head");
	
	/**
	 * The boolean flag that indicates whether the channel is open or not.
	 */
	private volatile boolean isOpen = true;
	
	/**
	 * The exception passed to a cancelled matcher
	 */
	private volatile ApxException exception = null;

	
	/**
	 * Creates a channel with a cloner that shares messages.
	 */
	public Chan() {
		// ShareCloner passes the same object to the receiver instead of a copy.
		this.cloner = new ShareCloner<T>();
	}

	/**
	 * Creates a channel with a specific cloner.
	 */
	public Chan(Cloner<T> cloner) {
		this.cloner = cloner;
	}
	
	/**
	 * Compare and set on head
	 * @param cmp
	 * @param val
	 * @return
	 */
	private boolean casHead(Request<T> cmp, Request<T> val) {
		return headUpdater.compareAndSet(this, cmp, val);
	}
	
	public void send(T t) throws ApxInterruptedException, ApxClosedChanException {
		if (!isOpen) {
			throw exception().newException();
		}
				
		Matcher m = new Matcher(null);
		Request<T> sendReq = new Request<T>(Request.SEND, m, null);
		// Cloned before transfer, so a stacked send already holds the value its matching receiver
		// will take.
		sendReq.value = cloner.deepClone(t);
		
		// A null result means the request was stacked, or its selection already ended, so the
		// thread waits on its matcher.
		if (transfer(sendReq) == null) {
			// If the request was stacked, then the matcher is added to the thread selection.
			Select.awaitSelection(m);
		}
	}

	@SuppressWarnings("unchecked")
	public T receive() throws ApxInterruptedException, ApxClosedChanException {
		if (!isOpen)
			throw exception().newException();
				
		Matcher m = new Matcher(null);
		Request<T> receiveReq = new Request<T>(Request.RECEIVE, m, null);
				
		if (transfer(receiveReq) == null) {
			// If the request was stacked, then the matcher is added to the thread selection.
			Select.awaitSelection(m);
		}
		
		// The matching sender stores the value before unparking this thread.
		return (T) receiveReq.value;
	}
	
	/**
	 * The method that effectively executes a send/receive operation. If stacking occurs, the current thread
	 * is registered on the Request.
	 * @param request
	 *            the send/receive request
	 * @return the matched request if matching occurred, or null if the request was stacked or the selection ended
	 * @throws ApxInterruptedException 
	 */
	public final Request<?> transfer(Request<T> request) throws ApxInterruptedException {
		while (true) {
			Request<T> h = head;

			// Only the top of the stack is checked. A settled top is popped before anything is
			// matched against it.
			if(h != null) // if there is a stacking request, clear it if it is not valid anymore
				if(h.matcher.isAlreadySelectedOrCanceled()){
					// The CAS result is ignored; the loop re-reads head either way.
					casHead(h, h.next);
					continue;
				}
			
			// a send/receive match is made here
			if (h != null && h.sense != request.sense) {
				
				// Acts like a try matching
				if (!Matcher.match(request, h)) {
					// if unsuccessful matching, then pseudo-rendezvous occurs
					// Was it a timeout?
					if (request.matcher.selection() != null)
						return null;

					// renew the pseudo rendez-vous: try again
					continue;
				}
				
				// if there is matching, h is dequeued
				casHead(h, h.next);

				// propagate the message to the received
				if(request.sense == Request.RECEIVE){
					// h has already been matched. The receiver takes the stacked value and
					// Request.dummy records that it was taken; for a send, the value goes to the
					// stacked receiver. The CAS above may fail when another thread has already
					// popped h.
					request.value = h.value;
					h.value = Request.dummy; // marks the message as taken
				}
				else
					h.value = request.value;
				
				// a thread cannot match its own request
				if(h.matcher.thread == Thread.currentThread())
					throw new Error("Message passing within the same thread");
										
				// unpark the stacked thread waiting for rendez-vous
				LockSupport.unpark(h.matcher.thread);
				
				// the send of the value have a match, return it to the sender
				return h;
			} 
						
			// Stacks a send or receive request to further matching
			request.next = h;
					
			// Current thread implicitly registered as selecting thread
			request.matcher.thread = Thread.currentThread();
		
			// Push. On failure the loop starts again and request.next is reset to the new head.
			if (casHead(h, request)){
				// A close that ran while the request was being pushed may have missed it, so the
				// request is cancelled here as close would have done.
				if (!isOpen)
					Matcher.cancel(request, exception);
				return null; // successful transfer
			}
			// failed to PUSH
		}
	}
	
	/**
	 * Terminates this channel preventing further communication on this channel. If receiving is done with a closed channel
	 * an exception is thrown.
	 */
	@Override
	public void close() {
		close(new ApxClosedChanException());
	}

	/**
	 * Method to close the channel with an exception
	 */
	protected final void close(ApxException exception) {
		// The exception is written before isOpen is cleared, so any thread that sees the channel
		// closed also sees the exception.
		this.exception = exception;
		this.isOpen = false;
		boolean cancelled;

		while (true) {
			Request<T> h = head;

			if(h != null) // if there is a stacking request, clear it if it is not valid anymore
				if(h.matcher.isAlreadySelectedOrCanceled()){
					casHead(h, h.next);
					continue;
				}
			
			// An empty stack ends close. Each live request above it is cancelled and popped one at
			// a time.
			if (h == null)
				return;

			// The thread is only unparked if the cancel beats a concurrent match.
			cancelled = Matcher.cancel(h, this.exception);				
			
			// remove it
			casHead(h, h.next);
			
			// Unpark the stacked thread waiting for rendez-vous.
			if(cancelled){
				// a thread cannot match its own request
				if(h.matcher.thread == Thread.currentThread())
					throw new Error("Message passing within the same thread");
				
				LockSupport.unpark(h.matcher.thread);
			}
		}
	}
	
	/**
	 * Returns true, if the channel is open; otherwise returns false.
	 */
	@Override
	public final boolean isOpen() {
		return isOpen;
	}

	/**
	 * Returns the exception associated with the channel or null if it represents the behavior of a closed channel
	 * @return the exception associated with the channel
	 */
	@Override
	public final ApxException exception() {
		return exception;
	}
		
	
}
