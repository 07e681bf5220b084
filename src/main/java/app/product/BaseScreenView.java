package app.product;

import android.content.Context;
import android.widget.FrameLayout;

/** A view standing for a screen: it starts when attached to a window and stops when detached. */
public class BaseScreenView extends FrameLayout {
    public BaseScreenView(Context context) {
        super(context);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the view is attached, so onStart sees it attached. Each new attach calls it
        // again.
        onStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs before the view detaches, so onStop still sees it attached.
        onStop();
        super.onDetachedFromWindow();
    }
}
