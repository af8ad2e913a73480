/*
 * Robolectric tests follow the greetings-text flows. Each test first reads a quote from the
 * bundled JSON assets to know the expected text. It then clicks through the tabbed quote screen or
 * the swipe screen. Finally it compares the clipboard, the share intent, the returned result and
 * the editor's text layers against that text. EditorRobot helpers open the editor, follow the
 * activity it starts, and feed a finished activity's result back to it.
 */
package com.rallarel.imageLib.Quotes;

import static com.rallarel.EditorRobot.click;
import static com.rallarel.EditorRobot.currentPage;
import static com.rallarel.EditorRobot.follow;
import static com.rallarel.EditorRobot.layers;
import static com.rallarel.EditorRobot.openEditor;
import static com.rallarel.EditorRobot.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rallarel.goodmorning.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingsTest {

    /**
     * Reads a whole asset under greetingstext/ into one string. The \A delimiter matches only at
     * the start of input, so Scanner.next() returns the entire stream, which is then parsed as a
     * JSON array. try-with-resources closes the stream. An empty asset makes next() throw
     * NoSuchElementException.
     */
    private static JSONArray quotes(String file) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("greetingstext/" + file)) {
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** The Hindi tab's list: copy and share hand on a quote, and a tap brings it into the editor as text. */
    @Test
    public void hindiQuoteBecomesATextLayer() throws Exception {
        // Index 1 is the second quote, so this test needs the asset to hold at least two objects,
        // each with a "body" string.
        String second = quotes("quotes_hindi.json").getJSONObject(1).getString("body");
        MainActivity editor = openEditor();
        click(editor, R.id.buttonGreetingsText);
        LangQuotesActivity greetings = (LangQuotesActivity) follow(editor);
        TabLayout tabs = greetings.findViewById(R.id.tabs);
        // Tab 1 must carry the Hindi label. Selecting it and idling the looper lets the ViewPager
        // settle before currentPage looks up the shown page.
        assertEquals("हिंदी", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // The list's second row is expected to hold the same text as the JSON's second entry, so
        // row order follows asset order.
        ListView list = currentPage((ViewPager) greetings.findViewById(R.id.view_pager_container)).findViewById(R.id.listQuotes);
        list.getChildAt(1).findViewById(R.id.copy_text_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) greetings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(second, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        list.getChildAt(1).findViewById(R.id.share_text_btn).performClick();
        // The share button starts a chooser, and the real send intent rides inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(greetings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(second, share.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping the quote text finishes the screen; returnResult hands its result to the editor,
        // which must then hold exactly one text layer with that quote.
        list.getChildAt(1).findViewById(R.id.quoteName).performClick();
        assertTrue(greetings.isFinishing());
        returnResult(editor, greetings);
        List<AutofitTextRel> texts = layers(editor, AutofitTextRel.class);
        assertEquals(1, texts.size());
        assertEquals(second, texts.get(0).getText());
    }

    /** GreetingsText: Done returns the quote on screen after a swipe to the next one. */
    @Test
    public void greetingsTextDoneReturnsTheQuoteShown() throws Exception {
        String second = quotes("quotes.json").getJSONObject(1).getString("body");
        // Built directly rather than from the editor. The test expects the screen to open on the
        // first quote of quotes.json, so one right swipe shows the second. Done returns RESULT_OK
        // with the text under "greetings_text".
        GreetingsText screen = Robolectric.buildActivity(GreetingsText.class).setup().visible().get();
        click(screen, R.id.rightSwipeButton);
        click(screen, R.id.doneButton);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(second, result.getStringExtra("greetings_text"));
    }
}
