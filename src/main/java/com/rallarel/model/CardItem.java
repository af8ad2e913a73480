/*
 * Serializable record of a saved card that holds its id, thumbnail bytes, and quotes and stickers
 * as untyped lists. CardDatabase.loadCard fills it by passing raw JSON columns to the setters,
 * which parse them with Gson and clear the existing list when parsing throws.
 */
package com.rallarel.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/*
*  Represents a saved card.
*/
public class CardItem implements Serializable {

	public long cardId;
	public byte[] thumbnail = null;
	public ArrayList<Object> quotes = new ArrayList<Object>();
	public ArrayList<Object> stickers = new ArrayList<Object>();

	public CardItem () {
		new ArrayList<Object>();
	}

	public long getCardId() {
		return cardId;
	}
	
	public void setQuotes (String jsonQuotes) {
		try {
			Gson gson = new Gson ();
			Type listType = new TypeToken<ArrayList<Object>> () {}.getType();
			// With ArrayList<Object> as the target, Gson turns JSON objects into maps and JSON
			// numbers into doubles.
			quotes = gson.fromJson (jsonQuotes, listType);
		}
		catch (Exception ex) {
			quotes.clear();
		}
	}
	
	public void setStickers (String jsonStickers) {
		try {
			Gson gson = new Gson ();
			Type listType = new TypeToken<ArrayList<Object>> () {}.getType();
			stickers = gson.fromJson (jsonStickers, listType);
		}
		catch (Exception ex) {
			stickers.clear();
		}
	}
	
}
