/*
 * Checks card storage on Robolectric's SQLite: CardDatabase2 saves and reloads a CardCodec, which
 * carries a CardDesign plus quote and sticker lists; CardCodec parses style JSON; and CardDatabase
 * reads rows written straight into its tables through CardDbHelper. The quote and sticker builders
 * fill every field with a distinct value so a round trip can be checked field by field.
 * TestSupport.resetSingletons runs before each test, ahead of any getInstance call in it.
 */
package com.rallarel.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableString;

import com.rallarel.model.CardItem;
import com.rallarel.model.Sticker;
import com.rallarel.textDecorator.textmodule.Quote;

import java.util.ArrayList;

import com.rallarel.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void freshDatabases() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Every field gets a non-default value, including a negative curve and a fractional x, so lost
     * or swapped columns show up in the round trip.
     */
    private static Quote quote(String text, int order) {
        Quote q = new Quote();
        q.setText(new SpannableString(text));
        q.setXPos(12.5f);
        q.setYPos(40f);
        q.setWidth(300);
        q.setHeight(120);
        q.setFontName("Script/DejaVuSerif-Italic.ttf");
        q.setTextColor(0xFF112233);
        q.setTextAlpha(80);
        q.setShadowColor(0xFF445566);
        q.setShadowProg(7);
        q.setBgColor(0xFF778899);
        q.setBgAlpha(200);
        q.setBgDrawable("btxt2");
        q.setRotation(15f);
        q.setXRotateProg(40);
        q.setYRotateProg(50);
        q.setZRotateProg(170);
        q.setCurveRotateProg(-30);
        q.setOrder(order);
        return q;
    }

    /**
     * Same for stickers; the item id 1734567890123 is beyond the int range, so it checks that the
     * column keeps a full long.
     */
    private static Sticker sticker(String path, int order) {
        Sticker s = new Sticker();
        s.setPath(path);
        s.setType("STICKER");
        s.setPosX(5);
        s.setPosY(6);
        s.setWidth(200);
        s.setHeight(150);
        s.setAlphaProgress(30);
        s.setHueProgress(90);
        s.setScaleProgress(12);
        s.setItemId(1734567890123L);
        s.setOrder(order);
        return s;
    }

    /** The editor's save: a design with two texts and two stickers, read back as the editor restores it. */
    @Test
    public void savedDesignComesBackWithItsTextsAndStickers() {
        Context context = RuntimeEnvironment.getApplication();
        CardCodec codec = new CardCodec();
        CardDesign design = new CardDesign();
        design.setLogo("/files/thumbs/thumb_1.png");
        design.setBackground("card2");
        design.setSubtitle("");
        design.setTitle("Temp_Path");
        design.setSticker("/files/thumbs/temp_1.png");
        design.setOrientation("Portrait");
        design.setQuote("ffcc00");
        // The style is assigned directly and then given the codec's id through setCardId.
        codec.style = design;
        codec.setId(1734567890123L);
        codec.style.setCardId(codec.getId());
        // Quote orders 1 and 3 and sticker orders 2 and 4 interleave, so each list must keep its
        // own order values.
        codec.quotes.add(quote("Good morning", 1));
        codec.quotes.add(quote("Have a nice day", 3));
        codec.stickers.add(sticker("/files/stickers/a.png", 2));
        codec.stickers.add(sticker("/files/stickers/b.png", 4));
        CardDatabase2 db = CardDatabase2.getInstance(context);
        db.saveDesign(codec);

        CardDesign loaded = db.loadDesign(1734567890123L, 1);
        assertEquals(1734567890123L, loaded.getCardId());
        assertEquals("Temp_Path", loaded.getTitle());
        assertEquals("/files/thumbs/temp_1.png", loaded.getSticker());
        assertEquals("Portrait", loaded.getOrientation());
        assertEquals("ffcc00", loaded.getQuote());

        ArrayList<Quote> quotes = db.loadQuotes(loaded.getCardId());
        assertEquals(2, quotes.size());
        // Index 1 must be the quote with order 3, so loaded quotes come back as order 1 then order
        // 3.
        Quote q = quotes.get(1);
        assertEquals("Have a nice day", q.getText().toString());
        assertEquals(3, q.getOrderIndex());
        assertEquals(12.5f, q.getXPos(), 0f);
        assertEquals(300, q.getWidth());
        assertEquals("Script/DejaVuSerif-Italic.ttf", q.getFontName());
        assertEquals(0xFF112233, q.getTextColor());
        assertEquals(80, q.getTextAlpha());
        assertEquals(0xFF445566, q.getShadowColor());
        assertEquals(7, q.getShadowProg());
        assertEquals(0xFF778899, q.getBgColor());
        assertEquals(200, q.getBgAlpha());
        assertEquals("btxt2", q.getBgDrawable());
        assertEquals(15f, q.getRotation(), 0f);
        assertEquals(40, q.getXRotateProg());
        assertEquals(170, q.getZRotateProg());
        assertEquals(-30, q.getCurveRotateProg());

        // Stickers are loaded by card id and by the type string written in sticker().
        ArrayList<Sticker> stickers = db.loadStickers(loaded.getCardId(), "STICKER");
        assertEquals(2, stickers.size());
        Sticker s = stickers.get(1);
        // getResourcePath returns what setPath stored.
        assertEquals("/files/stickers/b.png", s.getResourcePath());
        assertEquals("STICKER", s.getType());
        assertEquals(4, s.getOrderIndex());
        assertEquals(30, s.getAlphaProgress());
        assertEquals(90, s.getHueProgress());
        assertEquals(12, s.getScaleProgress());
        assertEquals(1734567890123L, s.getItemId());
        // Only the path is kept; the bitmap does not come back from storage.
        assertNull(s.getBitmap());
    }

    @Test
    public void designsAreListedAndDeletedWithTheirLayers() {
        CardDatabase2 db = CardDatabase2.getInstance(RuntimeEnvironment.getApplication());
        // Two designs, ids 1 and 2, each with one quote.
        for (long id = 1; id <= 2; id++) {
            CardCodec codec = new CardCodec();
            codec.setId(id);
            codec.style.setCardId(id);
            codec.quotes.add(quote("q" + id, 1));
            db.saveDesign(codec);
        }
        assertEquals(2, db.loadAllDesigns("").size());
        // deleteCard returns true for an existing id, and the design's quotes are removed with it.
        assertTrue(db.deleteCard(1));
        ArrayList<CardDesign> left = db.loadAllDesigns("");
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getCardId());
        assertTrue(db.loadQuotes(1).isEmpty());
        // A deleted design loads as null.
        assertNull(db.loadDesign(1, 1));
    }

    @Test
    public void brokenStyleJsonLeavesTheStickersAlone() {
        CardCodec codec = new CardCodec();
        codec.stickers.add(new Sticker());
        // Broken JSON must neither throw nor clear the stickers already in the codec.
        codec.setStyle("{not json");
        assertEquals(1, codec.stickers.size());
    }

    /**
     * Writes one saved-card row and one sticker row sharing cardId straight into the tables,
     * bypassing CardDatabase; the card gets a one-element quotes JSON array and small blobs for
     * thumbnail and background.
     */
    public static void insertCard(SQLiteDatabase db, String cardId, String stickers) {
        ContentValues card = new ContentValues();
        card.put("_cardid", cardId);
        card.put("imagethumbnail", new byte[]{1, 2, 3});
        card.put("backgroundimage", new byte[]{4});
        card.put("quotes", "[{\"body\":\"hi\"}]");
        db.insert("user_saved_cards_tbl", null, card);
        ContentValues sticker = new ContentValues();
        sticker.put("_cardid", cardId);
        sticker.put("stickers", stickers);
        db.insert("user_saved_stickers_tbl", null, sticker);
    }

    /** Saved cards: listed with the stickers of their own card id, and deleted from the database and the list. */
    @Test
    public void savedCardsAreListedWithTheirOwnStickersAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // A raw handle from a separate helper writes the rows that CardDatabase then reads.
        SQLiteDatabase raw = new CardDbHelper(context).getWritableDatabase();
        // the second card's sticker row comes first, so row ids and card ids differ
        ContentValues early = new ContentValues();
        early.put("_cardid", "22");
        early.put("stickers", "[{\"a\":1},{\"b\":2}]");
        // Card 22's sticker row goes in first, so it gets the lower row id.
        raw.insert("user_saved_stickers_tbl", null, early);
        insertCard(raw, "11", "[{\"a\":1}]");
        ContentValues second = new ContentValues();
        second.put("_cardid", "22");
        second.put("imagethumbnail", new byte[]{9});
        second.put("backgroundimage", new byte[]{9});
        // Card 22 gets no quotes column.
        raw.insert("user_saved_cards_tbl", null, second);

        CardDatabase cards = CardDatabase.getInstance(context);
        cards.open();
        // Card 11 must come first with one sticker, and card 22 must own the two-entry sticker
        // row, so stickers are matched by card id, not by row position.
        ArrayList<CardItem> list = cards.getCards(true);
        assertEquals(2, list.size());
        assertEquals(11, list.get(0).getCardId());
        assertEquals(1, list.get(0).stickers.size());
        assertEquals(2, list.get(1).stickers.size());

        // deleteCard drops the row, and removeCardFromCache drops the entry from the list getCards
        // returned, so that same list shrinks to 1.
        cards.deleteCard(11);
        cards.removeCardFromCache(11);
        assertEquals(1, list.size());
        assertEquals(1, cards.getCards(true).size());

        // a new schema version builds both tables again
        new CardDbHelper(context).onUpgrade(raw, 1, 2);
        // After onUpgrade from 1 to 2 the sticker table exists but holds none of the earlier rows.
        assertEquals(0, DatabaseUtils.queryNumEntries(raw, "user_saved_stickers_tbl"));
    }
}
