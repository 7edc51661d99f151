/*
 * Closes the held dialog on any click. kind is stored but does not change the behaviour.
 */
package app.ads2;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View unused) {
        this.dialog.dismiss();
    }
}
