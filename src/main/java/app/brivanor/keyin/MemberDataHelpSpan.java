package app.brivanor.keyin;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.navigator.Navigator;

import com.torlanix.brivanor.ui.BrivanorDataScrollView;

public class MemberDataHelpSpan extends ClickableSpan {
    public final VipKeyInHelper helper;

    public MemberDataHelpSpan(VipKeyInHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener there is no context to navigate from, so the click does nothing. The
        // listener must be a BrivanorDataScrollView.DataListener.
        if (helper.listener != null) {
            Navigator.openShopList(((BrivanorDataScrollView.DataListener) helper.listener).scrollView.getContext(), null, null);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Same fixed blue, no underline as MemberDataLinkSpan.
        ds.setColor(Color.parseColor("#0094FC"));
        ds.setUnderlineText(false);
    }
}
