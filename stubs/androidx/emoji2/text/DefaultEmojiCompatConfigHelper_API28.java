/*
 * Stand-in for a library signature fetcher used from API 28: reads the package's signing
 * certificates (the signing history's current signers).
 */
package androidx.emoji2.text;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import font.SignatureFetcher;

public final class DefaultEmojiCompatConfigHelper_API28 extends SignatureFetcher {
    public DefaultEmojiCompatConfigHelper_API28(int kind) {
        super(kind);
    }

    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
        if (info.signingInfo == null) {
            return super.getSignatures(packageManager, packageName);
        }
        return info.signingInfo.getApkContentsSigners();
    }
}
