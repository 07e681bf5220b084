package memberzoneui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.brivanor.models.MemberConsumeInfo

class OtherConsumeAdapter(private val records: List<MemberConsumeInfo>?) : RecyclerView.Adapter<ConsumeRecordViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ConsumeRecordViewHolder(parent)

    override fun onBindViewHolder(holder: ConsumeRecordViewHolder, position: Int) = holder.bind(records!![position])

    override fun getItemCount() = records?.size ?: 0
}
