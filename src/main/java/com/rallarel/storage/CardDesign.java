/*
 * Serializable holder for a card's design fields, filled through setters and read through getters.
 * CardDatabase2 builds one holding only the card id when the stored design text is null or fails
 * to decode. Orientation starts as "Portrait" and quote and sticker start as empty strings, while
 * the other strings start null. setNote and setComment accept a value but store nothing.
 */
package com.rallarel.storage;

import java.io.Serializable;

public class CardDesign  implements Serializable
{
	private long cardId;
	
	private String background, orientation = "Portrait";
	
	private String quote=  "",  title, subtitle, sticker = "", thumbnail, logo;
	
	public String getBackground() {
		return background;
	}
	public String getOrientation() {
		return orientation;
	}
	
	public String getQuote() {
		return quote;
	}
	
	public long getCardId() {
		return cardId;
	}
	public String getSticker() {
		return sticker;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	
	public String getLogo() {
		return logo;
	}
	public void setBackground(String background){
		this.background = background;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public void setQuote(String quote) 
	{
		this.quote = quote;
	}
	
	public void setCardId(long cardId) {
		this.cardId = cardId;
	}
	public void setSticker(String sticker) {
		this.sticker = sticker;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setNote(String note) {
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	public void setComment(String comment) {
	}
}
