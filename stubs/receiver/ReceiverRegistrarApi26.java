/*
 * Stand-in for a library's API 26-32 context helpers: registers a broadcast receiver (only the
 * instant-apps visibility flag exists before API 33) and starts a foreground service.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class ReceiverRegistrarApi26 {
    private ReceiverRegistrarApi26() {
    }

    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter,
            String permission, Handler scheduler, int flags) {
        return context.registerReceiver(receiver, filter, permission, scheduler,
                flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
