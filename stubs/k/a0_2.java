/*
 * Stand-in for a library profile-install diagnostics callback: o with a result code and its
 * payload, r for a diagnostic notice.
 */
package k;

import java.io.Serializable;

public interface a0_2 {
    void o(int resultCode, Serializable payload);

    void r();
}
