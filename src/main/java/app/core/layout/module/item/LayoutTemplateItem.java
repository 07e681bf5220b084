package app.core.layout.module.item;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * A home item that is one layout template (the home banner), kept in templateData.
 */
public class LayoutTemplateItem extends LayoutItem {
    public LayoutTemplateData templateData;

    public LayoutTemplateItem(int viewType, LayoutTemplateData templateData, String componentName) {
        // The same object is kept twice: once as content data and once as the typed templateData.
        super(viewType, templateData, componentName);
        this.templateData = templateData;
    }
}
