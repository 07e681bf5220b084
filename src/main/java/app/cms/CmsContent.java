package app.cms;

/** The CMS content of a page, driven by its fragment. */
public interface CmsContent {
    void refresh();

    void resume();

    void stop();
}
