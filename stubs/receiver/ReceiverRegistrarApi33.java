/*
 * Stand-in for a library's API 33+ receiver registration: the flags must say RECEIVER_EXPORTED or
 * RECEIVER_NOT_EXPORTED and are handed to the platform as they are.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class ReceiverRegistrarApi33 {
    private ReceiverRegistrarApi33() {
    }

    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter,
            String permission, Handler scheduler, int flags) {
        boolean exported = (flags & Context.RECEIVER_EXPORTED) != 0;
        boolean notExported = (flags & Context.RECEIVER_NOT_EXPORTED) != 0;
        if (exported == notExported) {
            throw new IllegalArgumentException("Exactly one of RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
        }
        return context.registerReceiver(receiver, filter, permission, scheduler, flags);
    }
}
