/*
 * Draws a barcode scanner overlay. It tints the whole view half-transparent black, clears a
 * rounded window centered in the view at the size of camera_active_area, and strokes white
 * L-shaped brackets at the window's corners. The layout inflated in init supplies both that area
 * and the close icon, whose clicks setCloseBtnClickListener forwards.
 */
package com.torlanix.scan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import display.DisplayUtils
import resources.R
import utils.ViewFinder
import kotlin.math.roundToInt

class ScannerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val cameraActiveArea: View by ViewFinder.bindView(this, R.id.camera_active_area)

    private val closeBtn: View by ViewFinder.bindView(this, R.id.barcode_scanner_close_icon)

    /**
     * 127.5 rounds to 128 of 255, so the tint is about half-opaque black.
     */
    private val overlayColor = ColorUtils.setAlphaComponent(Color.BLACK, 127.5.roundToInt())
    private val cornerPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 16f
        color = context.getColor(R.color.white)
    }
    /**
     * CLEAR mode erases the pixels under the shape, punching the scanner window through the tint.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val activeRect = RectF()
    /**
     * Both are dp converted to pixels; each corner arc's oval is cornerRadius wide, so the arc's
     * own radius is half of it.
     */
    private val cornerRadius = DisplayUtils.dpToPx(context, 6f)
    private val cornerLength = DisplayUtils.dpToPx(context, 20f)

    init {
        View.inflate(context, R.layout.barcode_scanner_overlay_layout, this)

        // A ViewGroup skips onDraw by default; without this the overlay would never be painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // Centers a rect of the active area's size in this view; for example, a 1080-wide view
        // with a 600-wide area gives left 240 and right 840. Only the area's size is used, not its
        // laid-out position.
        activeRect.set(
            (this@ScannerOverlayView.width - cameraActiveArea.width) / 2f,
            (this@ScannerOverlayView.height - cameraActiveArea.height) / 2f,
            (this@ScannerOverlayView.width - cameraActiveArea.width) / 2f + cameraActiveArea.width,
            (this@ScannerOverlayView.height - cameraActiveArea.height) / 2f + cameraActiveArea.height
        )

        // 繪製背景顏色
        canvas.drawColor(overlayColor)

        // 繪製中間透明區域
        canvas.drawRoundRect(activeRect, cornerRadius, cornerRadius, clearPaint)

        // 繪製白色外框的四個角
        val left = (this@ScannerOverlayView.width - cameraActiveArea.width) / 2f
        val top = (this@ScannerOverlayView.height - cameraActiveArea.height) / 2f
        val right = (this@ScannerOverlayView.width - cameraActiveArea.width) / 2f + cameraActiveArea.width
        val bottom = (this@ScannerOverlayView.height - cameraActiveArea.height) / 2f + cameraActiveArea.height

        val path = Path()

        // 左上角
        path.moveTo(left, top + cornerRadius)
        // Android angles start at 3 o'clock and run clockwise, so 180 to 270 is the top-left
        // quarter of the small oval, ending at (left + cornerRadius/2, top); forceMoveTo true
        // makes the arc its own contour.
        path.arcTo(RectF(left, top, left + cornerRadius, top + cornerRadius), 180f, 90f, true)
        // Two straight strokes, each cornerLength long, leave the arc's ends along the top and
        // left edges; the other corners mirror this with their own start angles.
        path.moveTo(left + cornerRadius / 2, top)
        path.lineTo(left + cornerRadius / 2 + cornerLength, top)
        path.moveTo(left, top + cornerRadius / 2)
        path.lineTo(left, top + cornerRadius / 2 + cornerLength)

        // 右上角
        path.moveTo(right - cornerRadius, top)
        path.arcTo(RectF(right - cornerRadius, top, right, top + cornerRadius), 270f, 90f, true)
        path.moveTo(right - cornerRadius / 2, top)
        path.lineTo(right - cornerRadius / 2 - cornerLength, top)
        path.moveTo(right, top + cornerRadius / 2)
        path.lineTo(right, top + cornerRadius / 2 + cornerLength)

        // 左下角
        path.moveTo(left, bottom - cornerRadius)
        path.arcTo(RectF(left, bottom - cornerRadius, left + cornerRadius, bottom), 90f, 90f, true)
        path.moveTo(left + cornerRadius / 2, bottom)
        path.lineTo(left + cornerRadius / 2 + cornerLength, bottom)
        path.moveTo(left, bottom - cornerRadius / 2)
        path.lineTo(left, bottom - cornerRadius / 2 - cornerLength)

        // 右下角
        path.moveTo(right, bottom - cornerRadius)
        path.arcTo(RectF(right - cornerRadius, bottom - cornerRadius, right, bottom), 0f, 90f, true)
        path.moveTo(right - cornerRadius / 2, bottom)
        path.lineTo(right - cornerRadius / 2 - cornerLength, bottom)
        path.moveTo(right, bottom - cornerRadius / 2)
        path.lineTo(right, bottom - cornerRadius / 2 - cornerLength)

        // The 16px stroke is centered on the path, so half its width falls inside the cleared
        // window.
        canvas.drawPath(path, cornerPaint)

        super.onDraw(canvas)
    }

    fun setCloseBtnClickListener(onClick: () -> Unit) {
        // Each call replaces the earlier listener, because setOnClickListener keeps only one.
        closeBtn.setOnClickListener { onClick() }
    }
}
