/*
 * Opens the database named rallarel_cards at schema version 1 through SQLiteOpenHelper. It hands
 * table creation on first open and the rebuild on a version change to CardTables.
 */
package com.rallarel.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CardDbHelper extends SQLiteOpenHelper
{
	public CardDbHelper (Context context)
	{
		// Call super class.
		super (context, "rallarel_cards", null, 1);
	}
	
	// Creates the database tables. 
	@Override
	public void onCreate (SQLiteDatabase db){
		CardTables.createTables (db);
	}
	
	// Recreate tables on upgrade.
	@Override
	public void onUpgrade (SQLiteDatabase _db, int oldVersion, int newVersion)
	{
		CardTables.upgradeTables (_db, oldVersion, newVersion);
	}

}
