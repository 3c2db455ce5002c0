package lanberio.kaarix.interactors.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.Crashlytics;

import lanberio.kaarix.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper for "cache.db", a prebuilt database copied from the app assets. onCreate adds no tables
 * because the schema arrives with the copied file.
 */
public class CacheDatabase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 13;

    private Context context;

    public CacheDatabase(Context context) {
        // Version 13. When the stored database has a lower version, the constructor replaces the
        // file with a fresh asset copy before the helper opens it.
        super(context, "cache.db", null, DATABASE_VERSION);
        this.context = context;
        // The constructor does not open the database, so copying here puts the asset file in place
        // before the helper first opens "cache.db".
        boolean check = isDatabaseExists(context);
        if (!check) {
            try {
                // A failed copy is only printed. The first open then creates an empty database,
                // and onCreate adds nothing to it.
                copyDatabaseFromAssets(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger.info("CacheDatabaseHandler", "CacheDatabaseHandler: checkDataBase  = " + check);
    }

    /**
     * Any SQLiteException while opening read-only counts as "missing", so an unreadable file also
     * gets overwritten by the copy. A stored database older than DATABASE_VERSION also counts as
     * "missing".
     */
    private boolean isDatabaseExists(Context context) {
        SQLiteDatabase checkDb = null;
        try {
            checkDb = SQLiteDatabase.openDatabase(context.getDatabasePath("cache.db").getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            Logger.error("CacheDatabaseHandler", "checkDataBase: database not exist ", e);
        } // database does't exist yet.

        if (checkDb != null) {
            Logger.info("CacheDatabaseHandler", "checkDataBase: DataBase is exist and version  = " + checkDb.getVersion());
            int version = checkDb.getVersion();
            checkDb.close();
            return version >= DATABASE_VERSION;
        } else {
            return false;
        }
    }

    /**
     * Overwrites the target file in 1024-byte chunks until read returns 0 or -1.
     */
    private void copyDatabaseFromAssets(Context context) throws IOException {
        InputStream myInput = context.getAssets().open("cache.db");
        try {
            // Before Android 7 the databases folder does not exist until the first database opens.
            context.getDatabasePath("cache.db").getParentFile().mkdirs();
            FileOutputStream myOutput = new FileOutputStream(context.getDatabasePath("cache.db"));
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            } finally {
                myOutput.close();
            }
        } finally {
            myInput.close();
        }
    }

    /**
     * The helper hands every caller the same database object, and the search thread uses it while
     * the main thread does. Each caller therefore gets its own reference, so that its close() only
     * releases that reference and cannot close the database under another thread.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = super.getWritableDatabase();
        database.acquireReference();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase  db, int oldVersion, int newVersion) {
        Logger.info("onUpgrade", "Updating table from " + oldVersion + " to " + newVersion);
        if (oldVersion < newVersion) {
            boolean deletedDb;
            try {
                File dbFile = new File(context.getDatabasePath("cache.db").getAbsolutePath());
                if (dbFile.exists()) {
                    // deleteDatabase also removes the journal and other side files that belong to
                    // the database, not just the main file.
                    deletedDb = SQLiteDatabase.deleteDatabase(dbFile);
                    Logger.info("onUpgrade", "deletedDb = " + deletedDb);
                } else {
                    Logger.info("onUpgrade", " db not exist!");
                }
            } catch (Exception e) {
                Logger.error("CacheDatabaseHandler", "onUpgrade: Delete DataBase Exception =", e);
            }
            // Runs even if deletion failed or threw, because FileOutputStream overwrites the file
            // anyway.
            try {
                copyDatabaseFromAssets(context);
                Logger.info("onUpgrade", "Upgraded database");
            } catch (IOException e) {
                // Copy errors are only logged and reported to Crashlytics as non-fatal; onUpgrade
                // cannot throw the checked IOException.
                Crashlytics.logException(e);
                Logger.error("CacheDatabaseHandler", "onUpgrade: Copy DataBase Exception = ", e);
            }
        }
    }
}
