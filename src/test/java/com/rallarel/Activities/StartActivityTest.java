/*
 * Robolectric tests of the start screen: each one builds a StartActivity, clicks its tiles or
 * presses back, and then checks the next screen started, the dialog shown, or the ad state left in
 * MainActivity's static fields. Screens started from it are brought up with EditorRobot.follow,
 * which builds the next activity from the recorded intent. The ad tests clear
 * MainActivity.adHolder first, because that field is static and outlives each activity.
 */
package com.rallarel.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rallarel.EditorRobot;
import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Activities.MoreApps;
import com.rallarel.imageLib.Help.SlideShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics mode draws and decodes bitmaps for real, so the card image checked below has a
 * real width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    private StartActivity start() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are attached before a test clicks them.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** The editor opens from Start and comes up with its tool strip and the default card. */
    @Test
    public void startOpensTheEditorWithItsTools() throws Exception {
        MainActivity editor = EditorRobot.openEditor();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.scrollViewButtons).getVisibility());
        assertEquals("Cards", ((TextView) editor.findViewById(R.id.buttonFrames)).getText().toString());
        assertTrue(EditorRobot.imageOf(editor, R.id.imageViewFrames).getWidth() > 0);
    }

    /** Help shows the six pages with their indicator; More apps shows the grid of apps. */
    @Test
    public void helpAndMoreAppsOpenFromTheirTiles() throws Exception {
        StartActivity start = start();
        start.findViewById(R.id.ll_help).performClick();
        // A click only records the intent; follow builds the recorded screen so that its pager can
        // be inspected.
        SlideShowActivity help = (SlideShowActivity) EditorRobot.follow(start);
        assertEquals(6, ((ViewPager) help.findViewById(R.id.pager)).getAdapter().getCount());
        // follow has already taken the help intent off the list, so the next intent read here is
        // the one for More apps.
        start.findViewById(R.id.ll_more).performClick();
        MoreApps more = (MoreApps) EditorRobot.follow(start);
        assertEquals(25, ((GridView) more.findViewById(R.id.moreAppsGrid)).getAdapter().getCount());
    }

    /** Back asks before leaving; its OK leaves through More apps. */
    @Test
    public void backShowsTheExitDialogWhoseOkOpensMoreApps() {
        StartActivity start = start();
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sure to Exit from App?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positive_button).performClick();
        // The OK handler may post its work, so the looper runs before the started intents are
        // read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** Rate and the download buttons go to the store; share offers the app link. */
    @Test
    public void rateShareAndDownloadsLeaveForTheStore() {
        StartActivity start = start();
        start.findViewById(R.id.ll_rate).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so each click's intent
        // is read straight after that click.
        assertEquals("market://details?id=com.rallarel.goodmorning", shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.downloadapp2).performClick();
        assertEquals("market://details?id=com.vcsapps1.good_night", shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        // Share starts a chooser, and the intent that the chooser wraps carries the text with the
        // package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.rallarel.goodmorning"));
    }

    /** The free app asks the ad stand-in for interstitials and keeps its banner hidden, as no ad loads. */
    @Test
    public void freeAppRequestsAdsThatNeverLoad() {
        // Cleared so that the assertions below see the holder that this start creates, not one
        // left over from another test.
        MainActivity.adHolder = null;
        StartActivity start = start();
        assertEquals(View.GONE, start.findViewById(R.id.adView).getVisibility());
        assertTrue(MainActivity.adHolder.interstitialLoader != null);
        assertTrue(!MainActivity.adHolder.interstitialLoader.interstitial.isLoaded());
    }

    /** The pro flag in the preferences switches the ads off. */
    @Test
    public void proFlagSwitchesAdsOff() {
        MainActivity.adHolder = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("CARDS_SHARED_PREF", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_PRO", true).commit();
        start();
        assertTrue(MainActivity.adsDisabled);
        // No holder is made when ads are off.
        assertEquals(null, MainActivity.adHolder);
    }
}
