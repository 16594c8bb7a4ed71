/*
 * Shares one media file, plus optional text, through an ACTION_SEND intent. The content URI
 * travels both as EXTRA_STREAM and as ClipData with the read-grant flag, so the receiving app can
 * open it. For the "whatsapp" target, known package names are tried before the system chooser;
 * other targets go straight to the chooser. Success and failure are both reported through
 * activity.showError, with true and false respectively.
 */
package app.bridge;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.seltavex.app.MainActivity;

import java.util.Iterator;

public final class ShareTask implements Runnable {
    public final String target;
    public final MainActivity activity;
    public final Uri fileUri;
    public final String chooserTitle;
    public final boolean isVideo;
    public final String mimeType;
    public final String text;

    public ShareTask(String target, MainActivity activity, Uri fileUri, String chooserTitle, boolean isVideo, String mimeType, String text) {
        this.target = target;
        this.activity = activity;
        this.fileUri = fileUri;
        this.chooserTitle = chooserTitle;
        this.isVideo = isVideo;
        this.mimeType = mimeType;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Set to true only after startActivity has returned; every exception path leaves it false,
        // which triggers the failure message.
        boolean shared;
        String target = this.target;
        MainActivity activity = this.activity;
        Uri uri = this.fileUri;
        String chooserTitle = this.chooserTitle;
        String mimeType = this.mimeType;
        boolean isVideo = this.isVideo;
        String text = this.text;
        try {
            Intent putExtra = new Intent("android.intent.action.SEND").setType(mimeType).putExtra("android.intent.extra.STREAM", uri);
            // Text is attached only when StringsKt.isBlank reports false for it.
            if (!StringsKt.isBlank(text)) {
                putExtra.putExtra("android.intent.extra.TEXT", text);
            }
            try {
                putExtra.setClipData(ClipData.newRawUri(isVideo ? "Video Contoh" : "Poster Contoh", uri));
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                // read the content URI carried in the ClipData.
                putExtra.addFlags(1);
                if (Intrinsics.areEqual(target, "whatsapp")) {
                    // Share straight to the first installed WhatsApp variant, else fall back to the chooser.
                    Iterator it = CollectionsKt.listOf(new String[]{"com.whatsapp", "com.whatsapp.w4b"}).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            activity.startActivity(Intent.createChooser(putExtra, chooserTitle));
                            break;
                        }
                        String packageName = (String) it.next();
                        // Each candidate works on a copy of the shared intent, so a package set
                        // for one attempt does not carry over to the next one or to the chooser
                        // fallback.
                        Intent intent = new Intent(putExtra);
                        intent.setPackage(packageName);
                        Intrinsics.checkNotNullExpressionValue(intent, "setPackage(...)");
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            // The chosen package gets an explicit read grant before launch, in
                            // addition to the intent flag.
                            activity.grantUriPermission(packageName, uri, 1);
                            activity.startActivity(intent);
                            break;
                        }
                    }
                } else {
                    activity.startActivity(Intent.createChooser(putExtra, chooserTitle));
                }
                shared = true;
                // The success message is inside the try, so if showError itself throws, shared
                // drops back to false and the failure message follows.
                activity.showError(true, isVideo ? "Video & teks siap dibagikan." : "Poster & teks siap dibagikan.");
            } catch (Throwable unused) {
                shared = false;
            }
        } catch (Throwable unused2) {
            shared = false;
        }
        if (!shared) {
            activity.showError(false, "Tidak dapat membuka menu bagikan di HP.");
        }
    }
}
