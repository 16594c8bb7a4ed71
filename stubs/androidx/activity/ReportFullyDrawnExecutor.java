/*
 * Stand-in for a library executor that holds one pending report-fully-drawn task in mRunnable until the
 * next frame dispatch runs it once (see app.background.DispatchRunnable kind 2).
 */
package androidx.activity;

import java.util.concurrent.Executor;

public final class ReportFullyDrawnExecutor implements Executor {
    public Runnable mRunnable;

    @Override
    public void execute(Runnable command) {
        this.mRunnable = command;
    }
}
