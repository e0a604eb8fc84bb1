/*
 * Drives one channel endpoint repeatedly inside a Parallel block. A single driver branch sends
 * values from getValue, or receives values, until one of three things happens: the channel closes,
 * the current branch is interrupted, or the block refuses new branches. Each value it transfers is
 * handed to run in a freshly started branch. Indications are applied to the instance during
 * construction.
 */
package apx.lang.gen;

import apx.lang.ApxClosedChanException;
import apx.lang.IChan;
import apx.lang.indications.IBangIndication;

public abstract class Bang<T> {

	private final IBangIndication<T>[] indications;
	public Choice.Sense sense() { return sense; }
	private final Choice.Sense sense;
	final Parallel parallelBlock;

	public Bang(final Parallel parallelBlock, Choice.Sense sense, IBangIndication<T>... indications) {
		this.parallelBlock= parallelBlock;
		this.sense= sense;
		this.indications= indications;
		for(IBangIndication<T> i: indications)
			i.apply(this);
	}
	
	public abstract IChan<T> getChan();
	public abstract void run(T v) throws Throwable;
	public abstract T getValue();
	
	public IBangIndication<T>[] getIndications() {
		return indications;
	}

	public void start() {
		Branch b= new Branch() {
			@Override public void run() throws Throwable {
				T value= null;
				Branch lastBranch= null;
				while (true) {
          // Execute the bang when possible.
          try {
            switch (sense()) {
            case SEND:
              value= getValue();
              getChan().send(value);
              break;
            case RECEIVE:
              value= getChan().receive();
              break;
            default:
              throw new Error();
            }
          } catch (ApxClosedChanException cce) {
            break;
          }
					
					// Stop once the enclosing branch has been interrupted
					if (Branch.currentBranch().impl.isInterrupted()) {
						break;
					}
					
					// Wait for the branch started last to make progress
					if (lastBranch != null && !lastBranch.impl.isTerminated()) {
						Thread.sleep(0);
					}
					
					// Copied to a final local because value is reassigned on every iteration and
					// the inner branch must see this iteration's value.
					final T captured= value;
					Branch b= new Branch() {
						@Override public void run() throws Throwable {
							Bang.this.run(captured);
						}
					};
					lastBranch= b;
					// startBranch returns false once the block has recorded an exit status, which
					// ends the driver loop.
					if (!parallelBlock.startBranch(b)) break;
				}
			}
		};
		parallelBlock.startBranch(b);
	}

	void addBranch() {
	}
	
}
