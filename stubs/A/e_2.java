/*
 * Stand-in for a library content-info builder interface: extras (b), link Uri (f), flags (v) and
 * build (n), which gives the finished h_2.
 */
package A;

import android.net.Uri;
import android.os.Bundle;

public interface e_2 {
    void b(Bundle extras);

    void f(Uri linkUri);

    void v(int flags);

    h_2 n();
}
