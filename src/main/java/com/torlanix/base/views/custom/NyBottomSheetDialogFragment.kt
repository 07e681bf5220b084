package com.torlanix.base.views.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose subclass gives its content view and may set the sheet's background. */
abstract class NyBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Subclasses build the sheet's content here, and it becomes the fragment's whole view.
     */
    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * Routing through the abstract method makes every subclass supply a view, so this never
     * returns null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateContentView(inflater, container, savedInstanceState)

    /** The sheet is the content view's parent once the dialog holds it. */
    fun setSheetBackground(@DrawableRes background: Int) {
        (view?.parent as? View)?.setBackgroundResource(background)
    }
}
