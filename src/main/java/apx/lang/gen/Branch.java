package apx.lang.gen;

import apx.lang.indications.IBranchIndication;
import apx.lang.parallel.BranchImpl;

import java.util.concurrent.atomic.AtomicInteger;

/**
 *  <p>SOLROMEX PX Branch class.</p>
 *
 *  <p>A Branch is a sequential thread of computation that runs concurrently to other
 *  Branches of a {@link Parallel} block.</p>
 */
public abstract class Branch {
	
	private static final String TOPLEVEL_BRANCH_NAME= "toplevel";

	//
	// Default name generation
	//
	
	private static final AtomicInteger nextID= new AtomicInteger(1);	
	/**
	 * Default names number branches in creation order: branch1, branch2, and so on.
	 */
	public String name= "branch" + nextID.getAndIncrement();
	
	public void setName(String name) {
		this.name= name;
	}
		
	public String getName() {
		return name;
	}
	
	//
	// Indications
	//
	
	private final IBranchIndication[] indications;
	public IBranchIndication[] getIndications() {
		return indications;
	}
	
	//
	// Constructor
	//
	
	public Branch(IBranchIndication... indications) {
		this.indications= indications;
		// Indications are applied after the superclass fields are set but before any subclass
		// fields are set.
		for(IBranchIndication i: indications)
			i.apply(this);
	}
	
	//
	// Normal execution
	//

	/**
	 * Branch entry-point.
	 * An exception thrown by this method is recorded as an abrupt completion
	 * of the branch, assuming that it occurs before any other exception was recorded.
	 * In addition, all remaining branches within the current Parallel block are interrupted.
	 */
	public abstract void run() throws Throwable;

	//
	// Final setup
	//

	/**
	 * Indicates if the Branch runs in its own thread.
	 */
	private boolean runInItsOwnThread;
	public void setRunInItsOwnThread() { runInItsOwnThread= true; }
	public boolean runsInItsOwnThread() { return runInItsOwnThread; }

	private int priority= Thread.NORM_PRIORITY;
	/**
	 * Priority applies only to branches with their own thread, so setRunInItsOwnThread must come
	 * first or this throws UnsupportedOperationException.
	 */
	public void setPriority(int priority) {
		if(!runInItsOwnThread)
			throw new UnsupportedOperationException();
		this.priority= priority;
	}
	public int getPriority() {
		if(!runInItsOwnThread)
			throw new UnsupportedOperationException();
		return priority;
	}

	//
	// Helpers
	//
	
	public BranchImpl impl;
  
  /**
   * Get current active {@link Branch}.
   * @return Current branch, or null if within toplevel.
   */
	public static Branch currentBranch() {
		// Parallel.runBranch sets this for the running thread and clears it to null after run().
		return Parallel.currentBranch.get();
	}
	
	public static String currentName() {
		Branch b= Parallel.currentBranch.get();
		// Outside any branch, the name is "toplevel".
		return b == null ? TOPLEVEL_BRANCH_NAME: b.name;
	}

  /**
   * Enter blocking section. Notifies the implementation that this branch may block.
   *
   * @see #exitBlockingSection()
   */
  public void enterBlockingSection() {
    // While impl is null, this call does nothing.
    if (impl != null) {
      impl.enterBlockingSection();
    }
  }

  /**
   * Exit blocking section.
   *
   * @see #enterBlockingSection()
   */
  public void exitBlockingSection() {
    // While impl is null, this call does nothing.
    if (impl != null) {
      impl.exitBlockingSection();
    }
  }

  @Override
  public String toString() {
    return new StringBuilder()
        .append("Branch ").append(name)
        .append(" [runInItsOwnThread=").append(runInItsOwnThread)
        .append("]")
        .toString();
  }
}
