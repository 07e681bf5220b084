package app.cms;

/**
 * The kind of CMS page a content view shows; Navigator's tagName reads the ordinal (index, hidden,
 * custom), so the order is fixed.
 */
public enum PageType {
    MainPage,
    HiddenPage,
    CustomPage
}
