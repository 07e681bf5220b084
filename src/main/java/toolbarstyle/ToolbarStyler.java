package toolbarstyle;

import androidx.appcompat.widget.Toolbar;

import theme.ThemeHelper;

/** Gives a toolbar's title the theme's main colour. */
public class ToolbarStyler {
    public void apply(Toolbar toolbar) {
        // A null toolbar is ignored.
        if (toolbar != null) {
            toolbar.setTitleTextColor(ThemeHelper.getInstance().getThemeColor());
        }
    }
}
