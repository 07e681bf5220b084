/*
 * Holds one info-module item, set at construction and returned unchanged as an Object from
 * getItem.
 */
package app.ui.theme.item;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

public class InfoModuleContentItem<T extends InfoModuleItemOfficial> implements ContentItem{

    public InfoModuleItemOfficial item;

    public InfoModuleContentItem(T infoModuleItem,String infoModuleTitle) {
        item = infoModuleItem;
    }

    @Override
    public Object getItem() {
        return item;
    }

}
