/*
 * Inflates the consume record row layout for the parent without attaching it, and looks up its
 * three text views once. bind then copies a record's title, date and amount into them.
 */
package memberzoneui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.R
import com.torlanix.brivanor.models.MemberConsumeInfo

/** One consume record row: its title and date, and the amount. */
class ConsumeRecordViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.brivanor_consume_record_item, parent, false)
) {
    private val title: TextView = itemView.findViewById(R.id.consume_record_title)
    private val date: TextView = itemView.findViewById(R.id.consume_record_date)
    private val amount: TextView = itemView.findViewById(R.id.consume_record_amount)

    /**
     * Each bind overwrites all three fields, so a recycled row keeps nothing of its former record.
     */
    fun bind(info: MemberConsumeInfo) {
        title.text = info.title
        date.text = info.date
        amount.text = info.amount
    }
}
