/*
 * Exposes one wrapped value to callers through getItem.
 */
package app.ui.theme.item;

public interface ContentItem<T> {
    T getItem();
}
