/*
 * Shows a rating prompt in an AlertDialog with a white message and OK and CANCEL buttons. The
 * instance keeps its latest dialog in alertDialog, so calling showRateDialog again closes any
 * dialog still showing before it builds a new one. OK closes the dialog and opens the app's store
 * page through a market URI, showing a toast if nothing can open it. CANCEL only closes the
 * dialog. Other errors are caught and printed only in debug mode.
 */
package com.rallarel.imageLib.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;

public class RateDialogHelper {

    private AlertDialog alertDialog;

    public void showRateDialog(final Context context, final String msg) {
        try {

            // Closes an earlier prompt from this instance so two do not stack.
            if (alertDialog != null)
                if (alertDialog.isShowing())
                    alertDialog.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // setting the rate message as the dialog's content
            final TextView messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setText(msg);

            final RelativeLayout mainLayout = new RelativeLayout(context);
            mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLayout.addView(messageView);

            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (alertDialog != null)
                                    if (alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                        // The field is cleared so a later call has no old dialog
                                        // to dismiss.
                                        alertDialog = null;
                                    }
                                // The store page is chosen by the context's own package name.
                                Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

                                try {
                                    // startActivity throws when no installed app handles the
                                    // market scheme; the catch turns that into a long toast.
                                    context.startActivity(marketIntent);
                                } catch (Exception ex) {
                                    Toast.makeText(context, "Unable to find android market application. Please install it.", Toast.LENGTH_LONG).show();
                                    if (MainActivity.debugMode)
                                        ex.printStackTrace();
                                }
                            } catch (Exception e) {
                                if (MainActivity.debugMode) e.printStackTrace();
                            }
                        }
                    });
            builder.setNegativeButton("CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (alertDialog != null)
                                    if (alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                        alertDialog = null;
                                    }

                            } catch (Exception e) {
                                if (MainActivity.debugMode) e.printStackTrace();
                            }
                        }
                    });
            alertDialog = builder.create();
            // The custom layout with the message view is set on the created dialog before show(),
            // and stands in for a builder message.
            alertDialog.setView(mainLayout);
            alertDialog.show();
        } catch (Exception e) {
            if (MainActivity.debugMode)
                e.printStackTrace();

        }
    }
}
