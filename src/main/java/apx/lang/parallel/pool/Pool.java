/*
 * Keeps daemon worker threads and a lock-free LIFO stack of pending branches chained through their
 * nextBranch fields. submit pushes with compareAndSet and wakes workers, while takeBranch pops the
 * same way, parking while the stack is empty and throwing InterruptedException once the thread is
 * interrupted or the pool terminated. No worker exists until initialize runs. Branches entering a
 * blocking section lower a running count, and the pool adds a worker while that count is below the
 * processor count. Listeners live in a static collection shared by every Pool instance.
 */
package apx.lang.parallel.pool;

import apx.util.listeners.PoolListener;

import java.util.Collection;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

public class Pool
	{
	private final boolean allowToCreateThread;
	private final int initialNumberOfThreads;
	
	public boolean getAllowToCreateThread() {
		return allowToCreateThread;
	}
	
	public int getIntialNumberOfThreads() {
		return initialNumberOfThreads;
	}
	
	private static final Collection<PoolListener> listenerSet = new Vector<PoolListener>();
	
	public static Collection<PoolListener> listeners() {
		return listenerSet;
	}
	
	public void addListener(PoolListener listener) {
		listenerSet.add(listener);
	}
	
	public void removeListener(PoolListener listener) {
		listenerSet.remove(listener);
	}
	
	public PoolListener[] listenerArray() {
		return listenerSet.toArray(new PoolListener[listenerSet.size()]);
	}
	
	Pool()
		{
		this(true);
		}
	Pool(int initialCores)
		{
		this(initialCores, true);
		}

	Pool(boolean allowToCreateThread)
		{
		this(Runtime.getRuntime().availableProcessors(), allowToCreateThread);
		}
	
	Pool(int initialNumberOfThreads, boolean allowToCreateThread) {
		apx.licensemanager.LicenseGuard.ensureLicensed();
		this.allowToCreateThread = allowToCreateThread;
		this.initialNumberOfThreads = initialNumberOfThreads;
	}

	private boolean initialized = false;
	
	public void initialize() {
		if(!initialized) {
			initialized = true;
			for(PoolListener listener : listenerArray()) {
				listener.onInit(initialNumberOfThreads, allowToCreateThread);
			}
			
			// Each addWorker also increments runningCount, so after this loop the count equals
			// initialNumberOfThreads.
			for(int i=0; i<initialNumberOfThreads; i++){
				addWorker();
			}
		}
	}
	
	private void addWorker()
		{
		PoolWorker worker=new PoolWorker(this);
		
		for(PoolListener listener : listenerArray()) {
			listener.onAddWorker(worker.id);
		}
		
		workers.add(worker);
		runningCount.incrementAndGet();
		worker.setDaemon(true);
		worker.start();
		}

	public void submit(BranchImplPool b)
		{
		for(PoolListener listener : listenerArray()) {
			listener.onAddBranch(b.branch.getName());
		}
		
		// lock-free push onto the shared branch stack
		BranchImplPool t;
		do
			{
			t=branchQueue.get();
			b.nextBranch=t;
			} while(!branchQueue.compareAndSet(t,b));
		// the stack was empty, so workers may be parked
		if(t==null)
			{
			for(int i=0;i<workers.size();i++)
				{
				LockSupport.unpark(workers.get(i));
				}
			}
		}

	BranchImplPool takeBranch() throws InterruptedException
		{
		BranchImplPool result;
		while(true)
			{
			if(Thread.interrupted() || terminated)
				throw new InterruptedException(strings[2]);

			result=branchQueue.get();
			// park may return early or on interrupt, and the loop then checks the interrupt flag
			// and terminated again before rereading the stack.
			if(result==null)
				LockSupport.park();
			else
				{
				// This fails if another worker popped or a submit pushed in between, and the loop
				// then rereads the top and retries.
				if(branchQueue.compareAndSet(result,result.nextBranch))
					return result;
				}
			}
		}

	public void addToWorker(BranchImplPool b)
		{
		// prefer the calling worker, otherwise pick one round-robin
		PoolWorker w;
		try
			{
			// A caller that is not a PoolWorker fails the cast and falls back to round-robin,
			// which divides by workers.size(), so initialize must already have created at least
			// one worker.
			w=(PoolWorker)Thread.currentThread();
			} catch(ClassCastException e)
			{
			w=null;
			}
		if(w==null)
			w=workers.get((nextWorker++)%workers.size());
		BranchImplPool t;
		do
			{
			t=w.current.get();
			b.nextBranch=t;
			} while(!w.current.compareAndSet(t,b));

		for(int i=0;i<workers.size();i++)
			{
			LockSupport.unpark(workers.get(i));
			}
		}

	public void branchBlocked(BranchImplPool b)
		{
		int rc=runningCount.decrementAndGet();
		blockedCount++;
		// Example: with 4 processors and 4 running, one blocking branch drops the count to 3,
		// which is below 4, so a worker is added and addWorker brings the count back to 4.
		if((rc<processors)&&allowToCreateThread)
			addWorker();
		}

	public void branchUnblocked(BranchImplPool b)
		{
		unblockedCount++;
		runningCount.incrementAndGet();
		}

	public String strategyDescription()
		{
		return strings[0];
		}

	public int runningThreads()
		{
		return workers.size();
		}

	public int maxThreads()
		{
		// The count is taken against PoolWorker.nextId as captured in reservedThreads when this
		// pool was built, not against the current workers list.
		return PoolWorker.nextId-reservedThreads;
		}

	int nextWorker=0;
	AtomicReference<BranchImplPool> branchQueue=new AtomicReference<BranchImplPool>();
	Vector<PoolWorker> workers=new Vector<PoolWorker>();
	private int processors=Runtime.getRuntime().availableProcessors();
	private AtomicInteger runningCount=new AtomicInteger(0);
	int blockedCount=0;
	int unblockedCount=0;
	// set by terminate, as a worker clears the interrupt left over from its branch
	private volatile boolean terminated=false;
	private final int reservedThreads=PoolWorker.nextId;
	private static final String strings[]={"",
	"",
	""};

	public String getVersion()
		{
		return strings[1];
		}

	public void terminate()
		{
		for(PoolListener listener : listenerArray()) {
			listener.onTerminate();
		}
		
		// Interrupting unparks each worker, so one parked in takeBranch wakes and throws.
		terminated=true;
		for(PoolWorker worker:workers)
			{
			worker.interrupt();
			}
		}
	}
