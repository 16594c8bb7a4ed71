/*
 * Downloads the media at url into a new file in the cache's share folder, then passes it to a
 * ShareTask on the UI thread. run does its network and file work inline, so it has to run off the
 * main thread. The URL suffix and the response Content-Type decide whether the file is a video, a
 * PNG or a JPEG, and that choice sets the extension, the file-name prefix and the MIME type that
 * are passed on. Any failure ends in activity.showError instead of a share.
 */
package app.bridge

import android.webkit.CookieManager
import androidx.core.content.FileProvider
import id.seltavex.app.MainActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class MediaShareTask(
    val url: String,
    val activity: MainActivity,
    val message: String,
    val title: String,
    val packageName: String
) : Runnable {
    override fun run() {
        try {
            // The query string is cut off so that "clip.mp4?token=x" still counts as video, and
            // Locale.ROOT keeps the lowercasing independent of the device locale.
            val lower = url.lowercase(Locale.ROOT).substringBefore('?')
            val isVideo = lower.endsWith(".mp4")
            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15000
                // A video gets a 45 s read timeout and other media get 25 s.
                readTimeout = if (isVideo) 45000 else 25000
                instanceFollowRedirects = true
                // The WebView's cookies for this URL are sent with the request, and a blank cookie
                // string is skipped.
                CookieManager.getInstance().getCookie(this@MediaShareTask.url)?.takeIf { it.isNotBlank() }?.let {
                    setRequestProperty("Cookie", it)
                }
                setRequestProperty("User-Agent", "ExampleAndroid/1.1.0")
            }
            val status = connection.responseCode
            // Any status other than 200, including other 2xx codes, stops the share and puts the
            // code in the message.
            if (status != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
                activity.showError(false, "Gagal menyiapkan media (HTTP $status).")
                return
            }

            val contentType = connection.contentType?.lowercase(Locale.ROOT) ?: if (isVideo) "video/mp4" else "image/jpeg"
            // Either signal is enough to mark a video, so a ".jpg" URL served as "video/mp4" is
            // saved as mp4.
            val video = isVideo || contentType.contains("video/") || contentType.contains("mp4")
            // PNG is chosen only for non-video content, and any other type becomes JPEG.
            val png = !video && contentType.contains("png")
            val extension = when {
                video -> "mp4"
                png -> "png"
                else -> "jpg"
            }
            val mimeType = when {
                video -> "video/mp4"
                png -> "image/png"
                else -> "image/jpeg"
            }
            val prefix = if (video) "example-video" else "example-poster"
            val shareDirectory = File(activity.cacheDir, "share").also { it.mkdirs() }
            // Remove files left over from earlier shares
            shareDirectory.listFiles()?.sortedBy { it.lastModified() }?.forEach {
                // runCatching means one failed delete neither stops the loop nor stops the share.
                runCatching { it.delete() }
            }
            // The millisecond timestamp gives each share its own file name.
            val output = File(shareDirectory, "$prefix-${System.currentTimeMillis()}.$extension")

            // Copies in 8 KB chunks until read returns -1; use closes both streams and finally
            // disconnects, even when an exception is thrown.
            try {
                connection.inputStream.use { input ->
                    output.outputStream().use { fileOutput ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            fileOutput.write(buffer, 0, count)
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }

            // A body under 1024 bytes is refused, and that file stays in the folder until the next
            // share clears it.
            if (output.length() < 1024) {
                activity.showError(false, "Media belum siap dibagikan.")
                return
            }

            val contentUri = FileProvider.getUriForFile(activity, output)
            activity.runOnUiThread(
                ShareTask(message, activity, contentUri, title, video, mimeType, packageName)
            )
        } catch (_: Throwable) {
            // Catching Throwable covers bad URLs, I/O errors and the connection cast, so the
            // caller always gets a message.
            activity.showError(false, "Gagal menyiapkan media. Periksa koneksi lalu coba lagi.")
        }
    }
}
