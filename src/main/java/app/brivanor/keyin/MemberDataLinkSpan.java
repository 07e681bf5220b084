/*
 * A link span in the member data text that opens a web view with a back option. The screen context
 * is taken from the helper's listener.
 */
package app.brivanor.keyin;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.navigator.Navigator;

import com.torlanix.brivanor.ui.BrivanorDataScrollView;

public class MemberDataLinkSpan extends ClickableSpan {
    public final VipKeyInHelper helper;

    public MemberDataLinkSpan(VipKeyInHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View widget) {
        // The listener is cast to BrivanorDataScrollView.DataListener; any other implementation
        // throws ClassCastException here.
        if (helper.listener != null) {
            Navigator.openWebViewWithBack(((BrivanorDataScrollView.DataListener) helper.listener).scrollView.getContext(), true);
        }
    }

    /**
     * Draws the link in a fixed blue colour with no underline, which overrides ClickableSpan's
     * default link styling.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#0094FC"));
        ds.setUnderlineText(false);
    }
}
