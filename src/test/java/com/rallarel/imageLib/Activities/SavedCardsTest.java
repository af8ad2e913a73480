/*
 * Robolectric tests drive the saved-cards screen against a real SQLite database. Rows are inserted
 * directly through the helper, the activity is built, and its main looper is drained. Clicks on
 * grid items and dialog buttons are then checked against both the grid's adapter and the card
 * store. Each test starts from reset singletons and an AsyncTask executor that runs work inline,
 * so database loads finish before any assertion reads the grid.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;

import com.rallarel.TestSupport;
import com.rallarel.goodmorning.R;
import com.rallarel.storage.CardDatabase;
import com.rallarel.storage.CardDbHelper;
import com.rallarel.storage.StorageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedCardsTest {

    /**
     * Runs before every test. Resetting singletons keeps a CardDatabase instance from an earlier
     * test from carrying its state over. Overriding the paused AsyncTask executor with
     * Runnable::run makes background tasks run on the calling thread at once.
     */
    @Before
    public void freshCards() throws Exception {
        TestSupport.resetSingletons();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() runs create, start and resume, and visible() attaches the window so the grid lays
     * out real children. Idling the main looper then delivers posted callbacks, such as adapter
     * refreshes, before the caller reads any view.
     */
    private static SavedCardsActivity open() {
        SavedCardsActivity screen = Robolectric.buildActivity(SavedCardsActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Saved cards by intent: the grid lists the cards, delete drops one after the confirmation, edit opens the editor. */
    @Test
    public void cardsAreListedDeletedAndEdited() {
        // Rows are written through the helper's database, not through the screen: card numbers 11
        // and 22, each with an empty JSON array as its second value.
        SQLiteDatabase raw = new CardDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        StorageTest.insertCard(raw, "11", "[]");
        StorageTest.insertCard(raw, "22", "[]");
        SavedCardsActivity screen = open();
        GridView grid = screen.findViewById(R.id.gv_saved_cards);
        assertEquals(2, grid.getAdapter().getCount());
        // After this delete, the remaining child's edit intent carries 22, so the first grid child
        // here must be card 11.
        grid.getChildAt(0).findViewById(R.id.delete_button).performClick();
        // The delete only happens once the confirmation dialog's positive button is clicked; the
        // looper idle that follows lets the grid refresh before it is counted.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, grid.getAdapter().getCount());
        // Checks that the row is gone from storage as well as from the adapter.
        assertEquals(1, CardDatabase.getInstance(screen).getCards(true).size());
        grid.getChildAt(0).findViewById(R.id.edit_button).performClick();
        // Edit starts MainActivity with the card number as a long extra under "CARD_NUMBER" and
        // finishes the list screen.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(22L, edit.getLongExtra("CARD_NUMBER", 0));
        assertTrue(screen.isFinishing());
    }

    /** No saved cards: the screen says so. */
    @Test
    public void noCardsSaysSo() {
        // With no rows inserted and the singletons reset, the empty-state text is shown.
        SavedCardsActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoSavedCard).getVisibility());
    }
}
