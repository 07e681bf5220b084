/*
 * Pairs a content model with an integer item type; getItem returns only the model, while itemType
 * stays a public field.
 */
package app.ui.theme.item;

import app.core.content.data.model.ContentModel;

public class WrappedItem<T extends ContentModel> implements ContentItem {
    public ContentModel item;
    public int itemType;

    public WrappedItem(T item, int type) {
        this.item = item;
        itemType = type;
    }

    @Override
    public Object getItem() {
        return item;
    }
}
