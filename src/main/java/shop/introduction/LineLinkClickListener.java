/*
 * Opens a fixed link prefix followed by lineId when the bound view is clicked. The string is
 * built, parsed to a Uri and sent as an ACTION_VIEW intent through the fragment's activity, so the
 * system chooses the app that handles it.
 */
package shop.introduction;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.shared.util.helper.AppHelper;

public class LineLinkClickListener implements View.OnClickListener {
    public final CustomerServiceFragment fragment;
    public final String lineId;

    public LineLinkClickListener(CustomerServiceFragment fragment, String lineId) {
        this.fragment = fragment;
        this.lineId = lineId;
    }

    @Override
    public void onClick(View v) {
        String url = AppHelper.newStringBuilder("http://line.naver.jp/ti/p/")
                .append(lineId).toString();

        Uri uri = Uri.parse(url);
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

}
