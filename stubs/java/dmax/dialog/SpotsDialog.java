/*
 * Stand-in for the dmax SpotsDialog library, which no registry serves: a plain progress
 * AlertDialog that shows the message it is given (no animated spots). Only the members the app
 * calls are here.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
