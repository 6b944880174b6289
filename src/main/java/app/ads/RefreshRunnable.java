/*
 * Runnable that calls refresh on the BillingHost held by its RefreshTask; RefreshTask posts it to
 * the UI thread.
 */
package app.ads;

public final class RefreshRunnable implements Runnable {
    public final RefreshTask task;

    public RefreshRunnable(RefreshTask refreshTask) {
        this.task = refreshTask;
    }

    @Override
    public final void run() {
        this.task.host.refresh();
    }
}
