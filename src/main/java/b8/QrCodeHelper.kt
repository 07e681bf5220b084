package b8

import android.graphics.Bitmap
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import nj.QrCodeCallback

/** Draws codes (QR and the other zxing formats) as pictures. */
class QrCodeHelper {
    /** The side of a QR code on this screen: half its width. */
    fun getQrSize(activity: FragmentActivity): Int = activity.resources.displayMetrics.widthPixels / 2

    /** Draws the content in the format (a BarcodeFormat name) at the size and hands the picture, or null, to the callback. */
    fun generate(callback: QrCodeCallback, width: Int, height: Int, content: String, format: String, type: Int) {
        val bitmap = runCatching {
            val matrix = MultiFormatWriter().encode(content, BarcodeFormat.valueOf(format), width, height)
            // Row-major index: with a width of 200, index 401 is x = 1, y = 2.
            val pixels = IntArray(matrix.width * matrix.height) { if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE }
            Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }.getOrNull()
        callback.onGenerated(bitmap, type)
    }
}
