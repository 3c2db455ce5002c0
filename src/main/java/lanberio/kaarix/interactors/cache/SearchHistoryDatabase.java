/*
 * Keeps the filters of past user searches in SQLite so the latest ones can be offered again.
 * insertSearch flattens a UsersInfoFilter into one row, getRecentSearches rebuilds filters from
 * the five newest rows by reading fixed column positions, and getSearchHistoryCount counts all
 * rows. Those positions depend on the column order in onCreate, so adding or moving a column there
 * must be mirrored in getRecentSearches.
 */
package lanberio.kaarix.interactors.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Uses the file name "factoryja" and version 5. onCreate and onUpgrade here touch only
 * tbl_search_history.
 */
public class SearchHistoryDatabase extends SQLiteOpenHelper  {

    /**
     * Dagger builds this from a Context; SQLiteOpenHelper opens or creates the file only on the
     * first getWritableDatabase or getReadableDatabase call.
     */
    @Inject
    public SearchHistoryDatabase(Context context) {
        super(context,
                "factoryja",// database name
                null, //factory
                5);// database version
    }

    @Override
    public void onCreate(SQLiteDatabase singleTrace) {
        // The flag columns are declared TEXT but receive 1 or 0, so with TEXT affinity they are
        // stored as the text "1" or "0", and getInt turns them back into numbers when read.
        String CREATE_CLICKED_HISTORY = "CREATE TABLE tbl_search_history(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                        "skillId INTEGER,"+
                                        "expertId INTEGER DEFAULT -1,"+
                                        "name TEXT,"+
                                        "mobile TEXT,"+
                                        "age INTEGER,"+
                                        "provinceId INTEGER,"+
                                        "cityId INTEGER ,"+
                                        "searchValue TEXT,"+
                                        "discounted TEXT,"+
                                        "mostSuitablePrice TEXT,"+
                                        "mostSuggestion TEXT,"+
                                        "highScores TEXT,"+
                                        "highestQuality TEXT,"+
                                        "specialUsers TEXT,"+
                                        "newestUsers TEXT,"+
                                        "authenticated TEXT,"+
                                        "portfolio TEXT)";

        singleTrace.execSQL(CREATE_CLICKED_HISTORY);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //drop table if table exist
      String DROP_TABLE = "DROP TABLE IF EXISTS tbl_search_history";
       db.execSQL(DROP_TABLE);
        // Any version rise drops the table and recreates it empty, so all stored history is lost
        // on upgrade.
        onCreate(db);// Creating tables again
    }


    public List<UsersInfoFilter> getRecentSearches() {

        List<UsersInfoFilter> recentSearchedArrayList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM tbl_search_history ORDER BY  id DESC LIMIT 5";


        // id is AUTOINCREMENT, so id DESC puts the newest insert first and LIMIT 5 keeps at most
        // five rows; an empty table gives an empty list.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        UsersInfoFilter usersInfoFilter;
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                usersInfoFilter = new UsersInfoFilter();
                // -1 is what insertSearch stores when the filter had no expertise, so it adds
                // nothing; any other value becomes the only entry, e.g. a stored expertId of 42
                // gives jobExpertiseIds [42].
                if(cursor.getInt(2)!=-1)
                {
                    usersInfoFilter.jobExpertiseIds.add(cursor.getInt(2));
                }
                Logger.info("readddddd",""+cursor.getInt(2));
                // Positions follow onCreate: 3 name, 4 mobile, 5 age, 6 provinceId, 7 cityId, 8
                // searchValue, then the flag columns from 9 to 17.
                usersInfoFilter.aliasName = cursor.getString(3);
                usersInfoFilter.mobile = cursor.getString(4);
                usersInfoFilter.maxAge = cursor.getInt(5);
                usersInfoFilter.provinceId = cursor.getInt(6);
                usersInfoFilter.cityId = cursor.getInt(7);
                usersInfoFilter.searchValue = cursor.getString(8);
                // A flag stored as "1" reads as getInt 1, and 1 > 0 gives true; "0" gives false.
                usersInfoFilter.discounted = cursor.getInt(9)>0;
                usersInfoFilter.mostSuitablePrice = cursor.getInt(10)>0;
                usersInfoFilter.mostSuggestion = cursor.getInt(11)>0;
                usersInfoFilter.highScores = cursor.getInt(12)>0;
                usersInfoFilter.highestQuality = cursor.getInt(13)>0;
                usersInfoFilter.specialUsers = cursor.getInt(14)>0;
                usersInfoFilter.newestPeople = cursor.getInt(15)>0;
                usersInfoFilter.isUserApproved = cursor.getInt(16)>0;
                usersInfoFilter.hasSampleWork = cursor.getInt(17)>0;
                recentSearchedArrayList.add(usersInfoFilter);
            } while (cursor.moveToNext());
        }


        // Closed only after the loop has copied every row into the list.
        cursor.close();
        return recentSearchedArrayList;
    }

    /**
     * Stores one search in the columns getRecentSearches reads back; the first chosen expertise
     * goes into expertId (-1 when none).
     */
    public void insertSearch(UsersInfoFilter filter) {
        ContentValues values = new ContentValues();
        values.put("skillId", filter.jobSkillId);
        values.put("expertId", filter.jobExpertiseIds == null || filter.jobExpertiseIds.isEmpty() ? -1 : filter.jobExpertiseIds.get(0));
        values.put("name", filter.aliasName);
        values.put("mobile", filter.mobile);
        values.put("age", filter.maxAge);
        values.put("provinceId", filter.provinceId);
        values.put("cityId", filter.cityId);
        values.put("searchValue", filter.searchValue);
        values.put("discounted", filter.discounted ? 1 : 0);
        values.put("mostSuitablePrice", filter.mostSuitablePrice ? 1 : 0);
        values.put("mostSuggestion", filter.mostSuggestion ? 1 : 0);
        values.put("highScores", filter.highScores ? 1 : 0);
        values.put("highestQuality", filter.highestQuality ? 1 : 0);
        values.put("specialUsers", filter.specialUsers ? 1 : 0);
        values.put("newestUsers", filter.newestPeople ? 1 : 0);
        values.put("authenticated", filter.isUserApproved ? 1 : 0);
        values.put("portfolio", filter.hasSampleWork ? 1 : 0);
        getWritableDatabase().insert("tbl_search_history", null, values);
    }

    public int getSearchHistoryCount() {
         String countQuery = "SELECT  * FROM tbl_search_history";
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by running SELECT * and reading the cursor size, so every row is queried; an
        // empty table gives 0.
        Cursor cursor = db.rawQuery(countQuery, null);

        // return count

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
