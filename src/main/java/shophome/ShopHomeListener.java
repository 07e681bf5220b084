package shophome;

import java.util.ArrayList;

import app.core.layout.module.item.LayoutItem;
import app.shop.main.ToolboxOffsetEvent;
import io.reactivex.subjects.ReplaySubject;

/**
 * A home tab: shows the items its data loader hands it and follows the main screen's header.
 */
public interface ShopHomeListener {
    void updateItems(ArrayList<LayoutItem> items);

    void clearItems();

    void notifyItemsChanged();

    void observeHeaderVisibility(ReplaySubject<ToolboxOffsetEvent> subject);
}
