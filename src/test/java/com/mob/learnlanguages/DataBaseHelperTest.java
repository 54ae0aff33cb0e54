/*
 * Checks DataBaseHelper's queries against the database that createDataBase copies. Each test
 * writes a few rows straight into a table, then reads them back through the helper. Results are
 * checked either by their values or by the text that AppDriver.query joins from the first column.
 */
package com.mob.learnlanguages;

import static com.mob.learnlanguages.AppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.mob.learnlanguages.dao.DataBaseHelper;
import com.mob.learnlanguages.dto.Category;
import com.mob.learnlanguages.dto.CategoryDto;
import com.mob.learnlanguages.dto.Content;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private DataBaseHelper dataBaseHelper;

    /**
     * The app's database is copied before every test, so rows that one test inserts don't reach
     * the next.
     */
    @Before
    public void copyTheDatabase() throws Exception {
        // the helper that copies the database on first run goes on to use it
        dataBaseHelper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        dataBaseHelper.createDataBase();
        dataBaseHelper.openDataBase();
    }

    /**
     * Takes column names and values in alternating order. Every value is stored as a String
     * through String.valueOf, so the 7 in insert("kahaniya", "id", 7) goes into the row as "7". An
     * odd number of arguments throws ArrayIndexOutOfBoundsException on the last name.
     */
    private void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        dataBaseHelper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * getStory returns the story column of the kahaniya row with that id. getTestData returns a
     * cursor over the matching rows, so id 8 with no row gives a count of 0.
     */
    @Test
    public void getStoryAndGetTestDataReadKahaniya() {
        insert("kahaniya", "id", 7, "title", "Fox", "story", "A fox met a crow.");

        assertEquals("A fox met a crow.", dataBaseHelper.getStory(7));
        Cursor cursor = dataBaseHelper.getTestData(7);
        assertTrue(cursor.moveToFirst());
        assertEquals("Fox", cursor.getString(cursor.getColumnIndex("title")));
        assertEquals(0, dataBaseHelper.getTestData(8).getCount());
    }

    /**
     * getFavData looks up content by its id; the row's is_fav value plays no part in the lookup.
     */
    @Test
    public void getFavDataReturnsTheContentRow() {
        insert("content", "id", 3, "category_id", 31, "from_lang", "en", "to_lang", "es",
                "from_title", "Good night", "to_title", "Buenas noches", "is_fav", 1);

        Cursor cursor = dataBaseHelper.getFavData(3);
        assertTrue(cursor.moveToFirst());
        assertEquals("Buenas noches", cursor.getString(cursor.getColumnIndex("to_title")));
        assertEquals(0, dataBaseHelper.getFavData(4).getCount());
    }

    private static Category category(int id, String title) {
        Category category = new Category();
        category.setId(id);
        category.setTitle(title);
        return category;
    }

    private static Content content(int categoryId, String description) {
        Content content = new Content();
        content.setCategoryId(categoryId);
        content.setDescription(description);
        return content;
    }

    /**
     * Each content row is paired with every category that has its categoryId. Category 1 matches
     * "Hello" and "Bye", giving two rows, both with id 1. "Stray" points at id 9, which has no
     * category, so it is dropped. Category 2 has no content, so it writes nothing. Each row takes
     * its name from the title and its lesson from the description.
     */
    @Test
    public void insertQuaryWritesOneCategoryRowPerMatchingContent() {
        dataBaseHelper.insertQuary(Arrays.asList(category(1, "Greetings"), category(2, "Empty")),
                Arrays.asList(content(1, "Hello"), content(9, "Stray"), content(1, "Bye")));

        assertEquals("Greetings:Hello,Greetings:Bye",
                query("select name || ':' || lesson from category order by rowid"));
        assertEquals("1,1", query("select id from category order by rowid"));
    }

    /**
     * Only the en→de rows 12 and 15 are returned. Index counts from 1 in list order, so row 15 is
     * index 2, and getLessonNoByCategoryID gives 2 for it. Row 16 is en→fr, so asking for it as
     * en→de gives 0.
     */
    @Test
    public void lessonsAreNumberedInOrderAndAnUnknownLessonIsZero() {
        insert("category", "id", 12, "name", "Food", "lesson", "Lesson 1", "from_lang", "en", "to_lang", "de");
        insert("category", "id", 15, "name", "Travel", "lesson", "Lesson 2", "from_lang", "en", "to_lang", "de");
        insert("category", "id", 16, "name", "Travel", "lesson", "Lesson 1", "from_lang", "en", "to_lang", "fr");

        List<CategoryDto> german = dataBaseHelper.getCategoryByLanguage("en", "de");
        assertEquals(2, german.size());
        assertEquals(2, german.get(1).getIndex());
        assertEquals(2, dataBaseHelper.getLessonNoByCategoryID(15, "en", "de"));
        assertEquals(0, dataBaseHelper.getLessonNoByCategoryID(16, "en", "de"));
    }
}
