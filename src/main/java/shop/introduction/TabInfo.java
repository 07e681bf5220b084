package shop.introduction;

import android.os.Bundle;

/** A tab of the shop information: its fragment's class name, arguments and title. */
public class TabInfo {
    public final String className;
    public final Bundle args;
    public final String title;

    public TabInfo(String className, Bundle args, String title) {
        this.className = className;
        this.args = args;
        this.title = title;
    }
}
