package salepagelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appres.IdRes
import appres.LayoutIds
import com.torlanix.data.model.salepage.SalePageShort
import com.torlanix.event.salepagelistevent.SalePageListClickEvent
import de.greenrobot.event.EventBus
import image.ImageLoader

/** Sale pages as grid cells (picture, title, price); a tap posts a SalePageListClickEvent on the event bus. */
class SalePageGridAdapter : RecyclerView.Adapter<SalePageGridAdapter.Holder>() {
    @JvmField
    val items = ArrayList<SalePageShort>()

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(IdRes.salepage_image)
        val title: TextView = view.findViewById(IdRes.salepage_title)
        val price: TextView = view.findViewById(IdRes.salepage_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(LayoutIds.promotion_detail_salepage, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.Title
        holder.price.text = item.Price?.let { "NT$" + it.toPlainString() }
        ImageLoader.with(holder.itemView.context).load(item.PicUrl, holder.image)
        holder.itemView.setOnClickListener { EventBus.getDefault().post(SalePageListClickEvent(item)) }
    }
}
