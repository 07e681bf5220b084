/*
 * Fetches pictures over HTTP and shows them in image views. with() makes a Request that hands each
 * call to the one shared instance, using the view's own context when none was given. load puts the
 * placeholder up, tags the view with the URL and queues the download on a pool of two threads. The
 * decoded bitmap is posted to the main thread and is set only if the view's tag still equals that
 * URL.
 */
package image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import okhttp3.OkHttpClient
import okhttp3.Request as HttpRequest
import java.util.concurrent.Executors

/**
 * Loads pictures by URL into image views: the view shows [defaultDrawable] until the picture has
 * been fetched and decoded on a worker thread. A view handed a newer URL meanwhile keeps that one.
 */
class ImageLoader private constructor() {
    /**
     * This is a getter, so every call builds a new placeholder drawable rather than sharing one
     * between views.
     */
    val defaultDrawable: Drawable get() = ColorDrawable(Color.LTGRAY)

    private val client = OkHttpClient()
    private val worker = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())

    class Request(private val context: Context?) {
        fun load(url: String?, imageView: ImageView) {
            instance.load(context ?: imageView.context, url, imageView)
        }
    }

    private fun load(context: Context, url: String?, imageView: ImageView) {
        imageView.setImageDrawable(defaultDrawable)
        imageView.tag = url
        if (url.isNullOrEmpty()) return
        worker.execute {
            // A failed call, an empty body or bytes that don't decode all yield null and end the
            // task here, so the placeholder stays.
            val bitmap = runCatching {
                client.newCall(HttpRequest.Builder().url(url).build()).execute().use { response ->
                    response.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                }
            }.getOrNull() ?: return@execute
            main.post {
                if (imageView.tag == url) {
                    imageView.setImageDrawable(BitmapDrawable(context.resources, bitmap))
                }
            }
        }
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance

        @JvmStatic
        fun with(context: Context?): Request = Request(context)
    }
}
