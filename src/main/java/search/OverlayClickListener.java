package search;

import android.view.View;

import com.torlanix.ixrorix.order.DropdownHost;

/** A tap on the dim overlay around an open dropdown closes it. */
public class OverlayClickListener implements View.OnClickListener {
    private final DropdownHost host;

    public OverlayClickListener(DropdownHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.close(null);
    }
}
