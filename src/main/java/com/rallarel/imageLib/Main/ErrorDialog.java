/*
 * Shows a modal error dialog with no title bar. It fills the title and message with the dialog
 * typeface, and makes the positive area play a zoom animation and dismiss. It then sizes the
 * window to five-sixths of the screen width and a quarter of its height. The context must be an
 * Activity because it is cast for the screen size lookup. Any exception, such as a failed cast or
 * a view missing from the layout, is caught and printed only in debug mode, and in that case no
 * dialog appears.
 */
package com.rallarel.imageLib.Main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.LayoutResources2;
import com.rallarel.resources.StringResources;
import com.rallarel.resources.ViewIds;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.ScreenUtils;

public class ErrorDialog {

    public void showErrorDialog(final Context context, String message) {
        try {
            // Create a new Dialog
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutResources2.dialog_error_alert);

            TextView dialogAlert = (TextView) dialog.findViewById(ViewIds.dialog_alert);
            TextView alertMsg = (TextView) dialog.findViewById(ViewIds.alert_message);

            Typeface mLightFont = FontUtils.getDialogTypeface(context);

            // Set title with custom styling
            dialogAlert.setTextSize(20);
            dialogAlert.setTypeface(mLightFont, Typeface.BOLD);
            // The title text comes from a string resource, while the message body is the caller's
            // text as given.
            dialogAlert.setText(context.getResources().getString(StringResources.alert_error));

            alertMsg.setTypeface(mLightFont);
            alertMsg.setText(message);

            // Handle Positive Button Click
            LinearLayout positive_ll = (LinearLayout) dialog.findViewById(ViewIds.alert_positive);
            positive_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation zoomAnimation = AnimationUtils.loadAnimation(
                            context.getApplicationContext(), AnimResources.anim_zoom);
                    v.setAnimation(zoomAnimation);
                    dialog.dismiss();
                }
            });

            // Resize dialog based on screen size
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Starts from the window's current attributes, so applying them later changes only the
            // width and height set below.
            params.copyFrom(dialog.getWindow().getAttributes());

            int[] deviceDimension = new ScreenUtils().getScreenSize((Activity) context);
            // On a 1080 pixel wide screen this is 1080 - 180 = 900 pixels.
            params.width = deviceDimension[0] - (deviceDimension[0] / 6);  // 5/6th of screen width
            // On a 1920 pixel tall screen this is 480 pixels.
            params.height = deviceDimension[1] / 4;  // 1/4th of screen height

            dialog.show();

            // Set background color and apply layout params
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ColorRes.white_semi_transparent_color)));
            // The size is applied after show(), on the window that is already displayed, with the
            // semi-transparent background set just before.
            dialog.getWindow().setAttributes(
                    (android.view.WindowManager.LayoutParams) (params));

        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
        }
    }

}
