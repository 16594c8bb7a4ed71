/*
 * Stand-in for kotlin's platform SDK-version probe: Build.VERSION.SDK_INT read reflectively, so it is
 * null when the code does not run on Android.
 */
package platform;

public final class SdkVersions {
    public static final Integer sdkVersion = readSdkVersion();

    private SdkVersions() {
    }

    private static Integer readSdkVersion() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer ? (Integer) value : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
