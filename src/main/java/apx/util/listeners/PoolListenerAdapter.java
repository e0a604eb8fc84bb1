/*
 * Implements every pool callback as an empty method, so a listener can extend it and override only
 * the events it cares about.
 */
package apx.util.listeners;

public class PoolListenerAdapter implements PoolListener {
    public void onAddWorker(int worker) {}

    public void onAddBranch(String branch) {}

    public void onRunBranch(int worker, String branch) {}

    public void onTerminateBranch(int worker, String branch) {}

    public void onInit(int workers, boolean threaded) {}

    public void onTerminate() {}
}
