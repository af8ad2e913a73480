/*
 * Keeps one shared handle to the card SQLite database and an in-memory list of cards. getInstance
 * must run first: its first call creates the helper and opens the writable database, and later
 * calls ignore their context. loadCards reads every row of the cards table through loadCard and
 * caches each card with saveCard, and getCards returns that cache, loading it on demand. saveCard
 * and removeCardFromCache change only the cache, while deleteCard changes only the database, so
 * callers must update both.
 */
package com.rallarel.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rallarel.model.CardItem;
import com.rallarel.imageLib.Activities.MainActivity;

import java.util.ArrayList;

public final class CardDatabase {

	private static CardDbHelper m_cHelper = null;
	private static SQLiteDatabase m_cDb = null;
	/**
	 * Assigned once in getInstance and never reset, so every caller shares one instance and one
	 * open database.
	 */
	private static CardDatabase instance = null;
	
	/**
	 * Stays null until a card is cached, so getCards returns null when the table is empty.
	 */
	private ArrayList<CardItem> cards = null; 

	public static CardDatabase getInstance (Context context) {
		// Create a new instance if it's not created.
		if (instance == null) {
			// Create a new instance.
			instance = new CardDatabase ();
			try {
				// Create database helper.
				m_cHelper = new CardDbHelper (context);
				// Open a writable database.
				if (m_cDb == null) {
					m_cDb = m_cHelper.getWritableDatabase ();
				}
			}
			catch (SQLException e) {
					// Rethrows the error, but instance is already assigned at this point, so a later
					// call returns the instance without retrying the open.
					throw e;
			}
		}
		// Return the reference
		return instance;
	}

	/*
	* Adds a card to the cache.
	* If a card with the same id already exists, it will be replaced.
	*/
	public long saveCard (CardItem card)
	{
		// Returns -1 for null; otherwise it returns the card's id whether the card replaced an
		// entry or was appended.
		if (card == null)
				return -1;
		if (cards == null)
			cards = new ArrayList<CardItem> ();
		// Search for an existing card with the same id.
		for (int i = 0; i < cards.size(); i++)
		{
			// Check for the card ID.
			if (cards.get(i).getCardId() == card.getCardId())
			{
				// Update the existing card.
				cards.set(i, card);
				// Matching is by cardId, so when two rows share a _cardid, the later card takes
				// the earlier one's slot.
				return card.getCardId();
			}
		}
		// The card with the same id is not found, so add this card.
		cards.add (card);
		return card.getCardId();
	}

	/*
	* Opens the database again if it was closed.
	*/
	public void open () {
		if (m_cDb == null || !m_cDb.isOpen()) {
			m_cDb = m_cHelper.getWritableDatabase ();
		}
	}

	/*
	* Deletes the card from database
	*/
	public final void deleteCard (long _cardId)
	{
		// Delete card.
		String deletecard = "DELETE FROM user_saved_cards_tbl where _cardid = " + _cardId ;
		Log.d ("deleteSavedCard", deletecard) ;
		// Rows are matched by _cardid in both tables; the cache is left as it is, so
		// removeCardFromCache must be called separately.
		m_cDb.execSQL (deletecard);

		// Delete stickers
		String deleteLayers = "DELETE FROM user_saved_stickers_tbl where _cardid = " + _cardId;

		m_cDb.execSQL(deleteLayers);
	}
	
	/*
	* Load all the cards from the storage into cache
	*/
	public void loadCards() {
		Cursor cardsCursor = null;		
		try {
			cardsCursor = queryCards();
			// Cursor successfully retrieved.
			if (cardsCursor != null) {
				// The cache is cleared only after the query returns a cursor, so a failed query
				// leaves the old cache intact.
				if (cards != null)
					cards.clear();
				if (cardsCursor.moveToFirst ()) {
					// Get the cursor item count.
					int count = cardsCursor.getCount ();
					// Each row is loaded by its _rowid as card type 1; a row that throws is
					// skipped, and the loop still advances to the next row.
					for (int i = 0; i < count; i++) {
						try {
							// Load each card
							CardItem card = loadCard(cardsCursor.getInt(cardsCursor.getColumnIndex("_rowid")), 1);
							// Store in the cache
							saveCard(card);
						}
						catch (Exception ex) {
							if (MainActivity.debugMode)
								ex.printStackTrace();
						}
						// The guard keeps the cursor from moving past the end after the last row.
						if (!cardsCursor.isAfterLast())
							cardsCursor.moveToNext();
					}
				}
			}
		}
		catch (Exception e) {
			if (MainActivity.debugMode)
				e.printStackTrace();
		}
		finally {
			cardsCursor.close();
		}
	}
	
