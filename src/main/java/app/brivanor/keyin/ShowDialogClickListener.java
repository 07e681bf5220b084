/*
 * Posts a BrivanorSettingShowDialogEvent for its item on every tap. Unlike ItemClickListener, it
 * does not check whether the item has display options first.
 */
package app.brivanor.keyin;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.torlanix.data.model.brivanor.VipMemberItemCommon;
import com.torlanix.event.BrivanorSettingShowDialogEvent;

public class ShowDialogClickListener implements View.OnClickListener {
    /**
     * The helper argument is not stored.
     */
    public ShowDialogClickListener(VipKeyInHelper helper, VipMemberItemCommon item) {
        this.item = item;
    }

    public final VipMemberItemCommon item;

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new BrivanorSettingShowDialogEvent(this.item, v));
    }
}
