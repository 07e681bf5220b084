package callback;

/** Told when the dropdown it was handed to has closed. */
public interface Dismissable {
    /**
     * Called once the dropdown has closed, not when it starts to close.
     */
    void onDismissed();
}
