package search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.ixrorix.order.DropdownHost;

/** A search dropdown's content: it keeps the dropdown that holds it, to close it. */
public class SearchDropdownView extends LinearLayout {
    public DropdownHost host;

    public SearchDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setISearchDropdownView(DropdownHost host) {
        this.host = host;
    }
}
