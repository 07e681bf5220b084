package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

/** The product page's bottom bar besides the cart button: it keeps the sale page and whether it is hidden or shared. */
public class ProductBottomButton extends LinearLayout {
    public SalePageWrapper salePage;
    public boolean isHiddenSalePage;
    public boolean isShare;

    /**
     * Only the XML constructor exists, so this view can be inflated but not built in code from a
     * Context alone.
     */
    public ProductBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSalePage(SalePageWrapper salePage) {
        this.salePage = salePage;
    }

    public void setIsHiddenSalePage(boolean isHiddenSalePage) {
        this.isHiddenSalePage = isHiddenSalePage;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }
}
