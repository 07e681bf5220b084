/*
 * Lets a web page in this fragment ask for a phone number from the contacts. onCreateView exposes
 * the fragment to the page's scripts as "Android". GET_PHONE stores the name of the page's
 * callback and opens the system phone picker. onActivityResult reads the picked number and calls
 * that stored callback in the page. The callback name is the only state the two calls share, so
 * the latest GET_PHONE call decides which function receives the number.
 */
package com.torlanix.web;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

/**
 * A web page that may ask for a phone number from the contacts: the page calls
 * window.Android.GET_PHONE(callback), the contact picker opens, and the picked number is handed
 * to the page's callback function.
 */
public abstract class WebViewWithGetContactsJSInterfaceFragment extends WebViewWithControlsFragment {
    public static final int REQUEST_PICK_PHONE = 7301;
    public String phoneCallback;

    public abstract void requestLocationPermission();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        webView.addJavascriptInterface(this, "Android");
        return view;
    }

    @JavascriptInterface
    public void GET_PHONE(String callback) {
        phoneCallback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_PHONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without calling the page in these cases: the result came from another request,
        // the picker was cancelled, no row came back, or no callback was stored.
        if (requestCode != REQUEST_PICK_PHONE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || phoneCallback == null) {
            return;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = requireContext().getContentResolver().query(data.getData(), projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Single quotes are removed so the number fits inside the single-quoted argument
                // built below.
                String phone = cursor.getString(0).replace("'", "");
                webView.evaluateJavascript(phoneCallback + "('" + phone + "')", null);
            }
        }
    }
}
