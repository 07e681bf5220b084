/*
 * Wraps an already inflated employee_referral_code_popup view. It looks up the title, name, code,
 * close button, shop logo and QR code image once by id, and inflates nothing itself.
 */
package g7

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.R

/** The views of employee_referral_code_popup. */
class EmployeeReferralCodePopupBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val name: TextView = root.findViewById(R.id.name)
    val employeeCode: TextView = root.findViewById(R.id.employee_code)
    val closeBtn: TextView = root.findViewById(R.id.close_btn)
    val shopLogo: ImageView = root.findViewById(R.id.shop_logo)
    val qrCode: ImageView = root.findViewById(R.id.qr_code)

    companion object {
        @JvmStatic
        fun bind(view: View) = EmployeeReferralCodePopupBinding(view)
    }
}
