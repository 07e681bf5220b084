/*
 * Shows location list entries in a RecyclerView, choosing each row's layout from the entry's type.
 * onCreateViewHolder maps type 0 to a store item, type 1 to bottom text, and any other value to a
 * store item. onBindViewHolder passes the shared context, listener, location and expanded flag
 * with each entry, so those fields are read at bind time.
 */
package app.o2o.lbs.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.newo2o.LocationListDataList;

import app.core.base.location.Coordinate;
import appres.LayoutIds;

import java.util.ArrayList;

public class StoreListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Starts empty; the adapter reads this list by reference, so callers fill or replace it
     * directly.
     */
    public ArrayList<LocationListDataList> items;
    public Listener listener;
    /**
     * Read on every bind, so a change shows only on rows bound after it.
     */
    public boolean expanded;

    /**
     * Current position passed to each row; it may still be null when a row is bound.
     */
    public Coordinate location;

    public StoreListAdapter(Context context, Listener listener) {
        super();
        this.context = context;
        this.items = new ArrayList<LocationListDataList>();
        this.listener = listener;
    }

    /**
     * Declares no methods, so the adapter only passes the instance on to the view holders.
     */
    public interface Listener {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type decides which layout onCreateViewHolder inflates for it.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LocationListDataList data = items.get(position);
        // Both holder kinds created below are LocationViewHolder subclasses, so this cast matches
        // them.
        LocationViewHolder<LocationListDataList> viewHolder = (LocationViewHolder<LocationListDataList>) holder;
        viewHolder.bind(context, data, listener, location, expanded);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder mViewHolder;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // Inflating with attachToRoot false lets RecyclerView add the view itself.
                mViewHolder = new LocationViewHolder.StoreItem(inflater.inflate(LayoutIds.o2o_newstore_list_item, parent, false));
                break;
            case 1:
                mViewHolder = new LocationViewHolder.BottomText(inflater.inflate(LayoutIds.o2o_newlocation_bottom_text, parent, false));
                break;
            // Unknown types fall back to the store item layout rather than failing.
            default:
                mViewHolder = new LocationViewHolder.StoreItem(inflater.inflate(LayoutIds.o2o_newstore_list_item, parent, false));
                break;
        }

        return mViewHolder;
    }
}
