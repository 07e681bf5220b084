package notifyholder

import android.view.View
import android.widget.TextView
import appres.IdRes
import com.torlanix.data.model.NotifyMessage
import v4.MultiTypeAdapter

/** A message of the message center: its title and content. */
class NotifyMessageViewHolder(view: View) : MultiTypeAdapter.ViewHolder(view) {
    private val title: TextView = view.findViewById(IdRes.notify_item_title)
    private val content: TextView = view.findViewById(IdRes.notify_item_content)

    override fun bind(item: Any) {
        val message = item as NotifyMessage
        title.text = message.Title
        content.text = message.Content
    }
}
