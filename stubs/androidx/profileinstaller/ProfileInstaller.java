/*
 * Stand-in for a library profile-install diagnostics callback: onResultReceived with a result code
 * and its payload, onDiagnosticReceived for a diagnostic notice.
 */
package androidx.profileinstaller;

import java.io.Serializable;

public final class ProfileInstaller {
    private ProfileInstaller() {
    }

    public interface DiagnosticsCallback {
        void onResultReceived(int resultCode, Serializable payload);

        void onDiagnosticReceived();
    }
}
