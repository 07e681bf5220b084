/*
 * Holds one sale-page summary set in the constructor, which getItem returns as an Object.
 */
package app.ui.theme.item;

import com.torlanix.data.model.salepage.SalePageShort;

public class SalePageShortItem<T extends SalePageShort> implements ContentItem{

    public SalePageShort salePage;

    public SalePageShortItem(T salePage,String infoModuleTitle) {
        this.salePage = salePage;
    }

    @Override
    public Object getItem() {
        return salePage;
    }
}
