/*
 * Records which slideshow items were clicked, with their URL and click date, in a small SQLite
 * table of its own. insertSlideShow adds a row, getSlideShows reads every row back, and
 * updateSlideShow rewrites rows found by slideshowId, so one slideshow can have several rows if it
 * is inserted twice.
 */
package lanberio.kaarix.interactors.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import lanberio.kaarix.pojo.SlideShow;
import lanberio.kaarix.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Uses its own file "factoryja_slideshow" (SearchHistoryDatabase has "factoryja"), version 5.
 * onCreate and onUpgrade here touch only tbl_slideshow_clicked_history.
 */
public class SlideShowDatabase extends SQLiteOpenHelper  {

    @Inject
    public SlideShowDatabase(Context context) {
        super(context,
                "factoryja_slideshow",// database name
                null, //factory
                5);// database version
    }

    @Override
    public void onCreate(SQLiteDatabase singleTrace) {
        // id is the autoincrement row key; slideshowId holds the item's own id and is not unique,
        // which updateSlideShow relies on when it matches rows.
        String CREATE_CLICKED_HISTORY = "CREATE TABLE tbl_slideshow_clicked_history(id INTEGER PRIMARY KEY AUTOINCREMENT,slideshowId INTEGER,slideshow_url TEXT,date_click TEXT)";

        singleTrace.execSQL(CREATE_CLICKED_HISTORY);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //drop table if table exist
      String DROP_TABLE = "DROP TABLE IF EXISTS tbl_slideshow_clicked_history";
       db.execSQL(DROP_TABLE);
        // Any version rise drops the click history and starts again with an empty table.
        onCreate(db);// Creating tables again
    }

    public void insertSlideShow(SlideShow slideShow)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("slideshowId",slideShow.id);
        values.put("slideshow_url",slideShow.fileUrl);
        values.put("date_click",slideShow.dateClicked);

        Logger.info("dbSlideshow",""+slideShow.id);
        Logger.info("dbSlideshow",""+slideShow.fileUrl);
        Logger.info("dbSlideshow",""+slideShow.dateClicked);

        db.insert("tbl_slideshow_clicked_history", null, values);
        // Closing releases the helper's connection, and the next getWritableDatabase call reopens
        // it.
        db.close();
    }

    public List<SlideShow> getSlideShows() {

        List<SlideShow> slideShows = new ArrayList<SlideShow>();

        // Select All Query
        String selectQuery = "SELECT  * FROM tbl_slideshow_clicked_history";


        SQLiteDatabase db = this.getWritableDatabase();

        SlideShow slideShow;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                slideShow = new SlideShow();
                // Positions skip column 0, the row key, and read slideshowId, slideshow_url and
                // date_click in order; an empty table yields an empty list.
                slideShow.id = cursor.getInt(1);
                slideShow.fileUrl = cursor.getString(2);
                slideShow.dateClicked = cursor.getString(3);
                slideShows.add(slideShow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return slideShows;
    }

    public int updateSlideShow(SlideShow slideShow) {
        SQLiteDatabase db = this.getWritableDatabase();

        Logger.info("dbSlideshow", "update :" + slideShow.id);
        Logger.info("dbSlideshow", "update :" + slideShow.fileUrl);
        Logger.info("dbSlideshow", "update :" + slideShow.dateClicked);

        // Every row whose slideshowId equals the given id gets these same three values, and the
        // number of changed rows is returned; 0 means no row had that id, for example when
        // insertSlideShow was never called for it.
        ContentValues values = new ContentValues();
        values.put("slideshowId", slideShow.id);
        values.put("slideshow_url", slideShow.fileUrl);
        values.put("date_click", slideShow.dateClicked);

        // updating row
        return db.update("tbl_slideshow_clicked_history", values, "slideshowId = ?",
                new String[]{String.valueOf(slideShow.id)});
    }

}
