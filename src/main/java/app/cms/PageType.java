package app.cms;

/**
 * The kind of CMS page a content view shows; Navigator's tagName names each (index, hidden, custom).
 */
public enum PageType {
    /**
     * Each type reaches the CMS page query through its tagName.
     */
    MainPage,
    HiddenPage,
    CustomPage
}
