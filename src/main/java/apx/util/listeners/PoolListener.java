/*
 * Receives notifications as a pool starts, gains workers and branches, runs and ends branches,
 * then terminates.
 */
package apx.util.listeners;

import java.util.EventListener;

public interface PoolListener extends EventListener {
    void onAddWorker(int worker);
    void onAddBranch(String branch);
    void onRunBranch(int worker, String branch);
    void onTerminateBranch(int worker, String branch);
    void onInit(int workers, boolean threaded);
    void onTerminate();
}
