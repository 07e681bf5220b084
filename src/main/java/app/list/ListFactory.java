package app.list;

import androidx.fragment.app.Fragment;

import com.torlanix.base.utils.CategoryType;

import app.salepage.SalePageListFragment;
import app.shop.list.ListMode;

/**
 * The sale-page lists of a category, for the layout templates that stack one on the main screen.
 */
public final class ListFactory {
    private ListFactory() {
    }

    /**
     * Passes all four values to SalePageListFragment.newInstance unchanged.
     */
    public static Fragment createShopList(int categoryId, CategoryType type, ListMode listMode, SortType sortType) {
        return SalePageListFragment.newInstance(categoryId, type, listMode, sortType);
    }
}
