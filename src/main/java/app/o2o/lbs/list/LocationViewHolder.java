/*
 * View holders for the store list. The abstract base declares one bind that takes the row data,
 * the list listener, the device location and the expanded flag, and the two rows are built on it.
 * A store row shows the name, with the distance in km added when both the device location and the
 * store's coordinates are known; it shows the address only when rows are expanded. The closing row
 * shows the data's name as its only text.
 */
package app.o2o.lbs.list;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.Locale;

import app.core.base.location.Coordinate;

/** A row of the store list, bound to its data, the list's listener, the device's location and whether rows are expanded. */
public abstract class LocationViewHolder<T> extends RecyclerView.ViewHolder {
    public LocationViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Context context, T data, StoreListAdapter.Listener listener, Coordinate location, boolean expanded);

    /** A store: its name, its address when expanded, and how far it is when the location is known. */
    public static class StoreItem extends LocationViewHolder<LocationListDataList> {
        public StoreItem(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Context context, LocationListDataList data, StoreListAdapter.Listener listener, Coordinate location, boolean expanded) {
            String name = data.getName();
            // Coordinates arrive as strings; a non-numeric one makes parseDouble throw
            // NumberFormatException.
            if (location != null && data.getLatitude() != null && data.getLongitude() != null) {
                float[] distance = new float[1];
                Location.distanceBetween(location.latitude, location.longitude,
                        Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()), distance);
                // distanceBetween gives metres, so 2340 m shows as "Name (2.3 km)". Locale.ROOT
                // keeps the decimal point a dot whatever the device language.
                name = String.format(Locale.ROOT, "%s (%.1f km)", name, distance[0] / 1000f);
            }
            ((TextView) itemView.findViewById(R.id.o2o_store_name)).setText(name);
            TextView address = itemView.findViewById(R.id.o2o_store_address);
            address.setText(data.getAddress());
            // GONE rather than INVISIBLE, so a collapsed row takes no space for the address.
            address.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /** The list's closing text. */
    public static class BottomText extends LocationViewHolder<LocationListDataList> {
        public BottomText(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Context context, LocationListDataList data, StoreListAdapter.Listener listener, Coordinate location, boolean expanded) {
            ((TextView) itemView).setText(data.getName());
        }
    }
}
