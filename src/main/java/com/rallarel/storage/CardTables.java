/*
 * Holds the table definitions for the card database: a cards table with thumbnail, background
 * image and quotes, and a stickers table with stickers text. Both tables are keyed by an integer
 * _rowid and carry a text _cardid. upgradeTables drops both tables before recreating them, so
 * saved card rows are lost.
 */
package com.rallarel.storage;

import android.database.sqlite.SQLiteDatabase;

public class CardTables {

	// Creates the database tables. 
	public static void createTables (SQLiteDatabase db){
		// Create the cards table.
		db.execSQL ("create table user_saved_cards_tbl(_rowid integer primary key, " +
				"_cardid text not null, " +
				"imagethumbnail blob not null, " +
				"backgroundimage blob not null, " +
				"quotes text );" );
		// Create a stickers table.
		db.execSQL ("create table user_saved_stickers_tbl(_rowid integer primary key, " +
				"_cardid text not null, " +
				"stickers text );" );
	}
	
	// Recreate tables on upgrade.
	public static void upgradeTables (SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drop both tables and create them again.
		db.execSQL ("DROP TABLE IF EXISTS user_saved_cards_tbl");
		db.execSQL ("DROP TABLE IF EXISTS user_saved_stickers_tbl");
		createTables (db);
	}

}
