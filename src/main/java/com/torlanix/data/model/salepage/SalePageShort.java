package com.torlanix.data.model.salepage;

import com.torlanix.data.model.displaytag.DisplayTagGroup;

import java.math.BigDecimal;
import java.util.List;

/**
 * A sale page as lists show it: id, title, picture, prices, points and display tags.
 */
public class SalePageShort {
    public int SalePageId;
    public String Title;
    public String PicUrl;
    public BigDecimal Price;
    public BigDecimal SuggestPrice;
    public boolean IsFav;
    public boolean IsSoldOut;
    public PriceDisplayType priceDisplayType;
    public int pairsPoints;
    public BigDecimal pairsPrice;
    public List<DisplayTagGroup> displayTags;
}
