/*
 * Holds one layout template and returns it from getItem, with shortcuts for its title and the full
 * URL of its picture path; getPictureUrl needs a non-null picture path.
 */
package app.ui.theme.item;

import com.torlanix.data.model.layout.LayoutTemplateData;

public class LayoutTemplateItem<T extends LayoutTemplateData> implements ContentItem{

    public LayoutTemplateItem(int templateType, String tag, T template) {
        this.template = template;
    }

    public LayoutTemplateData template;

    @Override
    public Object getItem() {
        return template;
    }

    public String getPictureUrl() {
        return template.getPicturePath().getFullUrl();
    }

    public String getTitle() {
        return template.getTitle();
    }
}
