package nj

import android.graphics.Bitmap
import android.view.View
import com.torlanix.referee.EmployeeReferralCodePopup

/** Shows the referral QR code in the popup; an empty code leaves it hidden. */
class QrCodeCallback(private val popup: EmployeeReferralCodePopup) {
    fun onGenerated(bitmap: Bitmap?, type: Int) {
        if (!popup.isAdded) return
        popup.binding.qrCode.setImageBitmap(bitmap)
        popup.binding.qrCode.visibility = if (bitmap == null) View.GONE else View.VISIBLE
    }
}
