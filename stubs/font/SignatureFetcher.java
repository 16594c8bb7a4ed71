/*
 * Stand-in for a library helper that reads a package's signing signatures (the base form used below
 * API 28; a subclass reads the signing certificates on newer versions).
 */
package font;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureFetcher {
    /** Kind tag passed by the constructor; kept for subclasses. */
    public final int kind;

    public SignatureFetcher(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