	/*
	* Loads the card from the DB for the given id
	*/
	public final CardItem loadCard (long _id, int _cardType) {
		Cursor   cardCursor = null;
		Cursor   stickers_cursor = null;
		CardItem card = null;
		try {
			// Only type 1 runs queries; any other type leaves both cursors null, and the method
			// returns null.
			switch (_cardType) {
			case 1:	// Card type 1 reads the card and its stickers.
				cardCursor = m_cDb.rawQuery ("select * from user_saved_cards_tbl where _rowid = " +_id, new String[]{});
				// The stickers row belongs to the card by its _cardid.
				if (cardCursor.moveToFirst()) {
					stickers_cursor = m_cDb.rawQuery ("select * from user_saved_stickers_tbl where _cardid = ?",
							new String[]{cardCursor.getString(cardCursor.getColumnIndex("_cardid"))});
				}
				break;
			}
		}
		catch (Exception e) {
			// Close the cursor
			if (cardCursor != null) {
				cardCursor.close();
				cardCursor = null;
			}
		}	
		
		// When no card row has that _rowid, nothing is built and the method returns null.
		if (cardCursor != null  && cardCursor.getCount() > 0) {			
			// If the cursor has data, read the first row
			if (cardCursor.moveToFirst()) {
				stickers_cursor.moveToFirst ();
				// Set the various values into the card object.
				card = new CardItem ();
				// The _cardid column is declared as text but read with getLong.
				card.cardId = cardCursor.getLong (cardCursor.getColumnIndex ("_cardid"));

				try {
					cardCursor.getBlob(cardCursor.getColumnIndex("backgroundimage"));
				} catch (Exception e) {}
				card.thumbnail= cardCursor.getBlob(cardCursor.getColumnIndex("imagethumbnail"));
				
				// Stickers and quotes are parsed in separate try blocks, so a bad stickers row
				// still leaves the quotes parsed and the card returned.
				try {
					String stickers = stickers_cursor.getString(stickers_cursor.getColumnIndex("stickers"));
					if (stickers != null) {
						card.setStickers(stickers);
					}
				} catch (Exception ex) {
					if (MainActivity.debugMode)
							ex.printStackTrace();
				}							

				try {
					String quotes = cardCursor.getString(cardCursor.getColumnIndex("quotes"));
					if (quotes != null) {
						card.setQuotes(quotes);
					}
				} catch (Exception e) {}
			}
			else {
				Log.v("", "Cursor is empty ");
			}
			
			cardCursor.close();
			stickers_cursor.close();
		}
		return card;
	}
	
	/**
	* Returns the cached cards, loading them from the database
	* when reload is set or nothing is cached yet.
	*/
	public ArrayList<CardItem> getCards (boolean reload) {
		// reload forces a fresh read; without it, the database is read only while the cache is
		// still null.
		if (reload) {
			loadCards();
			return cards;
		}
		else if  (cards != null) {
			return cards;
		}
		else {
			loadCards();
			return cards;
		}
	}
	
	/* 
	* Removes the card from cache
	*/
	public boolean removeCardFromCache(long id)
	{
		if (cards != null)
		{
			// Removes only the first card with that id and reports whether one was found.
			for (int i = 0; i < cards.size(); i++)
			{
				if (cards.get(i).getCardId() == id)
				{
					// Delete from the list.
					cards.remove(i);
					return true;
				}
			}
		}
		return false;
	}
	
	/*
	* Returns a cursor over all saved cards
	*/	
	public final Cursor queryCards () {
		// Returns an open cursor that the caller must close, as loadCards does.
		Cursor cursor = m_cDb.rawQuery ("select * from user_saved_cards_tbl", new String[]{});
		return cursor;
	}
	
}
