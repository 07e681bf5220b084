package app.core;

/** Shows and hides the bubble hint under a store selector. */
public interface StoreSelectorListener {
    void showBubbleHint(String message);

    void hideBubbleHint();
}
