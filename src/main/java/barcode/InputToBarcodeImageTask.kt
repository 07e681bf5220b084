package barcode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.torlanix.event.GenBarCodeEvent
import de.greenrobot.event.EventBus
import java.util.concurrent.Executors

/**
 * Draws the input as a barcode of the format and size on a worker thread, then posts a
 * GenBarCodeEvent with the picture (null if the input cannot be drawn in that format) from the
 * main thread.
 */
class InputToBarcodeImageTask(private val width: Int, private val height: Int, private val format: BarcodeFormat) {

    /**
     * A null input is drawn as an empty string. The event still carries the original input, which
     * may be null.
     */
    fun execute(input: String?) {
        // Drawing runs off the main thread. The event is posted from the main thread, so
        // subscribers receive it there.
        worker.execute {
            val bitmap = runCatching { draw(input.orEmpty()) }.getOrNull()
            main.post { EventBus.getDefault().post(GenBarCodeEvent(bitmap, input)) }
        }
    }

    private fun draw(input: String): Bitmap {
        // Encoding failures are caught in execute and become a null picture.
        val matrix = MultiFormatWriter().encode(input, format, width, height)
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * The single worker is shared by every task, so barcodes are drawn one at a time, in the order
     * they were requested.
     */
    companion object {
        private val worker = Executors.newSingleThreadExecutor()
        private val main = Handler(Looper.getMainLooper())
    }
}
