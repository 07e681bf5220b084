/*
 * Inflates trace_sale_page_list into the parent, attaching it only when attachToParent is true,
 * and looks up its list and progress bar once by id.
 */
package g7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.core.R

/** The views of trace_sale_page_list. */
class TraceSalePageListBinding(val root: View) {
    val traceRecyclerview: RecyclerView = root.findViewById(R.id.trace_recyclerview)
    val traceSalepageProgressbar: ProgressBar = root.findViewById(R.id.trace_salepage_progressbar)

    companion object {
        // When attaching, root is the parent rather than the layout's own top view.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TraceSalePageListBinding(inflater.inflate(R.layout.trace_sale_page_list, parent, attachToParent))
    }
}
