/*
 * Stand-in for a library executor that holds one pending report-fully-drawn task in b until the
 * next frame dispatch runs it once (see app.background.DispatchRunnable kind 2).
 */
package androidx.activity;

import java.util.concurrent.Executor;

public final class i_2 implements Executor {
    public Runnable b;

    @Override
    public void execute(Runnable command) {
        this.b = command;
    }
}
