/*
 * Stand-in for a library cascading menu popup: f is the main-thread handler for delayed submenu
 * work, h the open levels from the outermost in.
 */
package j;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class h_2 {
    public final Handler f = new Handler(Looper.getMainLooper());
    public final ArrayList<g> h = new ArrayList<>();
}
