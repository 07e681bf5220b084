/*
 * Holds a list of layout templates with its template type; getItem returns that list instance
 * itself as an Object, so callers share it.
 */
package app.ui.theme.item;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

public class LayoutTemplateListItem<T extends ArrayList<LayoutTemplateData>> implements ContentItem{

    public ArrayList<LayoutTemplateData> templates;
    public int templateType;

    public LayoutTemplateListItem(int templateType, String tag, T templates) {
        this.templateType = templateType;
        this.templates = templates;
    }

    @Override
    public Object getItem() {
        return templates;
    }
}
