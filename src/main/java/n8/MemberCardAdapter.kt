/*
 * Shows the cards as radio rows and keeps the single pick as a position. selectedCode reads the
 * card code at that position and is null while nothing is picked. CardListTypeToken carries the
 * list's generic type for Gson.
 */
package n8

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.core.R
import com.google.gson.reflect.TypeToken
import com.torlanix.data.model.brivanor.MemberCardsDetailData
import format.PointFormatter
import java.math.BigDecimal

/** The member's cards to move points to, one to pick: each row shows the card code and its points. */
class MemberCardAdapter : RecyclerView.Adapter<MemberCardAdapter.Holder>() {
    var items: List<MemberCardsDetailData.CardDetail> = emptyList()
    /**
     * NO_POSITION (-1) means nothing is picked; getOrNull then yields null.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    val selectedCode: String?
        get() = items.getOrNull(selectedPosition)?.code

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.card_radio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.member_card_transfer_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = items[position]
        // A card with no points shows as zero in the point format.
        holder.radio.text = "${card.code}  ${PointFormatter.format(card.point ?: BigDecimal.ZERO)}"
        holder.radio.isChecked = position == selectedPosition
        holder.radio.setOnClickListener {
            val previous = selectedPosition
            // The position is read from the holder at tap time rather than the one captured at
            // bind. Both the old and the new rows are redrawn, so only one stays checked.
            selectedPosition = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount() = items.size
}

class CardListTypeToken : TypeToken<List<MemberCardsDetailData.CardDetail>>()
