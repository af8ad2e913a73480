/*
 * Keeps saved card designs in an SQLite database as three tables, one each for design, quote and
 * sticker text, with every row keyed by a card id. saveDesign takes the three encoded strings from
 * a CardCodec and inserts one row for each non-null string. loadDesign, loadQuotes and
 * loadStickers read a row back and pass its text to a fresh CardCodec to decode. deleteCard
 * removes a card's rows from all three tables. loadAllDesigns walks the cursor from queryDesigns
 * and calls loadDesign by row id for each row. Most failures are caught and come back as null,
 * false or an empty list rather than as exceptions.
 */
package com.rallarel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.rallarel.model.Sticker;
import com.rallarel.textDecorator.textmodule.Quote;

import java.util.ArrayList;

public class CardDatabase2 extends SQLiteOpenHelper 
{

	/**
	 * Created on the first getInstance call; the context passed on that call is the one the shared
	 * helper keeps.
	 */
	private static  CardDatabase2 instance = null;
	public CardDatabase2(Context context)
	{
		// Opens or creates the VISITING_CARDS database at schema version 1; raising this number
		// runs onUpgrade, which discards all saved rows.
		super(context,"VISITING_CARDS",null,1);
	}
	
	public static CardDatabase2 getInstance(Context ctx)
	{
		if(instance==null)
		{
			instance = new CardDatabase2(ctx);
		}
		
		return instance;
	}
	
	public final boolean deleteCard(long card_id)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			
			// The id is concatenated into each statement; a card with no rows in any table still
			// returns true.
			db.execSQL("DELETE FROM user_saved_designs_tbl where _card_id = "+card_id);
			db.execSQL("DELETE FROM user_saved_quotes_tbl where _card_id = "+card_id);
			db.execSQL("DELETE FROM user_saved_stickers_tbl where _card_id = "+card_id);
			
		    db.close();
		    
		    return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	// lookupMode 0 looks the design up by its row id, any other value by its card id
	public final CardDesign loadDesign(long id, int lookupMode)
	{
		CardDesign design = null;
		
		try
		{
			CardCodec parser = new CardCodec(); 
			SQLiteDatabase db = this.getReadableDatabase();
			
			Cursor c = null;
			
			try
			{
				// If the query throws, c stays null and the method returns null.
				if(lookupMode==0)
					c = db.rawQuery("select * from user_saved_designs_tbl where _rowid = "+id, new String[] {});
				else	
					c = db.rawQuery("select * from user_saved_designs_tbl where _card_id = "+id, new String[] {});
			}
			catch(Exception e)
			{};
			
			if(c!=null && c.getCount()>0)
			{
				CardDesign loaded;
				
				// Only the first row the cursor yields is read, so when saveDesign has stored
				// several rows for one card id the others are ignored.
				if (c.moveToFirst()) 
				{
					loaded = new CardDesign();
					
					loaded.setCardId(c.getLong(c.getColumnIndex("_card_id")));
					
					try
					{
						 // When DESIGN_INFO is non-null and decodes, parser.style replaces this
						 // object entirely, so the card id set above survives only when the column
						 // is null or decoding throws.
						 String info = c.getString(c.getColumnIndex("DESIGN_INFO"));
						 
						 if(info!=null)
						 {
							 parser.setStyle(info);
							 
							 loaded = parser.style;
						 }
					}
					catch(Exception e)
					{}
				} 
				else 
				{
				 	Log.v("","Cursor is empty ");
				 	loaded = null;
				}
				
				c.close();
				design = loaded;
			}
			else if(c!=null)
				c.close();
		}
		catch(Exception e)
		{}
	
		return design;
			
	}
	
	public ArrayList<CardDesign> loadAllDesigns(String type)
	{
		ArrayList<CardDesign> designs = new ArrayList<CardDesign>();
		
		Cursor c = null;
		
		try
		{
			c = this.queryDesigns();
			
			if(c!=null)
			{
				if (c.moveToFirst()) 
				{
					// The loop runs getCount times, and the isAfterLast check keeps moveToNext
					// from stepping past the end; each design whose load returns null is skipped.
					int len = c.getCount();
					
					for(int i=0;i<len;i++)
					{
						try
						{
							// This is the row id, not the card id, which is why loadDesign is
							// called with mode 0.
							int card_id = c.getInt(c.getColumnIndex("_rowid"));
							
							CardDesign design = loadDesign(card_id, 0);
							
							if(design!=null)
							{
								designs.add(design);
							}
						}
						catch(Exception e)
						{}
						
						if(!c.isAfterLast())
							c.moveToNext();
					}
				} 
			}
		}
		catch(Exception e)
		{}
		finally
		{
			if(c != null)
				c.close();
		}
		
		return  designs;
	}
	
