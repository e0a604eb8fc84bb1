package apx.lang;

import apx.lang.gen.Select;
import apx.lang.serial.ShareCloner;
import apx.lang.sync.Matcher;
import apx.lang.sync.Request;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/**
 * The AsyncChan class implements a channel backed by
 * a lock-free queue of requests.
 * Send and receive operations both have their
 * implementation in the transfer method.
 * When no data is available and a receive occurs a
 * Request is created and enqueued in the buffer; the
 * thread waits to be matched. When a send occurs, if
 * there is a waiting receive request the data, already
 * cloned, is passed to it immediately.
 * Otherwise the thread creates a new send Request and
 * enqueues it in the buffer, with data being already cloned,
 * and returns without waiting. Once the number of buffered
 * requests exceeds the capacity, further senders wait
 * until they are matched.
 *
 */
public final class AsyncChan<T> implements IChan<T> {
	
	/**
	 * The object that clones messages.
	 */
	final Cloner<T> cloner;
	
	/**
	 * Max number of messages in waiting queue before send operations wait to be matched.
	 */
	final int capacity;
		
	/**
	 * The default capacity of the buffer.
	 */
	static final int defaultCapacity = 100000;
	
	/**
	 * The initial sentinel node of the queue.
	 */
	private final Request<T> dummy = new Request<T>(-1, null, null);
	
	/**
	 * A Request head reference.
	 */
	private volatile Request<T> head = dummy;
	
	/**
	 * A Request tail reference.
	 */
	private volatile Request<T> tail = dummy;
	
	/**
	 * Request head atomic updater object, to be used by the head compare and set method.
	 */
	@SuppressWarnings("rawtypes")
	private static final AtomicReferenceFieldUpdater<AsyncChan, Request> headUpdater = AtomicReferenceFieldUpdater
			.newUpdater(AsyncChan.class, Request.class, "head");

	/**
	 * Request tail atomic updater object, to be used by the tail compare and set method.
	 */
	@SuppressWarnings("rawtypes")
	private static final AtomicReferenceFieldUpdater<AsyncChan, Request> tailUpdater = AtomicReferenceFieldUpdater
			.newUpdater(AsyncChan.class, Request.class, "tail");

	/**
	 * Sent dummy request for optimistic send messages.
	 */
	static final Request<?> SENT = new Request<Object>(-3, null, null);
	
	/**
	 * Buffered messages count of this channel.
	 */
	public final AtomicInteger bufCount = new AtomicInteger();
			
	/**
	 * The boolean flag that indicates whether the channel is open or not.
	 */
	private volatile boolean isOpen = true;
	
	/**
	 * The exception passed to a cancelled matcher
	 */
	private volatile ApxException exception = null;
			
	/**
	 * Creates an asynchronous channel with an initial capacity.
	 * 
	 * @param cloner
	 *            The cloner used to deep clone messages that are sent or read
	 *            from the channel
	 * @param capacity
	 *            The initial capacity of the buffer in number of buffered messages
	 */
	public AsyncChan(Cloner<T> cloner, int capacity) {
		this.cloner = cloner;
		this.capacity = capacity;
	}

	/**
	 * Creates an asynchronous channel with shared messages (no deep cloning) and
	 * default initial capacity.
	 */
	public AsyncChan() {
		// ShareCloner shares messages, so sender and receiver see the same object.
		this(new ShareCloner<T>(), defaultCapacity);
	}

	/**
	 * Creates an asynchronous channel with default initial capacity.
	 * 
	 * @param cloner
	 *            The cloner used to deep clone messages that are sent or read
	 *            from the channel
	 */
	public AsyncChan(Cloner<T> cloner) {
		this(cloner, defaultCapacity);
	}

