/*
 * Stand-in for a library font-provider helper: asks the font provider, through the platform
 * FontsContract, for the fonts a request names and expects exactly one.
 */
package emoji;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontsContract;

import fonts.FontResult;
import provider.FontRequest;

public final class FontRequestConfig {
    public FontResult fetchFonts(Context context, FontRequest request)
            throws PackageManager.NameNotFoundException {
        android.provider.FontRequest platformRequest = new android.provider.FontRequest(
                request.getProviderAuthority(), request.getProviderPackage(), request.getQuery(),
                request.getCertificates());
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, platformRequest);
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length != 1) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontResult(fonts[0]);
    }
}
