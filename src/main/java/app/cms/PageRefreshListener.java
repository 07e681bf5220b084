package app.cms;

/** Told by the CMS content of its page's title, or that the page must load again. */
public interface PageRefreshListener {
    /**
     * Called with the page's title each time a page loads.
     */
    void setTitle(String title);

    void reloadPage();
}
