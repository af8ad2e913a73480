/*
 * Serializable, typed form of a card that holds quotes, stickers, a CardDesign style and an id.
 * Each get...Json method turns a field into a Gson string and returns null when the field is null
 * or serialization throws. The set methods parse such strings back; when parsing throws, they clear
 * the existing quotes or stickers list, or reset the style to a blank design.
 */
package com.rallarel.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarel.model.Sticker;
import com.rallarel.textDecorator.textmodule.Quote;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class CardCodec implements Serializable {

	public ArrayList<Quote> quotes = new ArrayList<Quote>();
	public ArrayList<Sticker> stickers = new ArrayList<Sticker>();
	public CardDesign style = new CardDesign();
	public long id;

	public String getStyleJson() {
		String json = null;
		try {
			if (style != null) {
				Gson gson = new Gson ();
				json = gson.toJson (style);
			}
		}
		catch (Exception ex) {
		}
		return json;
	}

	public long getId() {
		return id;
	}

	public String getQuotesJson() {
		String json = null;
		try {
			if (quotes != null) {
				Gson gson = new Gson ();
				json = gson.toJson (quotes);
			}
		}
		catch (Exception ex) {
		}
		return json;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getStickersJson() {
		String json = null;
		try {
			if (stickers != null) {
				Gson gson = new Gson ();
				json = gson.toJson (stickers);
			}
		}
		catch (Exception ex) {
		}
		return json;
	}

	public void setStyle(String value) {
		try {
			Gson gson = new Gson();
			Type styleType = new TypeToken<CardDesign>() {
			}.getType();
			style = gson.fromJson(value, styleType);
		} catch (Exception ex) {
			style = new CardDesign();
		}
	}

	public void setQuotes(String value) {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<Quote>>() {
			}.getType();
			// The TypeToken keeps the element type, so Gson builds Quote objects rather than
			// generic maps.
			quotes = gson.fromJson(value, listType);
		} catch (Exception ex) {
			quotes.clear();
		}
	}

	public void setStickers(String value) {
		try {
			Gson gson = new Gson ();
			Type listType = new TypeToken<ArrayList<Sticker>> () {}.getType();
			// As with quotes, the TypeToken makes Gson build Sticker instances for each element of
			// the JSON array.
			stickers = gson.fromJson (value, listType);
		}
		catch (Exception ex) {
			stickers.clear();
		}
	}

}
