/*
 * Handles a tap on a member form item. If the item already has display options, it posts a
 * BrivanorSettingShowDialogEvent carrying the item and the tapped view. Otherwise it shows a short
 * toast using the helper's context.
 */
package app.brivanor.keyin;

import android.view.View;
import android.widget.Toast;

import app.core.StringResources;

import de.greenrobot.event.EventBus;

import com.torlanix.data.model.brivanor.VipKeyInDisplay;
import com.torlanix.data.model.brivanor.VipMemberItemCommon;
import com.torlanix.event.BrivanorSettingShowDialogEvent;

public class ItemClickListener implements View.OnClickListener {
    public final VipKeyInHelper helper;
    public final VipMemberItemCommon item;

    public ItemClickListener(VipKeyInHelper helper, VipMemberItemCommon item) {
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VipKeyInDisplay display = item.getDisplay();
        // A district item only gets a display once VipKeyInHelper.updateDistrictOptions runs for a
        // city that has known districts. Until then this branch falls through to the toast.
        if (display != null) {
            EventBus.getDefault().post(new BrivanorSettingShowDialogEvent(this.item, v));
        } else {
            // helper.context must be non-null here, because it is used both to build the toast and
            // to resolve the string.
            Toast.makeText(helper.context, helper.context.getString(StringResources.membercard_card_pick_city_first),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
