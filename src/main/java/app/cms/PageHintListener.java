package app.cms;

/** Asked by the CMS content to tell the user that the page cannot be shown, and to go back. */
public interface PageHintListener {
    /**
     * message may be null when the failure carried no text.
     */
    void showBackDialog(String message);
}
