package com.torlanix.event;

import android.view.View;

import com.torlanix.data.model.brivanor.VipMemberItemCommon;

/** Asks for the option picker of a drop-down field, tapped as the view. */
public class BrivanorSettingShowDialogEvent {
    /**
     * Both fields are public as well as behind getters, so Java and Kotlin callers may read them
     * either way.
     */
    public final VipMemberItemCommon item;
    public final View view;

    /**
     * Neither argument is checked; a null item or view reaches whoever handles the event.
     */
    public BrivanorSettingShowDialogEvent(VipMemberItemCommon item, View view) {
        this.item = item;
        this.view = view;
    }

    public VipMemberItemCommon getItem() {
        return item;
    }

    public View getView() {
        return view;
    }
}
