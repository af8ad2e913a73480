/*
 * Describes one popup action with an id (-1 by default), a title and an icon, any of which may be
 * null. ActionPopup reads them when it builds the item views.
 */
package com.rallarel.popup;

import android.graphics.drawable.Drawable;

/**
* Represents an action item.
*/
public class ActionItem {
	
	private Drawable icon;
	private String title;
	/**
	 * Never assigned, so isChecked always returns false.
	 */
	private boolean checked;
	private int id = -1;
	
	public ActionItem() {
		this (-1, null, null);
	}
	
	public ActionItem (int id, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
}
