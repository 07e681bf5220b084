package theme;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

/** How high a screen's action bar (or a bar-like view) stands above its content. */
public enum ElevationLevel {
    /**
     * Values are in dp. DontChange's -1 is a marker and is never applied.
     */
    LevelZero(0f), LevelOne(4f), DontChange(-1f);

    private final float dp;

    ElevationLevel(float dp) {
        this.dp = dp;
    }

    /** Sets the activity's action bar to the level; DontChange leaves it as it is. */
    public static void elevate(Activity activity, ElevationLevel level) {
        // An activity without AppCompat has no support action bar and is left as it is.
        if (level == DontChange || !(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            // dp times density gives pixels: LevelOne at density 3 is 12 px.
            actionBar.setElevation(level.dp * activity.getResources().getDisplayMetrics().density);
        }
    }

    /**
     * A null view, or DontChange, leaves it unchanged.
     */
    public static void elevate(View view, ElevationLevel level) {
        if (level == DontChange || view == null) {
            return;
        }
        ViewCompat.setElevation(view, level.dp * view.getResources().getDisplayMetrics().density);
    }
}
