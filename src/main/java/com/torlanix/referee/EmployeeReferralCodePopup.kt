/*
 * Dialog that shows an employee's name and code, plus a QR image of their referral code, with all
 * three values read from the argument bundle that newInstance builds. onCreateView binds the
 * layout, onStart sizes the window, and onViewCreated fills the fields and asks QrCodeHelper to
 * generate the image, handing this fragment to a QrCodeCallback that receives the result. Because
 * isCancelable is false, back presses and taps outside do not close it.
 */
package com.torlanix.referee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import b8.QrCodeHelper
import com.google.zxing.BarcodeFormat
import g7.EmployeeReferralCodePopupBinding
import app.core.base.config.AppConfig
import lj.NavigationClickListener
import image.ImageLoader
import theme.ThemeHelper
import nj.QrCodeCallback
import app.core.DrawableResources
import app.core.StringResources
import appres.LayoutIds

class EmployeeReferralCodePopup : DialogFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws because it is lateinit.
     */
    lateinit var binding: EmployeeReferralCodePopupBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutIds.employee_referral_code_popup, container, false)
        binding = EmployeeReferralCodePopupBinding.bind(view)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The width is 80% of the screen width, so 1080 px gives 864 px, and the height wraps
            // the content.
            val width = (0.8f * resources.displayMetrics.widthPixels).toInt()
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            setLayout(width, height)
            setBackgroundDrawableResource(DrawableResources.bg_employee_referral_code_popup)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        // A blank host-configured title falls back to the bundled string resource.
        binding.title.text = AppConfig.HostConfig.getEmployeeReferralCodeTitle().ifBlank {
            binding.root.context.getString(StringResources.brivanor_item_employee_referral_code)
        }
        // Missing arguments or keys yield an empty string, never null.
        binding.name.text = arguments?.getString(ARG_EMPLOYEE_NAME, "").orEmpty()
        binding.employeeCode.text = requireContext().getString(
            StringResources.employee_referral_code_popup_employee_code,
            arguments?.getString(ARG_EMPLOYEE_CODE, "").orEmpty(),
        )
        ThemeHelper.getInstance().applyTheme(binding.closeBtn)
        binding.shopLogo.setImageDrawable(ImageLoader.getInstance().defaultDrawable)
        binding.closeBtn.setOnClickListener(NavigationClickListener(this@EmployeeReferralCodePopup))

        // QR generation is requested only when the context is a FragmentActivity, and otherwise no
        // image is generated.
        context?.let {
            if (it is FragmentActivity) {
                QrCodeHelper().run {
                    val size = getQrSize(it)
                    // The same size is passed for width and height, so the image is square.
                    generate(
                        QrCodeCallback(this@EmployeeReferralCodePopup),
                        size,
                        size,
                        arguments?.getString(ARG_EMPLOYEE_REFERRAL_CODE, "").orEmpty(),
                        BarcodeFormat.QR_CODE.name,
                        // QR code type
                        99,
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_EMPLOYEE_NAME = "arg_employee_name"
        private const val ARG_EMPLOYEE_CODE = "arg_employee_code"
        private const val ARG_EMPLOYEE_REFERRAL_CODE = "arg_employee_referral_code"

        /**
         * Stores the three values in the arguments bundle, so they survive fragment re-creation.
         */
        fun newInstance(
            employeeName: String,
            employeeCode: String,
            employeeReferralCode: String,
        ): EmployeeReferralCodePopup = EmployeeReferralCodePopup().apply {
            arguments = Bundle().apply {
                putString(ARG_EMPLOYEE_NAME, employeeName)
                putString(ARG_EMPLOYEE_CODE, employeeCode)
                putString(ARG_EMPLOYEE_REFERRAL_CODE, employeeReferralCode)
            }
        }
    }
}
