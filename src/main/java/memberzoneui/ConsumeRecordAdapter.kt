/*
 * Binds one row per record, taken from a single list that is built once at construction.
 */
package memberzoneui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.brivanor.models.MemberConsumeInfo

/** The member's own consume records, then the other members' records. Either list may be null. */
open class ConsumeRecordAdapter(
    customMembers: List<MemberConsumeInfo>?,
    context: Context?,
    otherMembers: List<MemberConsumeInfo>?,
) : RecyclerView.Adapter<ConsumeRecordViewHolder>() {
    /**
     * A null list counts as empty. With 2 own and 3 other records, positions 0–1 hold the member's
     * own records and positions 2–4 the others'.
     */
    private val records: List<MemberConsumeInfo> = customMembers.orEmpty() + otherMembers.orEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ConsumeRecordViewHolder(parent)

    override fun onBindViewHolder(holder: ConsumeRecordViewHolder, position: Int) = holder.bind(records[position])

    override fun getItemCount() = records.size
}