	public ArrayList<Quote> loadQuotes(long card_id)
	{
		ArrayList<Quote> quotes  = new ArrayList<Quote>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    		
	    Cursor c = null;
	    Cursor queried = null;
	    
	    try
		{
	    	queried = db.rawQuery("select * from user_saved_quotes_tbl where _card_id = "+card_id, new String[] {});
		}
		catch(Exception e)
		{};
	    
		try
		{
			// A failed query leaves queried null, so this throws and c stays null. An empty result
			// makes moveToFirst return false, and the getString below then throws. In both cases
			// an empty list is returned.
			queried.moveToFirst();
			c = queried;
		}
		catch(Exception e)
		{
			if(queried != null)
				queried.close();
		}
		
		CardCodec parser = new CardCodec();
		
		if(c != null)
		{
			try
			{
				String info = c.getString(c.getColumnIndex("QUOTE_INFO"));
				 
				 if(info!=null)
						parser.setQuotes(info);
				 
				 // This replaces the empty list even when info is null, giving whatever a fresh
				 // CardCodec holds in that case.
				 quotes = parser.quotes;
			}
			catch(Exception ex)
			{}
		}
		
		
		if(c != null)
			c.close();
		db.close();
		
		return quotes;
	}
	
	public ArrayList<Sticker> loadStickers(long card_id, String type)
	{
		ArrayList<Sticker> stickers  = new ArrayList<Sticker>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    		
	    Cursor c = null;
	    Cursor queried = null;
	    
	    try
		{
	    	queried = db.rawQuery("select * from user_saved_stickers_tbl where _card_id = "+card_id, new String[] {});
		}
		catch(Exception e)
		{};
	    
		try
		{
			queried.moveToFirst();
			c = queried;
		}
		catch(Exception e)
		{
			if(queried != null)
				queried.close();
		}
		
		CardCodec parser = new CardCodec();
		
		if(c != null)
		{
			try
			{
				String info = c.getString(c.getColumnIndex("STICKER_INFO"));
				 
				 if(info!=null)
						parser.setStickers(info);
				 
				 stickers = parser.stickers;
			}
			catch(Exception ex)
			{}
		}
		
		
		if(c != null)
			c.close();
		db.close();
		
		return stickers;
	}
	
	/**
	 * Each call inserts new rows and never updates old ones, so saving the same card twice leaves
	 * two rows per table; code holds only the last insert's result and is not returned.
	 */
	public void saveDesign(CardCodec coder)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		long code = 0;
		
		if(coder!=null)
		{
			try
			{
				String design_str = coder.getStyleJson();
				String quote_str = coder.getQuotesJson();
				String sticker_str = coder.getStickersJson(); 
				
				ContentValues values = new ContentValues();
				
				// A null string skips its table, so a card can have a design row with no quote or
				// sticker row.
				if(design_str!=null)
				{
					values.put("_card_id",coder.getId());
				    values.put("DESIGN_INFO", design_str);
				   
				    code = db.insert("user_saved_designs_tbl", null, values);
				}
				
				ContentValues svalues = new ContentValues();
				
				if(sticker_str!=null)
				{
					svalues.put("_card_id",coder.getId());
					svalues.put("STICKER_INFO", sticker_str);
					   
				    code = db.insert("user_saved_stickers_tbl", null, svalues);
				}
				
				ContentValues qvalues = new ContentValues();
				
				if(quote_str!=null)
				{
					qvalues.put("_card_id",coder.getId());
					qvalues.put("QUOTE_INFO", quote_str);
					   
				    code = db.insert("user_saved_quotes_tbl", null, qvalues);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		db.close();
	}
	
	/**
	 * The caller owns the returned cursor and must close it; loadAllDesigns does so in its finally
	 * block.
	 */
	public final Cursor queryDesigns()
	{
		SQLiteDatabase db = this.getReadableDatabase();

		return db.rawQuery("select * from user_saved_designs_tbl", new String[] {});
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
	    // Declaring _rowid as an integer primary key makes SQLite assign it on insert, which is
	    // the value that lookup mode 0 and loadAllDesigns query by.
	    db.execSQL("create table user_saved_stickers_tbl(_rowid integer primary key, _card_id text not null, STICKER_INFO text );");
	    db.execSQL("create table user_saved_quotes_tbl(_rowid integer primary key, _card_id text not null, QUOTE_INFO text );");
	    db.execSQL("create table user_saved_designs_tbl(_rowid integer primary key, _card_id text not null, DESIGN_INFO text );");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS user_saved_designs_tbl");
		db.execSQL("DROP TABLE IF EXISTS user_saved_quotes_tbl");
		db.execSQL("DROP TABLE IF EXISTS user_saved_stickers_tbl");
		
	    onCreate(db);
		
	}

}
