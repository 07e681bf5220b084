package v4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose items pick their view holder and layout by their class, as registered; a
 * tap on an item hands it to its binder.
 */
class MultiTypeAdapter<T> : RecyclerView.Adapter<MultiTypeAdapter.ViewHolder>() {
    private class Type(val itemClass: Class<*>, val holderClass: Class<out ViewHolder>, val layout: Int, val binder: ItemBinder?)

    private val types = mutableListOf<Type>()

    @JvmField
    var items: List<*> = emptyList<Any>()

    /**
     * The first registered class an item is an instance of wins, so register subclasses before
     * their supertypes.
     */
    fun register(itemClass: Class<*>, holderClass: Class<out ViewHolder>, layout: Int, binder: ItemBinder?) {
        types.add(Type(itemClass, holderClass, layout, binder))
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the type's index in registration order.
     */
    override fun getItemViewType(position: Int): Int = types.indexOfFirst { it.itemClass.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val type = types[viewType]
        val view = LayoutInflater.from(parent.context).inflate(type.layout, parent, false)
        // The holder class needs a public constructor taking just a View, found by reflection.
        return type.holderClass.getConstructor(View::class.java).newInstance(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items must not be null.
        val item = items[position]!!
        holder.bind(item)
        val binder = types[getItemViewType(position)].binder
        // The position is read at tap time, since the holder may have moved since binding. A null
        // binder makes the tap do nothing.
        holder.itemView.setOnClickListener { binder?.bind(item, holder.bindingAdapterPosition) }
    }

    /** Shows one item in its layout. */
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: Any)
    }
}
