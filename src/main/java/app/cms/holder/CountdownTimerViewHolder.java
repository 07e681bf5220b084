package app.cms.holder;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import app.cms.model.CmsItem;
import app.cms.model.TextItem;

/** A countdown: the module's title and the time left until its end. */
public class CountdownTimerViewHolder extends CmsViewHolder {
    private TextItem item;

    public CountdownTimerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CmsItem item) {
        this.item = (TextItem) item;
        // bind shows the time once and does not start the ticking.
        updateCountdown(System.currentTimeMillis(), false);
    }

    /** Shows the time left at now; once started, it goes on every second while the row is shown. */
    public void updateCountdown(long now, boolean start) {
        if (item == null) {
            return;
        }
        // Seconds left, never negative; with no end time it shows 0:00:00:00. For example,
        // 90061000 ms left shows 1:01:01:01.
        long left = item.endTime == null ? 0L : Math.max(0L, item.endTime - now) / 1000L;
        String time = String.format(Locale.ROOT, "%d:%02d:%02d:%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60);
        ((TextView) itemView).setText(item.title == null ? time : item.title + "\n" + time);
        // Ticking stops at zero, or once the view is no longer attached to a window.
        if (start && left > 0) {
            itemView.postDelayed(() -> {
                if (itemView.isAttachedToWindow()) {
                    updateCountdown(System.currentTimeMillis(), true);
                }
            }, 1000L);
        }
    }
}
