/*
 * Builds, without showing, a non-cancelable alert with the offline-network message and one OK
 * button that calls the given listener. Callers show it through the dialog field.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class OfflineNetworkDialog {
    public AlertDialog dialog;

    public OfflineNetworkDialog(Context origin, DialogInterface.OnClickListener listener) {
        this.dialog = new AlertDialog.Builder(origin)
                .setMessage(origin.getString(StringResources.offline_network_disable_msg))
                .setCancelable(false)
                .setPositiveButton(origin.getString(StringResources.ok), listener)
                .create();
    }
}