	/**
	 * Creates an asynchronous channel with shared messages (no deep cloning) and
	 * a declared capacity.
	 */
	public AsyncChan(int capacity) {
		this(new ShareCloner<T>(), capacity);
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
	
	/**
	 * Compare and set on tail
	 * @param cmp
	 * @param val
	 * @return
	 */
	private boolean casTail(Request<T> cmp, Request<T> val) {
		return tailUpdater.compareAndSet(this, cmp, val);
	}
	
	@Override
	public void send(T t) throws ApxInterruptedException, ApxClosedChanException {
		// After close, exception() is non-null because close writes the exception before clearing
		// isOpen.
		if (!isOpen)
			throw exception().newException();
					
		Matcher m = new Matcher(null);
		Request<T> sendReq = new Request<T>(Request.SEND, m, null);
		// The clone is made before the request becomes visible, so a matching receiver only ever
		// sees the cloned value.
		sendReq.value = cloner.deepClone(t);
		
		// A null result means the request was buffered and must wait. SENT or a matched request
		// means the send is already complete.
		if (transfer(sendReq) == null) {
			// If the request was buffered, then the matcher is added to the thread selection.
			Select.awaitSelection(m);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public T receive() throws ApxInterruptedException, ApxClosedChanException {
		if (!isOpen)
			throw exception().newException();
				
		Matcher m = new Matcher(null);
		Request<T> receiveReq = new Request<T>(Request.RECEIVE, m, null);
		
		if (transfer(receiveReq) == null) {
			// If the request was buffered, then the matcher is added to the thread selection.
			Select.awaitSelection(m);
		}
		
		// The matching sender stores the value before unparking this thread, so it is set when the
		// wait ends.
		return (T) receiveReq.value;
	}
	
	public Request<?> transfer(Request<T> buffReq) throws ApxInterruptedException {
		while (true) {
			Request<T> t = tail;
			Request<T> h = head;
			// The sentinels use the senses -1 and -3, which never equal a request's sense. The queue
			// only holds one sense at a time. If it is empty, or its tail has the same sense, the
			// request is appended; otherwise it is matched against the oldest request.
			if (h == t || t.sense == buffReq.sense) {
				Request<T> n = t.next;
				// Re-read the tail so that n is known to be the next node of the current tail.
				if (t != tail)
					continue;
				if (n != null) {
					// The tail is lagging behind a node already linked by another thread. Help
					// swing it forward, then retry.
					if (casTail(t, n))
						continue;
				} else {
					// Only one thread can link onto a null next, so concurrent appends are ordered
					// by this CAS.
					if (t.casNext(n, buffReq)) { // link on tail 
						// Current thread implicitly registered as selecting thread
						buffReq.matcher.thread = Thread.currentThread();
												
						// Failure is harmless: another thread has already advanced the tail, or
						// will help do so.
						casTail(t, buffReq); // swing tail to the new node
						// A close that ran while the request was being linked may have missed it, so
						// the request is cancelled here as close would have done.
						if (!isOpen)
							Matcher.cancel(buffReq, exception);
						// The count checked against capacity is this channel's own.
						bufCount.incrementAndGet();
						if (buffReq.sense == Request.RECEIVE)
							return null; // receive with empty buffer is buffered waiting to be matched
						else
							// optimistic send
							// finishes its execution without being released by
							// another thread
							if (bufCount.get() > capacity) // if the limit is reached, then return null
								// the sender waits to be matched
								return null;
							else
								return SENT;
					}
				}
			} else // matching
			{
				// head is always a sentinel, and the oldest buffered request is head.next. A
				// matched node becomes the new sentinel.
				Request<T> n = h.next;
				if (t != tail || h != head || n == null)
					continue; // inconsistent snapshot; retry
				
				// Another path, such as a select or close, has already settled n. It is dropped
				// instead of being matched.
				if (n.matcher.isAlreadySelectedOrCanceled()){
					// help h out
	                if (casHead(h, n)){
						// Unlinks the old sentinel so it keeps no reference into the live queue.
						h.next = null;
						bufCount.decrementAndGet();
	                }
            		continue;
				}
				else {
					// this is a try matching
					if (!Matcher.match(buffReq, n)) {
						// A failed match with no selection yet means a race lost to another
						// thread, so try the next request. If a selection is set, this request was
						// already settled elsewhere.
						if (buffReq.matcher.selection() == null) {
							// is the selection try active?
							//try again
							continue;
						} else
							// not active anymore; rendezvous unsuccessful
							return null; 
					}

					// if match: dequeue
					// match and remove on the queue
					if (casHead(h, n)) {
						h.next = null;
						bufCount.decrementAndGet();
					}
					
					// deliver message
					if (buffReq.sense == Request.RECEIVE) {
						// The receiver takes the buffered value, and Request.dummy records that it
						// was taken. For a send, the value goes to the waiting receiver.
						buffReq.value = n.value;
						n.value = Request.dummy; // marks the message as taken
					} else {
						n.value = buffReq.value;
					}			
	
					// Unpark the buffered thread waiting for rendez-vous.
					LockSupport.unpark(n.matcher.thread);
					// A non-null result tells send or receive not to wait.
					return n;
				}
			}
		}
	}
	
	/**
	 * Returns true, if the channel is open; otherwise returns false.
	 */
	@Override
	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * Returns the exception associated with the channel or null if it represents the behavior of a closed channel
	 * @return the exception associated with the channel
	 */
	@Override
	public ApxException exception() {
		return exception;
	}

	/**
	 * Closes this channel preventing further communication on this channel. If receiving is done with an opened channel
	 * after this call, the 'ApxClosedChannelException' will be thrown.
	 * 
	 */
	@Override
	public void close() {
		close(new ApxClosedChanException());
	}

	/**
	 * Method to close the channel with an exception
	 */
	protected void close(ApxException exception) {
		// The exception is written before isOpen is cleared, so any thread that sees the channel
		// closed also sees the exception.
		this.exception = exception;
		this.isOpen = false;
		boolean cancelled;
		while (true) {
			Request<T> t = tail;
			Request<T> h = head;
			// When the queue is empty, help a lagging tail if there is one; close finishes once
			// tail.next is null.
			if (h == t) {
				Request<T> n = t.next;
				if (n != null)
					casTail(t, n); // help tail out
				else
					return;
			} else {
				Request<T> n = h.next;
				if (t != tail || h != head || n == null)
					continue; // inconsistent snapshot; retry			
				else if (n.matcher.isAlreadySelectedOrCanceled()) {
					// help h out
					if (casHead(h, n)) {
						h.next = null;
						bufCount.decrementAndGet();
					}
					continue;
				} else {
					// h is the sentinel; the first buffered request is n
					cancelled = Matcher.cancel(n, this.exception);
									
					// remove it
					if (casHead(h, n)) {
						h.next = null;
						bufCount.decrementAndGet();
					}
					
					// Unpark the buffered thread waiting for rendez-vous.
					if(cancelled)
						LockSupport.unpark(n.matcher.thread);
				}
			}
		}	
	}

}
