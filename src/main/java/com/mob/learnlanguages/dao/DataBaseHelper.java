/*
 * Ships a prebuilt SQLite database in the app assets and serves lesson categories and phrase
 * content from it. createDataBase copies the asset into the app's databases folder when no file of
 * that name is there. openDataBase then opens that copy read-write into myDataBase, and most
 * queries and updateFav use that handle, so both calls must come first. getStory, getTestData and
 * insertQuary go through the SQLiteOpenHelper connection instead. close shuts both connections.
 */
package com.mob.learnlanguages.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mob.learnlanguages.dto.Category;
import com.mob.learnlanguages.dto.CategoryDto;
import com.mob.learnlanguages.dto.Content;
import com.mob.learnlanguages.dto.ContentDto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
	
	 //The Android's default system path of your application database.
	private static String DB_PATH = "";
	/**
	 * One name serves for the asset, the file on disk and the helper's database. After a rename,
	 * checkDataBase finds no file, so the folder is cleared and the asset copied again.
	 */
	public static String DB_NAME = "from_to_lang1.0.1.db";

	/**
	 * Set only by openDataBase and null until then, so the queries that use it fail if called
	 * earlier.
	 */
	private SQLiteDatabase myDataBase; 
	private static final String TAG = DataBaseHelper.class.getSimpleName();
	private final Context mycontext;
	private static String TABLE_CATEGORY = "category";
	private static String TABLE_CONTENT = "content";
	private static String KEY_ID = "id";
	private static String TITLE = "name";
	private static String STORY = "lesson";
	private static String FAV = "is_fav";

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) throws IOException {

		super(context, DB_NAME, null, 1);
		// DB_PATH is static, so each new helper resets it for all instances. It ends with a slash
		// so that DB_NAME can be appended directly.
		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		this.mycontext = context;

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			Log.i(TAG, "Database exists.");
		} else {
			// Opening through the helper creates the databases folder, so the FileOutputStream in
			// copyDataBase has a directory to write into. It is closed again, so that the helper
			// reopens the copy and not the empty file that the copy replaces.
			this.getReadableDatabase();
			this.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				// An IOException from the copy is rethrown as an unchecked Error, so callers
				// catching IOException never see it.
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		boolean exists;

		try {
			String myPath = DB_PATH + DB_NAME;
			// Only the file's presence is checked: any file with this name counts as the copy,
			// whatever its contents.
			exists = new File(myPath).exists();
		} catch (SQLiteException e) {
			// database doesn't exist yet.
			Log.i(TAG, "Database doesn't exist");
			exists = false;
		}

		return exists;
	}

	/**
	 * Clears the database folder, then copies your database from your local
	 * assets-folder into it, from where it can be accessed and handled. This
	 * is done by transferring byte stream.
	 * */
	private void copyDataBase() throws IOException {
		try {
			// Every file in the databases folder is deleted first, not just one with DB_NAME. If
			// the folder cannot be listed, the stack trace is printed and the copy still goes
			// ahead.
			File myDirs = new File(DB_PATH);
			File[] files = myDirs.listFiles();
			for (File f : files)
				f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Open your local db as the input stream
		InputStream myInput = mycontext.getAssets().open(DB_NAME);

		// Path to the db file in the database folder
		String outFileName = DB_PATH + DB_NAME;

		// Open the db file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. Chunks are at most 1024 bytes, so
		// a 2500-byte asset is written as 1024, 1024 and 452.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = DB_PATH + DB_NAME;
		// Opens the copied file directly, not through the helper, so onCreate and onUpgrade are
		// never called for this handle.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {

		// myDataBase is closed before the helper's own connection but the field keeps its
		// reference, so openDataBase must be called again before more queries.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * Left empty: the tables come from the copied asset, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns the categories of one language pair in cursor order, numbering them from 1 in index,
	 * so three matching rows get 1, 2 and 3. Needs openDataBase first.
	 */
	public List<CategoryDto> getCategoryByLanguage(String from_lang,String to_lang) {
		List<CategoryDto> list = new ArrayList<CategoryDto>();
		String sql = "select * from category where from_lang =? and to_lang=?";
		Log.e("sql", "" + sql);
		Cursor cursor = myDataBase.rawQuery(sql, new String[] { String.valueOf(from_lang), String.valueOf(to_lang) });
		 int size = cursor.getCount();
		 // getCount fixes the number of rows read. Each moveToNext steps forward from the position
		 // before the first row, so the first pass reads row one.
		 for (int i = 0; i < size; i++) {
	            cursor.moveToNext();
	            String categoryName = cursor.getString(cursor.getColumnIndex("name"));
	            String lesson = cursor.getString(cursor.getColumnIndex("lesson"));
	            int categoryId = cursor.getInt(cursor.getColumnIndex("id"));
	            CategoryDto categoryDto = new CategoryDto();
	            categoryDto.setId(categoryId);
	            categoryDto.setLesson(lesson);
	            categoryDto.setName(categoryName);
	            categoryDto.setIndex(i+1);
	            list.add(categoryDto);
		 }
		cursor.close();
		return list;
		
	}
	/**
	 * Returns the 1-based position of CategoryID among the pair's categories, the same number
	 * getCategoryByLanguage puts in index, or 0 if it is absent. For ids [7, 3, 9] and CategoryID
	 * 3 the result is 2. Each call runs the whole category query again.
	 */
	public int getLessonNoByCategoryID(int CategoryID,String from_lang,String to_lang){
		List<CategoryDto> list = getCategoryByLanguage(from_lang, to_lang);
				int size = list.size();
				for(int  i=0;i<size;i++){
					if(CategoryID == list.get(i).getId()){
						return i+1;
					}
				}
				
		
		
		return 0;
		
	}
	/**
	 * Returns every content row of one category for one target language, whatever its is_fav
	 * value, numbered from 1 in index. The source language is not filtered.
	 */
	public List<ContentDto> getByFav(int categoryID,String to_lang) {
		List<ContentDto> list = new ArrayList<ContentDto>();
		// categoryID goes into the SQL text as an int, while to_lang is bound as a parameter.
		String sql = "select * from content where category_id =" + categoryID + " and to_lang=?";
		Log.e("sql", "" + sql);
		Cursor cursor = myDataBase.rawQuery(sql, new String[] { String.valueOf(to_lang) });
		 int size = cursor.getCount();
		 for (int i = 0; i < size; i++) {
			 cursor.moveToNext();
			 int category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
			 int id = cursor.getInt(cursor.getColumnIndex("id"));
			 String to_title =  cursor.getString(cursor.getColumnIndex("to_title"));
			 String audio_keys = cursor.getString(cursor.getColumnIndex("audio_key"));
			 String from_title =  cursor.getString(cursor.getColumnIndex("from_title"));
			 String to_lang1 = cursor.getString(cursor.getColumnIndex("to_lang"));
			 String from_lang =  cursor.getString(cursor.getColumnIndex("from_lang"));
			 int is_fav = cursor.getInt(cursor.getColumnIndex("is_fav"));
		
			 ContentDto contentDto = new ContentDto();
			 contentDto.setId(id);
			 contentDto.setIs_fav(is_fav);
			 contentDto.setFrom_title(from_title);
			 contentDto.setTo_title(to_title);
			 contentDto.setAudio_key(audio_keys);
			 contentDto.setTo_lang(to_lang1);
			 contentDto.setFrom_lang(from_lang);
			 contentDto.setCategory_id(category_id);
			 contentDto.setIndex(i+1);
	            list.add(contentDto);
		 }
		cursor.close();
		return list;
		
	}
	/**
	 * Reads the story column of the kahaniya row with this id through the helper's connection. A
	 * matching row must exist, because getString on an empty cursor throws.
	 */
	public String getStory(int position) {
		SQLiteDatabase db = this.getReadableDatabase();

		final String queryStory = "select story from kahaniya where id ='"
				+ position + "'";

		Cursor cursor = db.rawQuery(queryStory, null);

		cursor.moveToNext();
		String story_string = cursor.getString(cursor.getColumnIndex("story"));
		cursor.close();

		return story_string;

	}

	/**
	 * Returns the open cursor for the matching kahaniya row, and the caller must close it.
	 */
	public Cursor getTestData(int position) {
		SQLiteDatabase db = this.getReadableDatabase();

		final String queryStory = "select * from kahaniya where id ='"
				+ position + "'";

		Cursor cursor = db.rawQuery(queryStory, null);

		return cursor;
	}
	/**
	 * Returns an open cursor over content rows with this id in any language pair, read from
	 * myDataBase. openDataBase must come first, and the caller closes the cursor.
	 */
	public Cursor getFavData(int position){
		final String queryStory = "SELECT * FROM content "
                + "where id = '" + position + "'";

		Cursor cursor = myDataBase.rawQuery(queryStory, null);

		return cursor;
	}

	/**
	 * For each category, inserts one category row per content item whose category id matches. Each
	 * row holds the category id, its title and that item's description as lesson. A category with
	 * two matching items gives two inserts with the same id, and one with no match gives none.
	 */
	public void insertQuary(List<Category> categoryArrayList,
			List<Content> contentList) {
		SQLiteDatabase db = this.getWritableDatabase();
		int categoryId = 0;
		int sizereal = categoryArrayList.size();
		for (int j = 0; j < sizereal; j++) {
			categoryId = categoryArrayList.get(j).getId();
			for (int i = 0; i < contentList.size(); i++) {

				if (contentList.get(i).getCategoryId() == categoryId) {
					String title = categoryArrayList.get(j).getTitle();
					String story = contentList.get(i).getDescription();

					ContentValues values = new ContentValues();
					values.put(KEY_ID, categoryId);
					values.put(TITLE, title);
					values.put(STORY, story);

					db.insert(TABLE_CATEGORY, null, values);
				}

			}

		}
		Log.e(getClass().getName(), "==============Data Store===========");

	}
	/**
	 * Writes is_fav on the content row with this id and language pair, which needs openDataBase
	 * first. The id goes into the where clause as an int and the languages are bound as
	 * parameters.
	 */
	public void updateFav(int id,String from_lang,String to_lang,int is_fav){
		ContentValues values = new ContentValues();
		values.put(FAV, is_fav);
		myDataBase.update(TABLE_CONTENT, values, "id="+id+" and from_lang=? and to_lang=?",
				new String[] { String.valueOf(from_lang), String.valueOf(to_lang) });
		
	}
	/**
	 * Returns all content of one category across every language pair. Unlike getByFav, it leaves
	 * index at 0.
	 */
	public List<ContentDto> getAllStory(int category_id) {
		List<ContentDto> list = new ArrayList<ContentDto>();
        String sql = "SELECT * FROM content "
                + "where category_id = " +category_id ;
        Log.e("sql11", "" + sql);
        Cursor cursor = myDataBase.rawQuery(sql, null);
        int size = cursor.getCount();
        for (int i = 0; i < size; i++) {
            cursor.moveToNext();
            int category_id1 = cursor.getInt(cursor.getColumnIndex("category_id"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String to_title =  cursor.getString(cursor.getColumnIndex("to_title"));
            String audio_keys = cursor.getString(cursor.getColumnIndex("audio_key"));
            String from_title =  cursor.getString(cursor.getColumnIndex("from_title"));
            String to_lang = cursor.getString(cursor.getColumnIndex("to_lang"));
            String from_lang =  cursor.getString(cursor.getColumnIndex("from_lang"));
            int is_fav = cursor.getInt(cursor.getColumnIndex("is_fav"));
            ContentDto contentDto = new ContentDto();
            contentDto.setId(id);
            contentDto.setIs_fav(is_fav);
            contentDto.setFrom_title(from_title);
            contentDto.setTo_title(to_title);
            contentDto.setAudio_key(audio_keys);
            contentDto.setTo_lang(to_lang);
            contentDto.setFrom_lang(from_lang);
            contentDto.setCategory_id(category_id1);
            list.add(contentDto);

        }

        cursor.close();
        return list;

		
	}

	/**
	 * Returns the favourites, rows whose is_fav is 1, across all categories and language pairs.
	 * index and audio_key are left unset.
	 */
	public List<ContentDto> getFav(){
		
		 List<ContentDto> list = new ArrayList<ContentDto>();
	        String query = "select * from content where is_fav = 1";
	        Log.e("favsql", "" + query);
	        Cursor cursor = myDataBase.rawQuery(query, null);
	        int size = cursor.getCount();

	        for (int i = 0; i < size; i++) {
	            cursor.moveToNext();
            ContentDto contentDto = new ContentDto();
            String from_title = cursor.getString(cursor.getColumnIndex("from_title"));
            String to_title = cursor.getString(cursor.getColumnIndex("to_title"));
            String from_lang = cursor.getString(cursor.getColumnIndex("from_lang"));
            String to_lang = cursor.getString(cursor.getColumnIndex("to_lang"));
            int category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
            int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
            int fav = cursor.getInt(cursor.getColumnIndex(FAV));

           
            contentDto.setId(id);
            contentDto.setIs_fav(fav);
            contentDto.setFrom_title(from_title);
            contentDto.setTo_title(to_title);
            contentDto.setFrom_lang(from_lang);
            contentDto.setTo_lang(to_lang);
            contentDto.setCategory_id(category_id);

            list.add(contentDto);

        }

        cursor.close();
        return list;
		
	
		
	}

}
