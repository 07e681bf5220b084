/*
 * Returns the DisplayString of the entry that the sale page's shipping type list holds for the
 * given id.
 */
package shipping;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

public class ShippingTypeDisplay {
    public SalePageWrapper salePageWrapper;

    public ShippingTypeDisplay(SalePageWrapper salePageWrapper) {
        this.salePageWrapper = salePageWrapper;
    }

    public String getShippingDisplayString(int shippingTypeId) {
        return salePageWrapper.getShippingTypeList().get(shippingTypeId).DisplayString;
    }
}
