/*
 * Closes the dialog and then runs the held action on any click. kind is stored but never read.
 */
package app.ads2;

import android.app.AlertDialog;
import android.view.View;

public final class DialogActionClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final kotlin.jvm.functions.Function0 action;
    public final int kind;

    public DialogActionClickListener(AlertDialog dialog, kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.action = action;
    }

    @Override public void onClick(View unused) {
        // Dismissal comes first, so the action runs after the dialog has been told to close.
        this.dialog.dismiss();  action.invoke();
    }
}
