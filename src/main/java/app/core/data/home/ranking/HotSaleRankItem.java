package app.core.data.home.ranking;

import com.torlanix.data.model.displaytag.DisplayTagGroup;

import java.math.BigDecimal;
import java.util.List;

/**
 * One sale page of the home's hot sale ranking, with its display tags in the API's JSON form.
 */
public class HotSaleRankItem {
    public int salePageId;
    public String title;
    public String picUrl;
    public BigDecimal price;
    /**
     * Null means no badge, and HotSaleRankViewHolder.showBadge then hides it.
     */
    public List<DisplayTagGroup> DisplayTags;
}
