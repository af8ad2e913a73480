/*
 * Robolectric tests cover what happens to a card after editing: saving it as a design, reopening
 * it from My creations, deleting designs and saved pictures, sharing through content Uris, and
 * setting it as wallpaper. savedDesign is the shared setup; after it, one design row and one pic_
 * file exist. list switches the creations pager to a tab and waits until its RecyclerView has
 * bound rows. sharedImage unwraps a chooser and decodes the image through the content resolver, as
 * another app would read it.
 */
package com.rallarel.imageLib.creations;

import static com.rallarel.EditorRobot.addStamp;
import static com.rallarel.EditorRobot.click;
import static com.rallarel.EditorRobot.confirm;
import static com.rallarel.EditorRobot.currentPage;
import static com.rallarel.EditorRobot.follow;
import static com.rallarel.EditorRobot.layers;
import static com.rallarel.EditorRobot.openEditor;
import static com.rallarel.EditorRobot.tap;
import static com.rallarel.EditorRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallarel.ShadowDeviceWallpaper;
import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.FinalCardActivity;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.share.SaveShareCard;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.storage.CardDatabase2;
import com.rallarel.textDecorator.TextLayersTest;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareTest {

    /** The editor with a text and a stamp, saved as a design; storage permission given. */
    static MainActivity savedDesign() throws Exception {
        MainActivity editor = openEditor();
        // Both storage permissions are granted on the application shadow before saving, so the
        // save path runs with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextLayersTest.addText(editor, "Saved text");
        addStamp(editor);
        click(editor, R.id.buttonSavePicture);
        // confirm answers the save prompt. The success dialog shows up later, so waitFor polls
        // until the latest dialog holds design_saved_txt.
        confirm();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.design_saved_txt) != null);
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing());
        // Dismissing with OK leaves the editor in front, ready for the caller's next click.
        saved.findViewById(R.id.ok_btn).performClick();
        return editor;
    }

    /**
     * In these tests tab 0 holds designs and tab 1 holds pictures. smoothScroll false jumps
     * without animation, and the looper idle lets the new page attach. The wait needs an adapter,
     * at least one item, and at least one laid-out child, so callers can use getChildAt(0) at
     * once. A tab with no items never meets this condition.
     */
    private static RecyclerView list(MyCreationsActivity creations, int tab) throws Exception {
        ViewPager pager = creations.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
        RecyclerView list = currentPage(pager).findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** Save design, then My creations: the design reopens in the editor with its text and its stamp. */
    @Test
    public void savedDesignReopensWithItsLayers() throws Exception {
        MainActivity editor = savedDesign();
        click(editor, R.id.buttonOpenSavedItems);
        MyCreationsActivity creations = (MyCreationsActivity) follow(editor);
        RecyclerView designs = list(creations, 0);
        assertEquals(1, designs.getAdapter().getItemCount());
        // Tapping the only design opens a new MainActivity. Its layers appear asynchronously, so
        // the test waits for one text and one sticker before checking the text.
        designs.getChildAt(0).performClick();
        MainActivity reopened = (MainActivity) follow(creations);
        waitFor(() -> layers(reopened, AutofitTextRel.class).size() == 1 && layers(reopened, ResizableStickerView.class).size() == 1);
        assertEquals("Saved text", layers(reopened, AutofitTextRel.class).get(0).getText());
    }

    /**
     * Picture files are found by the pic_ name prefix in the app's files directory.
     */
    private static File[] pictures() {
        return RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.startsWith("pic_"));
    }

    /** My creations: a selected design is deleted; a picture opens to be shared, and selected, is deleted. */
    @Test
    public void selectedDesignAndPictureAreDeleted() throws Exception {
        MainActivity editor = savedDesign();
        click(editor, R.id.buttonOpenSavedItems);
        MyCreationsActivity creations = (MyCreationsActivity) follow(editor);
        // A long click selects the design; delete_pic acts on the selection once confirmed. The
        // check covers both the "USER" designs in storage and the design page's empty message.
        list(creations, 0).getChildAt(0).performLongClick();
        click(creations, R.id.delete_pic);
        confirm();
        assertEquals(0, CardDatabase2.getInstance(creations).loadAllDesigns("USER").size());
        assertEquals(View.VISIBLE, currentPage(creations.findViewById(R.id.viewpager)).findViewById(R.id.message_rl).getVisibility());
        // Deleting the design leaves the picture saved with it, still the single pic_ file.
        assertEquals(1, pictures().length);
        // a tap opens the picture, which shares with a readable Uri
        list(creations, 1).getChildAt(0).performClick();
        ShareDeleteImageActivity viewer = (ShareDeleteImageActivity) follow(creations);
        shadowOf(viewer).clickMenuItem(R.id.ic_share);
        assertTrue(sharedImage(shadowOf(viewer).getNextStartedActivity()).getWidth() > 0);
        // Back in creations, a long click selects the picture, and the confirmed delete removes
        // its file.
        list(creations, 1).getChildAt(0).performLongClick();
        click(creations, R.id.delete_pic);
        confirm();
        assertEquals(0, pictures().length);
    }

    /** The image an intent hands on, read through its content Uri as the receiving app would. */
    private static Bitmap sharedImage(Intent chooser) throws Exception {
        // The chooser wraps the send intent. Its stream must be a content Uri, and decoding it
        // through the resolver shows it is readable. decodeStream returns null for data it can't
        // decode, which would make the caller's getWidth throw.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Share and preview hand the card on with a Uri another app can read. */
    @Test
    public void shareAndPreviewSendAReadableImage() throws Exception {
        MainActivity editor = openEditor();
        // Only write permission is granted here, unlike savedDesign.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor, R.id.buttonSharePicture);
        SaveShareCard share = (SaveShareCard) follow(editor);
        tap(share.findViewById(R.id.more));
        assertTrue(sharedImage(shadowOf(share).getNextStartedActivity()).getWidth() > 0);
        // Back in the editor, the final preview shares its own image through the same chooser
        // check.
        click(editor, R.id.buttonFinalPicture);
        FinalCardActivity preview = (FinalCardActivity) follow(editor);
        click(preview, R.id.shareButton);
        assertTrue(sharedImage(shadowOf(preview).getNextStartedActivity()).getWidth() > 0);
    }

    /** Wallpaper: after the confirmation the wallpaper is the card. */
    @Test
    public void wallpaperIsTheCard() throws Exception {
        MainActivity editor = openEditor();
        click(editor, R.id.buttonSetWallpaper);
        confirm();
        // Reads the bitmap recorded for the system wallpaper flag and samples its centre pixel
        // against a fixed colour.
        Bitmap wallpaper = ShadowDeviceWallpaper.wallpaper(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.rgb(0xFF, 0xE0, 0x82), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
    }

    /** Saved pictures: the newest saved picture opens in a viewer, readable through its Uri. */
    @Test
    public void savedPicturesOpenTheNewest() throws Exception {
        MainActivity editor = savedDesign();
        click(editor, R.id.buttonOpenSavedPictures);
        // Opening saved pictures starts an ACTION_VIEW intent rather than an in-app screen.
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // savedDesign leaves exactly one pic_ file, so index 0 is that picture. Its name must end
        // the intent's data path, and the data must decode to a non-empty bitmap.
        String newest = pictures()[0].getName();
        assertTrue(view.getData().getPath().endsWith(newest));
        try (InputStream in = editor.getContentResolver().openInputStream(view.getData())) {
            assertTrue(BitmapFactory.decodeStream(in).getWidth() > 0);
        }
    }
}
