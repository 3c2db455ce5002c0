/*
 * Keeps a local SQLite cache of job groups, job suggestions, provinces and cities, contacts,
 * search history and ad-seen times, all read and written through one CacheDatabase helper. Job
 * search runs on its own background thread. It builds a multi-statement SQL script of work tables
 * (RQ4, RQ3, RQ2) from the words of the query, then runs a final SELECT and posts the rows to the
 * main looper. The other lookups run on the caller's thread. They report each row through
 * DataCallback.onSuccess and usually finish with onListSuccess. Most methods open the database
 * from the helper and close it before returning. Search threads are kept in a list so unsubscribe
 * can interrupt them by name.
 */
package lanberio.kaarix.interactors.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds no cached rows in memory. Each public method queries the database afresh, and only the
 * search list and its lock are shared between calls.
 */
public class CacheDbManager {

    /**
     * Threads started by searchJobs. Each is named with a SearchScope value so unsubscribe
     * can match it. Finished entries are pruned only when unsubscribe runs.
     */
    private final List<Thread> searchThreads = new ArrayList<>();
    // Searches share the RQ work tables, so only one search touches the database at a time.
    private final Object searchLock = new Object();
    /**
     * The single helper every method gets its SQLiteDatabase from. Methods call
     * getWritableDatabase, run their statements, and call close on the returned database before
     * they finish.
     */
    private CacheDatabase dbHelper;

    /**
     * Creates the helper from the injected context. No database is opened here; the first method
     * call that needs one opens it.
     */
    @Inject
    public CacheDbManager(Context context) {
        dbHelper = new CacheDatabase(context);
    }

    /**
     * With scope arguments, interrupts each live search thread whose name equals one of the scope
     * values and drops it from the list. With no arguments, interrupts every live search thread.
     * In both modes, dead or null entries are pruned along the way. For example,
     * unsubscribe(SearchScope.SearchJobs) interrupts a running search, because searchJobs names
     * its thread with that value.
     */
    public void unsubscribe(SearchScope... profileModule) {
        if (profileModule.length > 0) {
            for (SearchScope adModule : profileModule) {
                // A fresh iterator is taken for each scope, and removals go through it so the list
                // can shrink during the walk without a ConcurrentModificationException.
                Iterator<Thread> iterator = searchThreads.iterator();
                while (iterator.hasNext()) {
                    Thread thread = iterator.next();
                    // A thread must both carry the scope's name and still be alive to be
                    // interrupted; a finished thread with that name falls through to the pruning
                    // branch instead.
                    if (thread != null && thread.getName().equals(adModule.getValue()) && thread.isAlive()) {
                        thread.interrupt();
                        iterator.remove();
                        Logger.info("CACHE_DB_MANAGER", " DBManager has unsubscribe with name (" + thread.getName() + ")");
                    } else if (thread == null || !thread.isAlive()) {
                        iterator.remove();
                    }
                }
            }
        } else {
            // The no-argument form ignores thread names and interrupts every live thread in the
            // list.
            Iterator<Thread> iterator = searchThreads.iterator();
            while (iterator.hasNext()) {
                Thread thread = iterator.next();
                if (thread != null && thread.isAlive()) {
                    thread.interrupt();
                    iterator.remove();
                    Logger.info("CACHE_DB_MANAGER", " DBManager has unsubscribe without name...");
                } else if (thread == null || !thread.isAlive()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Closes the helper itself, not just one database handle; call it when the manager is no
     * longer needed.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Builds two pieces of SQL from the search text. The sql part is a ';'-separated script that
     * creates and fills work tables, and selectSql is the one SELECT that reads the final work
     * table joined back to the jobs table for the parent title and icon. Words are grouped by
     * length: four or more, three or more, and exactly two. Example for "java dev go": RQ4 gets
     * the rows tagged with java. RQ3 takes the RQ4 rows matching both java and dev, and those rows
     * leave RQ4. RQ2 takes the remaining RQ4 rows matching go. Everything left is then appended to
     * RQ2 and RQ2 is appended to RQ3, which the SELECT reads.
     */
    private QueryPair buildSearchQuery(String searchTitle) {
        QueryPair queryPair = new QueryPair();
        // A maxLength of -1 means no upper bound, so a word such as "java" lands in both the
        // four-plus and the three-plus lists.
        ArrayList<String> tags4Words = filterWords(searchTitle, 4, -1);
        ArrayList<String> tags3Words = filterWords(searchTitle, 3, -1);
        // Only words of exactly two characters; single-character words never enter any list, and
        // when no word has two or more characters both builders stay empty.
        ArrayList<String> tags2Words = filterWords(searchTitle, 2, 2);
        if (tags4Words.size() > 0) {
            // RQ4 holds non-deleted jobs whose search tag contains any of the long words, since
            // the terms are joined with OR; each word is matched as a substring through LIKE
            // '%word%'.
            queryPair.sql.append("DROP TABLE IF EXISTS RQ4;\n")
                    .append("CREATE TABLE RQ4 AS SELECT * FROM jobs WHERE ")
                    .append(DbSchema.JobsTable.COLUMN_DELETED.getValue()).append(" = 0 AND ");
            for (int i = 0; i < tags4Words.size(); i++) {
                queryPair.sql.append(DbSchema.JobsTable.COLUMN_SEARCH_TAG.getValue()).append(" LIKE '%").append(tags4Words.get(i)).append("%'")
                        .append(i == tags4Words.size() - 1 ? ";\n" : "  OR ");
            }
            // RQ3 narrows RQ4 with AND, so a row must contain every word of three or more
            // characters, which includes every four-plus word too.
            if (tags3Words.size() > 0) {
                queryPair.sql.append("DROP TABLE IF EXISTS RQ3;\n")
                        .append("CREATE TABLE RQ3 AS SELECT * FROM RQ4  WHERE ")
                        .append(DbSchema.JobsTable.COLUMN_DELETED.getValue()).append(" = 0 AND ");
                for (int i = 0; i < tags3Words.size(); i++) {
                    queryPair.sql.append(DbSchema.JobsTable.COLUMN_SEARCH_TAG.getValue()).append(" LIKE '%").append(tags3Words.get(i)).append("%'")
                            .append(i == tags3Words.size() - 1 ? ";\n DELETE FROM RQ4 where Id IN (Select Id from RQ3);\n" : "  AND ");
                }
                if (tags2Words.size() > 0) {
                    // RQ2 picks the partial matches in RQ4 that also contain every two-character
                    // word.
                    queryPair.sql.append("DROP TABLE IF EXISTS RQ2;\n")
                            .append("CREATE TABLE RQ2 AS SELECT * FROM RQ4 WHERE ")
                            .append(DbSchema.JobsTable.COLUMN_DELETED.getValue()).append(" = 0 AND ");
                    for (int i = 0; i < tags2Words.size(); i++) {
                        queryPair.sql.append(DbSchema.JobsTable.COLUMN_SEARCH_TAG.getValue()).append(" LIKE '%").append(tags2Words.get(i)).append("%'")
                                .append(i == tags2Words.size() - 1 ? ";\n " : "  AND ");
                    }
                    // After these three statements RQ3 holds every RQ4 row: full matches first,
                    // then the two-letter matches, then the remaining partial matches, in
                    // insertion order.
                    queryPair.sql.append("DELETE FROM RQ4 WHERE Id IN (SELECT Id FROM RQ2);\n")
                            .append("INSERT INTO RQ2 Select * from RQ4;\n")
                            .append("INSERT INTO RQ3 Select * from RQ2;\n");
                    // A row comes back only when a jobs row exists whose Id equals its JobGroupId,
                    // because of the INNER JOIN; ParentTitle and IconName come from that parent
                    // row.
                    queryPair.selectSql
                            .append("SELECT RQ3.Id,RQ3.Title,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                            .append(".Title AS ParentTitle,RQ3.JobGroupLevel,RQ3.JobGroupId,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                            .append(".IconName FROM RQ3 INNER JOIN ").append(DbSchema.JobsTable.TBL_NAME.getValue()).append(" ON RQ3.JobGroupId=")
                            .append(DbSchema.JobsTable.TBL_NAME.getValue()).append(".Id;");
                } else {
                    // Without two-character words the partial matches go straight from RQ4 into
                    // RQ3 after the full matches.
                    queryPair.sql.append("DELETE FROM RQ4 WHERE Id IN (SELECT Id FROM RQ3);\n")
                            .append("INSERT INTO RQ3 Select * from RQ4;\n");
                    queryPair.selectSql
                            .append("SELECT RQ3.Id,RQ3.Title,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                            .append(".Title AS ParentTitle,RQ3.JobGroupLevel,RQ3.JobGroupId,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                            .append(".IconName FROM RQ3 INNER JOIN ").append(DbSchema.JobsTable.TBL_NAME.getValue()).append(" ON RQ3.JobGroupId=")
                            .append(DbSchema.JobsTable.TBL_NAME.getValue()).append(".Id;");
                }
            } else {
                queryPair.selectSql
                        .append("SELECT RQ4.Id,RQ4.Title,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                        .append(".Title AS ParentTitle,RQ4.JobGroupLevel,RQ4.JobGroupId,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                        .append(".IconName FROM RQ4 INNER JOIN ").append(DbSchema.JobsTable.TBL_NAME.getValue()).append(" ON RQ4.JobGroupId=")
                        .append(DbSchema.JobsTable.TBL_NAME.getValue()).append(".Id;");
            }
        } else if (tags3Words.size() > 0) {
            // Reached when no word has four or more characters, so every word here has exactly
            // three. RQ3 is filled straight from the jobs table with all of them ANDed.
            queryPair.sql.append("DROP TABLE IF EXISTS RQ3;\n")
                    .append("CREATE TABLE RQ3 AS SELECT * FROM ")
                    .append(DbSchema.JobsTable.TBL_NAME.getValue())
                    .append(" WHERE ").append(DbSchema.JobsTable.COLUMN_DELETED.getValue()).append(" = 0 AND ");
            for (int i = 0; i < tags3Words.size(); i++) {
                queryPair.sql.append(DbSchema.JobsTable.COLUMN_SEARCH_TAG.getValue()).append(" LIKE '%").append(tags3Words.get(i)).append("%'")
                        .append(i == tags3Words.size() - 1 ? ";\n" : "  AND ");
            }
            if (tags2Words.size() > 0) {
                // RQ2 keeps the RQ3 rows that also contain every two-character word.
                queryPair.sql.append("DROP TABLE IF EXISTS RQ2;\n")
                        .append("CREATE TABLE RQ2 AS SELECT * FROM RQ3 WHERE ")
                        .append(DbSchema.JobsTable.COLUMN_DELETED.getValue()).append(" = 0 AND ");
                for (int i = 0; i < tags2Words.size(); i++) {
                    queryPair.sql.append(DbSchema.JobsTable.COLUMN_SEARCH_TAG.getValue()).append(" LIKE '%").append(tags2Words.get(i)).append("%'")
                            .append(i == tags2Words.size() - 1 ? ";\n " : "  AND ");
                }
                // Those rows leave RQ3 and the rest of RQ3 is appended to RQ2. RQ2 then holds
                // every RQ3 row, with the rows that also matched the two-letter words first.
                queryPair.sql.append("DELETE FROM RQ3 WHERE Id IN (SELECT Id FROM RQ2);\n")
                        .append("INSERT INTO RQ2 SELECT * FROM RQ3;\n");
                queryPair.selectSql
                        .append("SELECT RQ2.Id,RQ2.Title,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                        .append(".Title AS ParentTitle,RQ2.JobGroupLevel,RQ2.JobGroupId,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                        .append(".IconName FROM RQ2 INNER JOIN ").append(DbSchema.JobsTable.TBL_NAME.getValue()).append(" ON RQ2.JobGroupId=")
                        .append(DbSchema.JobsTable.TBL_NAME.getValue()).append(".Id;");
            } else {
                queryPair.selectSql
                        .append("SELECT RQ3.Id,RQ3.Title,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                        .append(".Title AS ParentTitle,RQ3.JobGroupLevel,RQ3.JobGroupId,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                        .append(".IconName FROM RQ3 INNER JOIN ").append(DbSchema.JobsTable.TBL_NAME.getValue()).append(" ON RQ3.JobGroupId=")
                        .append(DbSchema.JobsTable.TBL_NAME.getValue()).append(".Id;");
            }
        } else if (tags2Words.size() > 0) {
            // Only two-character words are present here. Both other lists are empty in this
            // branch, so the ternary below always picks the jobs table name.
            queryPair.sql.append("DROP TABLE IF EXISTS RQ2;\n")
                    .append("CREATE TABLE RQ2 AS SELECT * FROM ")
                    .append(tags4Words.size() > 0 ? "RQ4 " : tags3Words.size() > 0 ? "RQ3 " : DbSchema.JobsTable.TBL_NAME.getValue())
                    .append(" WHERE ").append(DbSchema.JobsTable.COLUMN_DELETED.getValue()).append(" = 0 AND ");
            for (int i = 0; i < tags2Words.size(); i++) {
                queryPair.sql.append(DbSchema.JobsTable.COLUMN_SEARCH_TAG.getValue()).append(" LIKE '%").append(tags2Words.get(i)).append("%'")
                        .append(i == tags2Words.size() - 1 ? ";\n" : "  AND ");
            }
            queryPair.selectSql
                    .append("SELECT RQ2.Id,RQ2.Title,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                    .append(".Title AS ParentTitle,RQ2.JobGroupLevel,RQ2.JobGroupId,").append(DbSchema.JobsTable.TBL_NAME.getValue())
                    .append(".IconName FROM RQ2 INNER JOIN ").append(DbSchema.JobsTable.TBL_NAME.getValue()).append(" ON RQ2.JobGroupId=")
                    .append(DbSchema.JobsTable.TBL_NAME.getValue()).append(".Id;");
        }

        // Both builders are returned unexecuted; searchJobs decides how to run them.
        return queryPair;
    }

    /**
     * Returns at once and does the work on a new named thread. The thread runs the script and the
     * SELECT, turns each row into a JobGroup with bracketed segments removed from the titles, and
     * posts the outcome to the main looper. The callback therefore always runs on the main thread.
     * A null callback makes the search run with nothing reported.
     */
    public void searchJobs(String searchTitle, DataCallback<JobGroup> callback) {
        Thread searchThread = (new Thread(() -> {
            ArrayList<JobGroup> searchResults = new ArrayList<>();
            try {
                // The script, the SELECT and the close all happen while the lock is held. A second
                // search's DROP TABLE statements therefore cannot remove a work table while this
                // one is reading it.
                synchronized (searchLock) {
                Cursor cursor;
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                QueryPair builtQuery = buildSearchQuery(searchTitle);

                try {
                    // execSQL runs one statement per call, so the script is cut at every ';'.
                    // filterWords removes ';' from user words so a word cannot split a statement.
                    for (String query : builtQuery.sql.toString().split(";")) {
                        database.execSQL(query);
                        Logger.info("CACHE_DB_MANAGER", "query: " + query);
                    }
                } catch (Exception e) {
                    Logger.error("CACHE_DB_MANAGER", "searchJobs: ", e);
                }
                Logger.info("CACHE_DB_MANAGER", "Select: " + builtQuery.selectSql.toString());
                // selectSql is a single statement, so it goes to rawQuery whole, trailing ';'
                // included.
                cursor = database.rawQuery(builtQuery.selectSql.toString(), null);

                // With no rows, onError is posted here. onListSuccess is still posted afterwards
                // with an empty list, so the caller sees both, in that order.
                if (cursor != null && cursor.getCount() > 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // The cursor starts before the first row, so each moveToNext lands on row
                        // i.
                        cursor.moveToNext();
                        // The indexes from SearchJobsTable must follow the column order of the
                        // SELECT built above: Id, Title, ParentTitle, JobGroupLevel, JobGroupId,
                        // IconName.
                        int id = cursor
                                .getInt(DbSchema.SearchJobsTable.COLUMN_ID.getIndex());
                        String title = cursor
                                .getString(DbSchema.SearchJobsTable.COLUMN_TITLE.getIndex());
                        String parentTitle = cursor
                                .getString(DbSchema.SearchJobsTable.COLUMN_PARENT_TITLE.getIndex());
                        int level = cursor
                                .getInt(DbSchema.SearchJobsTable.COLUMN_LEVEL.getIndex());
                        int jobId = cursor
                                .getInt(DbSchema.SearchJobsTable.COLUMN_JOB_GROUP_ID.getIndex());
                        String iconName = cursor
                                .getString(DbSchema.SearchJobsTable.COLUMN_ICON_NAME.getIndex());
                        JobGroup job = new JobGroup();
                        job.id = id;
                        // The lazy pattern removes each shortest [ ... ] span separately;
                        // "a[b]c[d]" becomes "ac", and "Tiler [x]" becomes "Tiler " with the space
                        // kept.
                        job.title = title.replaceAll("\\[.*?\\]", "");
                        job.parentTitle = parentTitle.replaceAll("\\[.*?\\]", "");
                        job.jobGroupLevel = level;
                        job.jobGroupId = jobId;
                        job.iconName = iconName;

                        searchResults.add(job);
                    }
                } else if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Not found...")));
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Closed while the lock is still held, so the next search opens its own handle.
                database.close();
                }
            } catch (Exception e) {
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
                }
            }
            if (callback != null) {
                // Posted on every path. Posts to one looper run in order, so any earlier onError
                // reaches the caller first.
                new Handler(Looper.getMainLooper()).post(() -> callback.onListSuccess(searchResults));
            }
        }));
        // This name is what unsubscribe(SearchScope.SearchJobs) matches on.
        searchThread.setName(SearchScope.SearchJobs.getValue());
        // Added to the list before start, so an unsubscribe call made right after searchJobs
        // returns can already find it.
        searchThreads.add(searchThread);
        searchThread.start();
    }

    /**
     * Splits on single spaces and keeps words whose length lies in [minLength, maxLength], or is
     * at least minLength when maxLength is -1. Consecutive spaces yield empty strings, which every
     * caller's minLength of 2 or more drops. Length is checked before cleaning, so "ab;" counts as
     * three characters and is kept as "ab". "it's" is kept as "it''s".
     */
    private ArrayList<String> filterWords(String sentence, int minLength, int maxLength) {
        ArrayList<String> filteredWords = new ArrayList<>();
        // words end up inside SQL string literals of a script that is split on ';'
        for (String word : sentence.split(" ")) {
            if (maxLength == -1 && word.length() >= minLength) {
                // Doubling the quote keeps the word inside the SQL string literal it is pasted
                // into.
                filteredWords.add(word.replace(";", "").replace("'", "''"));
            } else if (word.length() >= minLength && word.length() <= maxLength) {
                filteredWords.add(word.replace(";", "").replace("'", "''"));
            }
        }
        return filteredWords;
    }

    /**
     * Runs on the caller's thread. Reads the non-deleted jobs whose parent id is id, ordered by
     * priority, and reports each one through onSuccess. It then queries the suggestion table for
     * the same id, forwards those rows through onSuccess too, and delivers the group rows followed
     * by the suggestion rows in one onListSuccess. When the first query is empty, only onError is
     * called and the suggestions are not read.
     */
    public void getJobsByGroup(final int id, DataCallback<JobGroup> callback) {
        ArrayList<JobGroup> jobGroups = new ArrayList<>();
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // id is an int, so it is pasted as a numeric literal.
            Cursor cursor = database.rawQuery("SELECT * FROM '"
                            + DbSchema.JobsTable.TBL_NAME.getValue() + "' WHERE "
                            + DbSchema.JobsTable.COLUMN_JOB_GROUP_ID.getValue() + " = " + id + " AND " + DbSchema.JobsTable.COLUMN_DELETED.getValue() + " = 0 ORDER BY " + DbSchema.JobsTable.COLUMN_PRIORITY.getValue() + ";",
                    null);

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    JobGroup jobGroup = new JobGroup();
                    jobGroup.id = cursor
                            .getInt(DbSchema.JobsTable.COLUMN_ID.getIndex());
                    jobGroup.title = cursor.getString(DbSchema.JobsTable.COLUMN_TITLE.getIndex())
                            .replaceAll("\\[.*?\\]", "");
                    jobGroup.jobGroupLevel = cursor
                            .getInt(DbSchema.JobsTable.COLUMN_LEVEL.getIndex());
                    jobGroup.iconName = cursor
                            .getString(DbSchema.JobsTable.COLUMN_ICON_NAME.getIndex());
                    jobGroup.jobGroupId = cursor
                            .getInt(DbSchema.JobsTable.COLUMN_JOB_GROUP_ID.getIndex());

                    jobGroups.add(jobGroup);
                    if (callback != null) {
                        callback.onSuccess(jobGroup);
                    }
                }
                // The suggestion lookup runs before this method closes its own cursor, and its
                // callback gets the rows while jobGroups already holds the group rows.
                getSubGroups(id, new DataCallback<JobGroup>() {
                    @Override
                    public void onSuccess(JobGroup data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onListSuccess(ArrayList<JobGroup> list) {
                        // jobGroups now lists group rows first and suggestion rows after, which is
                        // the order the caller receives.
                        jobGroups.addAll(list);
                        if (callback != null) {
                            callback.onListSuccess(jobGroups);
                        }
                    }

                    // Suggestion errors are dropped. getSubGroups calls onListSuccess even after
                    // onError, so the combined list still reaches the caller.
                    @Override
                    public void onError(Exception e) {
                    }
                });
            } else if (callback != null) {
                callback.onError(new Exception("Not found..."));
            }

            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Reads the suggestion rows whose parent id is id and reports each through onSuccess. It
     * always ends with onListSuccess, even after an onError for no rows or a failure. In those
     * cases the list is empty, or partly filled if the failure came mid-read.
     */
    private void getSubGroups(final int id, DataCallback<JobGroup> callback) {
        ArrayList<JobGroup> subJobGroups = new ArrayList<>();
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM '"
                            + DbSchema.JobSuggestionTable.TBL_NAME.getValue() + "' WHERE "
                            + DbSchema.JobSuggestionTable.COLUMN_JOB_GROUP_ID.getValue() + " = " + id + " AND " + DbSchema.JobsTable.COLUMN_DELETED.getValue() + " = 0;",
                    null);
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    JobGroup jobGroup = new JobGroup();
                    jobGroup.id = cursor
                            .getInt(DbSchema.JobSuggestionTable.COLUMN_ID.getIndex());
                    jobGroup.title = cursor.getString(DbSchema.JobSuggestionTable.COLUMN_TITLE.getIndex())
                            .replaceAll("\\[.*?\\]", "");
                    jobGroup.jobGroupLevel = cursor
                            .getInt(DbSchema.JobSuggestionTable.COLUMN_LEVEL.getIndex());
                    jobGroup.jobGroupId = cursor
                            .getInt(DbSchema.JobSuggestionTable.COLUMN_JOB_GROUP_ID.getIndex());
                    jobGroup.iconName = cursor
                            .getString(DbSchema.JobSuggestionTable.COLUMN_ICON_NAME.getIndex());

                    subJobGroups.add(jobGroup);
                    if (callback != null) {
                        callback.onSuccess(jobGroup);
                    }
                }
            } else if (callback != null) {
                callback.onError(new Exception("Not found..."));
            }

            cursor.close();
            database.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }

        if (callback != null) {
            callback.onListSuccess(subJobGroups);
        }
    }

    /**
     * Returns three path parts, [top, middle, leaf], looking up at most two ancestors. The first
     * spliter value is appended to every non-empty part except a third-level leaf, so at least one
     * spliter must be passed. Example with " > ": a job "Tiler" under "Flooring" under "Building"
     * gives ["Building > ", "Flooring > ", "Tiler"]. A top-level "Building" gives ["Building > ",
     * "", ""].
     */
    public String[] buildGroupPaths(JobGroup job, String... spliter) {
        String[] paths = new String[3];
        // A null or zero jobGroupId marks a top-level group.
        if (job.jobGroupId == null || job.jobGroupId == 0) {
            paths[0] = job.title + spliter[0];
            paths[1] = "";
            paths[2] = "";
        } else {
            // Each ancestor lookup opens and closes the database separately, so a three-level path
            // costs two queries.
            JobGroup parent = getParentGroup(job);
            if (parent.jobGroupId == null || parent.jobGroupId == 0) {
                paths[0] = parent.title + spliter[0];
                paths[1] = job.title + spliter[0];
                paths[2] = "";
            } else {
                JobGroup parent2 = getParentGroup(parent);
                paths[0] = parent2.title + spliter[0];
                paths[1] = parent.title + spliter[0];
                paths[2] = job.title;
            }
        }
        return paths;
    }

    /**
     * Loads the jobs row whose Id equals the job's parent id, deleted rows included. If several
     * rows match, the last one's values remain. Errors are only printed, and the possibly unfilled
     * object is returned either way.
     */
    private JobGroup getParentGroup(JobGroup job) {
        JobGroup parentJobGroup = new JobGroup();
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM '"
                            + DbSchema.JobsTable.TBL_NAME.getValue() + "' WHERE "
                            + DbSchema.JobsTable.COLUMN_ID.getValue() + " = " + job.jobGroupId + ";",
                    null);
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    parentJobGroup.id = cursor
                            .getInt(DbSchema.JobsTable.COLUMN_ID.getIndex());
                    parentJobGroup.title = cursor.getString(DbSchema.JobsTable.COLUMN_TITLE.getIndex())
                            .replaceAll("\\[.*?\\]", "");
                    parentJobGroup.iconName = cursor
                            .getString(DbSchema.JobsTable.COLUMN_ICON_NAME.getIndex());
                    parentJobGroup.jobGroupLevel = cursor
                            .getInt(DbSchema.JobsTable.COLUMN_LEVEL.getIndex());
                    parentJobGroup.jobGroupId = cursor
                            .getInt(DbSchema.JobsTable.COLUMN_JOB_GROUP_ID.getIndex());
                }
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentJobGroup;
    }

    /**
     * Reads the cities of one province from the province-city view and reports each through
     * onSuccess. It always ends with onListSuccess, so after onError for no rows or a failure the
     * list is empty or partial.
     */
    public void getCitiesByProvince(final int provinceId, DataCallback<City> callback) {
        ArrayList<City> cities = new ArrayList<>();

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // provinceId is an int, so it is pasted as a numeric literal.
            Cursor cursor = database.rawQuery(DbSchema.ProvinceCityViewTable.SELECT_ALL_QUERY + " WHERE " + DbSchema.ProvinceCityViewTable.COLUMN_PROVINCE_ID.getValue() + " = " + provinceId + ";", null);
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    City city = new City();
                    city.id = cursor.getInt(DbSchema.ProvinceCityViewTable.COLUMN_ID.getIndex());
                    city.title = cursor.getString(DbSchema.ProvinceCityViewTable.COLUMN_TITLE.getIndex());
                    city.provinceId = cursor.getInt(DbSchema.ProvinceCityViewTable.COLUMN_PROVINCE_ID.getIndex());
                    city.latitude = cursor.getDouble(DbSchema.ProvinceCityViewTable.COLUMN_LATITUDE.getIndex());
                    city.longitude = cursor.getDouble(DbSchema.ProvinceCityViewTable.COLUMN_LONGITUDE.getIndex());
                    if (callback != null) {
                        callback.onSuccess(city);
                    }
                    cities.add(city);
                }
            } else if (callback != null) {
                callback.onError(new Exception("Not found..."));
            }

            cursor.close();
            database.close();

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        if (callback != null) {
            callback.onListSuccess(cities);
        }
    }

    /**
     * Reads every row of the province table into City objects with only id and title set, and
     * provinceId fixed at 0. As elsewhere, onListSuccess follows any onError.
     */
    public void getAllCities(DataCallback<City> callback) {
        ArrayList<City> cities = new ArrayList<>();

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery(DbSchema.ProvinceTable.SELECT_ALL_QUERY, null);
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    City city = new City();
                    city.id = cursor.getInt(DbSchema.ProvinceTable.COLUMN_ID.getIndex());
                    city.title = cursor.getString(DbSchema.ProvinceTable.COLUMN_TITLE.getIndex());
                    city.provinceId = 0;
                    if (callback != null) {
                        callback.onSuccess(city);
                    }
                    cities.add(city);
                }
            } else if (callback != null) {
                callback.onError(new Exception("Not found..."));
            }

            cursor.close();
            database.close();

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        if (callback != null) {
            callback.onListSuccess(cities);
        }
    }

    /**
     * Matches cities whose title contains keyword anywhere, with the keyword bound as a parameter
     * rather than pasted in. A '%' or '_' inside keyword still acts as a LIKE wildcard. Unlike the
     * other city readers it also fills provinceTitle. It always ends with onListSuccess.
     */
    public void searchCities(final String keyword, DataCallback<City> callback) {
        ArrayList<City> cities = new ArrayList<>();
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            // A null column list selects every column of the view, so the fixed indexes below must
            // follow the view's column order.
            Cursor cursor = database.query(DbSchema.ProvinceCityViewTable.TBL_NAME.getValue(), null, DbSchema.ProvinceCityViewTable.COLUMN_TITLE.getValue() + " LIKE ?", new String[]{"%" + keyword + "%"}, null, null, null);
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    City city = new City();
                    city.id = cursor.getInt(DbSchema.ProvinceCityViewTable.COLUMN_ID.getIndex());
                    city.provinceId = cursor.getInt(DbSchema.ProvinceCityViewTable.COLUMN_PROVINCE_ID.getIndex());
                    city.title = cursor.getString(DbSchema.ProvinceCityViewTable.COLUMN_TITLE.getIndex());
                    city.provinceTitle = cursor.getString(DbSchema.ProvinceCityViewTable.COLUMN_PROVINCE_TITLE.getIndex());
                    city.latitude = cursor.getDouble(DbSchema.ProvinceCityViewTable.COLUMN_LATITUDE.getIndex());
                    city.longitude = cursor.getDouble(DbSchema.ProvinceCityViewTable.COLUMN_LONGITUDE.getIndex());
                    if (callback != null) {
                        callback.onSuccess(city);
                    }
                    cities.add(city);
                }
            } else if (callback != null) {
                callback.onError(new Exception("Not found..."));
            }

            cursor.close();
            database.close();

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        if (callback != null) {
            callback.onListSuccess(cities);
        }
    }

    /**
     * Same flow as getCitiesByProvince but filtered on the city id, so normally one row or none is
     * reported before onListSuccess.
     */
    public void getCityById(int cityId, DataCallback<City> callback) {
        ArrayList<City> cities = new ArrayList<>();

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery(DbSchema.ProvinceCityViewTable.SELECT_ALL_QUERY + " WHERE " + DbSchema.ProvinceCityViewTable.COLUMN_ID.getValue() + " = " + cityId + ";", null);
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    City city = new City();
                    city.id = cursor.getInt(DbSchema.ProvinceCityViewTable.COLUMN_ID.getIndex());
                    city.title = cursor.getString(DbSchema.ProvinceCityViewTable.COLUMN_TITLE.getIndex());
                    city.provinceId = cursor.getInt(DbSchema.ProvinceCityViewTable.COLUMN_PROVINCE_ID.getIndex());
                    city.latitude = cursor.getDouble(DbSchema.ProvinceCityViewTable.COLUMN_LATITUDE.getIndex());
                    city.longitude = cursor.getDouble(DbSchema.ProvinceCityViewTable.COLUMN_LONGITUDE.getIndex());
                    if (callback != null) {
                        callback.onSuccess(city);
                    }
                    cities.add(city);
                }
            } else if (callback != null) {
                callback.onError(new Exception("Not found..."));
            }

            cursor.close();
            database.close();

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        if (callback != null) {
            callback.onListSuccess(cities);
        }
    }

    /**
     * Upserts a contact keyed by the pair (myUserId, userId). When a row exists for the pair,
     * every matching row is updated; otherwise a new row is inserted. Only
     * SQLiteConstraintException is caught, so other database errors reach the caller. The confirm
     * flag is stored as 1 or 0.
     */
    public void saveContact(String userId, String myUserId, String aliasName, String avatarPath, String expertiseTitle, boolean isContactConfirm, long contactDate) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(DbSchema.ContactTable.SELECT_ALL_QUERY + " WHERE " + DbSchema.ContactTable.COLUMN_My_ID.getValue() + "=? AND " + DbSchema.ContactTable.COLUMN_USER_ID.getValue() + " = ?;", new String[]{String.valueOf(myUserId), String.valueOf(userId)});
        ContentValues values = new ContentValues();
        values.put(DbSchema.ContactTable.COLUMN_USER_ID.getValue(), userId);
        values.put(DbSchema.ContactTable.COLUMN_ALIAS_NAME.getValue(), aliasName);
        values.put(DbSchema.ContactTable.COLUMN_AVATAR_URL.getValue(), avatarPath);
        values.put(DbSchema.ContactTable.COLUMN_EXPERTISE_TITLE.getValue(), expertiseTitle);
        values.put(DbSchema.ContactTable.COLUMN_IS_CONTACT_CONFIRM.getValue(), isContactConfirm ? 1 : 0);
        values.put(DbSchema.ContactTable.COLUMN_CONTACT_DATE.getValue(), contactDate);
        values.put(DbSchema.ContactTable.COLUMN_My_ID.getValue(), myUserId);

        try {
            // The existence check runs on the cursor taken before the values were built; any count
            // of one or more means update.
            if (cursor.getCount() >= 1) {
                database.update(DbSchema.ContactTable.TBL_NAME.getValue(), values, DbSchema.ContactTable.COLUMN_My_ID.getValue() + "=? AND " + DbSchema.ContactTable.COLUMN_USER_ID.getValue() + " = ?", new String[]{String.valueOf(myUserId), String.valueOf(userId)});
            } else {
                database.insert(DbSchema.ContactTable.TBL_NAME.getValue(), null, values);
            }
        } catch (SQLiteConstraintException ignored) {
            // constraint violations are ignored
        }

        cursor.close();
        database.close();
    }

    /**
     * Filters on userId alone, so rows saved by different owners all match and onSuccess fires
     * once per matching row. Column 0 of the confirm query is read as the flag, true only when it
     * equals 1. With no row the answer is onSuccess(false). No onListSuccess is called here.
     */
    public void isContactConfirmed(String userId, DataCallback<Boolean> callback) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery(DbSchema.ContactTable.SELECT_CONFIRM_QUERY + " WHERE " + DbSchema.ContactTable.COLUMN_USER_ID.getValue() + " = ?;", new String[]{String.valueOf(userId)});
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    if (callback != null) {
                        callback.onSuccess(cursor.getInt(0) == 1);
                    }
                }
            } else if (callback != null) {
                callback.onSuccess(false);
            }

            cursor.close();
            database.close();

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Returns the stored contact date for the pair, or null when there is no row or the query
     * fails; failures are only logged. If several rows match, the last one's date is returned.
     */
    public Long getContactDate(String userId, String myUserId) {
        Long date = null;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery(DbSchema.ContactTable.SELECT_ALL_QUERY + " WHERE " + DbSchema.ContactTable.COLUMN_USER_ID.getValue() + " = ? AND " + DbSchema.ContactTable.COLUMN_My_ID.getValue() + " = ? ;", new String[]{String.valueOf(userId), String.valueOf(myUserId)});
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();

                    date = cursor.getLong(DbSchema.ContactTable.COLUMN_CONTACT_DATE.getIndex());
                }
            }
            cursor.close();
            database.close();

        } catch (Exception e) {
            Logger.info("readContactDateCall","error" + e.getMessage());
        }

        return date;
    }

    /**
     * Collects the owner's confirmed contacts whose contact date lies more than 172,800,000 ms in
     * the past, stopping at two. Example: a date 200,000,000 ms old is kept, one 100,000,000 ms
     * old is skipped. It ends with onListSuccess. The list can be empty without any onError when
     * rows exist but none are old enough.
     */
    public void readConfirmedContacts(String myUserId, DataCallback<Contact> callback) {
        ArrayList<Contact> contacts = new ArrayList<>();

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            String query = DbSchema.ContactTable.SELECT_ALL_QUERY + " WHERE " + DbSchema.ContactTable.COLUMN_My_ID.getValue() + " = ? AND " + DbSchema.ContactTable.COLUMN_IS_CONTACT_CONFIRM.getValue() + " = 1;";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(myUserId)});
            Logger.info("CACHE_DB_MANAGER", "readContacts: Rows count = " + cursor.getCount());
            Logger.info("CACHE_DB_MANAGER", "readContacts: query = " + query);
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    // The cap is checked after moving the cursor, so the loop ends on the first
                    // row read after two contacts were added.
                    if (contacts.size() == 2) {
                        break;
                    }
                    // only contacts made more than two days ago
                    if ((System.currentTimeMillis() - cursor.getLong(DbSchema.ContactTable.COLUMN_CONTACT_DATE.getIndex()))
                            > 172800000L) {
                        Contact contact = new Contact();
                        contact.id = cursor.getInt(DbSchema.ContactTable.COLUMN_ID.getIndex());
                        contact.userId = cursor.getString(DbSchema.ContactTable.COLUMN_USER_ID.getIndex());
                        contact.aliasName = cursor.getString(DbSchema.ContactTable.COLUMN_ALIAS_NAME.getIndex());
                        contact.avatarUrl = cursor.getString(DbSchema.ContactTable.COLUMN_AVATAR_URL.getIndex());
                        contact.expertise = cursor.getString(DbSchema.ContactTable.COLUMN_EXPERTISE_TITLE.getIndex());
                        contact.contactDateLong = cursor.getLong(DbSchema.ContactTable.COLUMN_CONTACT_DATE.getIndex());
                        contact.isContactConfirmation = cursor.getInt(DbSchema.ContactTable.COLUMN_IS_CONTACT_CONFIRM.getIndex()) == 1;
                        Logger.info("cachDbManager", "aliasName:" + contact.aliasName);
                        Logger.info("cachDbManager", "contactDateLong:" + contact.contactDateLong);
                        Logger.info("cachDbManager", "isContactConfirmation:" + contact.isContactConfirmation);
                        if (callback != null) {
                            callback.onSuccess(contact);
                        }
                        contacts.add(contact);
                        Logger.info("CACHE_DB_MANAGER", "readContacts: added = " + contact.contactDateLong);
                    } else {
                        Logger.info("CACHE_DB_MANAGER", "readContacts: continue ");
                    }
                }
            } else if (callback != null) {
                callback.onError(new Exception("Not found..."));
            }

            cursor.close();
            database.close();

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        if (callback != null) {
            callback.onListSuccess(contacts);
        }
    }

    /**
     * Updates the confirm flag on every row for userId, across all owners. The contact date is
     * written only when confirming. Passing false keeps the earlier date, so a later confirm call
     * is needed to change it.
     */
    public void updateContactConfirmation(String userId, boolean isContactConfirm, long contactDate) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbSchema.ContactTable.COLUMN_IS_CONTACT_CONFIRM.getValue(), isContactConfirm ? 1 : 0);
        if (isContactConfirm) {
            values.put(DbSchema.ContactTable.COLUMN_CONTACT_DATE.getValue(), contactDate);
        }
        try {
            database.update(DbSchema.ContactTable.TBL_NAME.getValue(), values, DbSchema.ContactTable.COLUMN_USER_ID.getValue() + " = ?", new String[]{String.valueOf(userId)});
        } catch (SQLiteConstraintException ignored) {
        }
        database.close();
    }

    /**
     * Overwrites the title and update time of the first row SELECT_FIRST_ASC_QUERY returns. No row
     * is ever inserted, so when that query returns nothing the call changes nothing.
     */
    public void saveSearchHistory(String title) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(DbSchema.SearchHistoryTable.SELECT_FIRST_ASC_QUERY, null);
        Logger.info("CACHE_DB_MANAGER", "insertSearchHistory: Query = " + DbSchema.SearchHistoryTable.SELECT_FIRST_ASC_QUERY + "; Count = " + cursor.getCount());

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                int id = cursor.getInt(DbSchema.SearchHistoryTable.COLUMN_ID.getIndex());
                ContentValues values = new ContentValues();
                values.put(DbSchema.SearchHistoryTable.COLUMN_TITLE.getValue(), title);
                values.put(DbSchema.SearchHistoryTable.COLUMN_UPDATE.getValue(), System.currentTimeMillis());
                Log.e("CACHE_DB_MANAGER", "insertSearchHistory: Id = " + id);
                // The row is picked by the id read above; update time is set to now in
                // milliseconds.
                database.update(DbSchema.SearchHistoryTable.TBL_NAME.getValue(), values, DbSchema.SearchHistoryTable.COLUMN_ID.getValue() + " = '" + id + "'", null);
            }
            cursor.close();
            database.close();
        } catch (Exception ex) {
            Logger.error("CACHE_DB_MANAGER", "insertSearchHistory: ", ex);
        }
    }

    /**
     * Collects titles in the order SELECT_ALL_ORDER_DESC_QUERY returns them. Only the list
     * callback is used, with no per-row onSuccess, and onListSuccess follows any onError with an
     * empty or partial list.
     */
    public void getSearchHistory(DataCallback<String> callback) {
        ArrayList<String> titles = new ArrayList<>();
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery(DbSchema.SearchHistoryTable.SELECT_ALL_ORDER_DESC_QUERY, null);
            Logger.info("CACHE_DB_MANAGER", "readSearchHistory: query = " + DbSchema.SearchHistoryTable.SELECT_ALL_ORDER_DESC_QUERY + " rowsCount = " + cursor.getCount());
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    String title = cursor.getString(DbSchema.SearchHistoryTable.COLUMN_TITLE.getIndex());
                    titles.add(title);
                    Logger.info("CACHE_DB_MANAGER", "readSearchHistory => " + title);
                }
            } else if (callback != null) {
                callback.onError(new Exception("Not found..."));
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        if (callback != null) {
            callback.onListSuccess(titles);
        }
    }

    /**
     * Stores a first sighting of adId. It inserts a new row stamped with now while the table is
     * under its limit. Once full, it takes the row with the smallest seen time and rewrites it for
     * this ad through updateAdSeen. With a null callback nothing is stored.
     */
    private void recordAdSeen(String adId, DataCallback<Long> callback) {
        if (callback == null) return;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // keep at most 100 rows; once full, the oldest entry is overwritten
        if (DatabaseUtils.queryNumEntries(database, DbSchema.AdsSeenTable.TBL_NAME.getValue()) < 100) {
            long time = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(DbSchema.AdsSeenTable.COLUMN_AD_ID.getValue(), adId);
            values.put(DbSchema.AdsSeenTable.COLUMN_SEEN_TIME.getValue(), time);

            try {
                database.insert(DbSchema.AdsSeenTable.TBL_NAME.getValue(), null, values);
                // Both callbacks get the same timestamp that was written.
                callback.onUpdate(time);
                callback.onInsert(time);
            } catch (Exception ex) {
                callback.onError(ex);
            }
            database.close();
        } else {
            // Ascending by seen time with LIMIT 1 picks the oldest sighting as the row to reuse.
            String query = DbSchema.AdsSeenTable.SELECT_ALL_QUERY + " Order by " + DbSchema.AdsSeenTable.COLUMN_SEEN_TIME.getValue() + " LIMIT 1";
            Cursor cursor = database.rawQuery(query, null);

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    int id = cursor.getInt(DbSchema.AdsSeenTable.COLUMN_ID.getIndex());
                    Logger.info("CACHE_DB_MANAGER", "insertAdsLastSeen: SeenId = " + id);
                    // This method's handles are closed before updateAdSeen opens its own.
                    cursor.close();
                    database.close();
                    updateAdSeen(adId, id, callback);
                }
            }
        }
    }

    /**
     * Answers when adId was last seen. Example with validity 60,000 and lastTimeSeen 1,000,000: at
     * now 1,050,000, 1,060,000 >= now, so onSuccess(1,000,000). At now 1,070,000 the window has
     * passed and the row is re-stamped through updateAdSeen, which reports onDelete and onInsert.
     * An ad with no row is recorded through recordAdSeen.
     */
    public void getAdLastSeen(String adId, int flashAdSeenValidityTimeMillis, DataCallback<Long> callback) {
        if (callback == null) return;

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery(DbSchema.AdsSeenTable.SELECT_ALL_QUERY + " Where " + DbSchema.AdsSeenTable.COLUMN_AD_ID.getValue() + " = ?", new String[]{String.valueOf(adId)});
            Logger.info("CACHE_DB_MANAGER", "getAdsLastSeen: rowsCount = " + cursor.getCount());
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    int seenId = cursor.getInt(DbSchema.AdsSeenTable.COLUMN_ID.getIndex());
                    long lastTimeSeen = cursor.getLong(DbSchema.AdsSeenTable.COLUMN_SEEN_TIME.getIndex());
                    cursor.close();
                    database.close();
                    Logger.info("CACHE_DB_MANAGER", "getAdsLastSeen => " + lastTimeSeen);
                    // lastTimeSeen is a long, so adding the int validity is done in long
                    // arithmetic.
                    if ((lastTimeSeen + flashAdSeenValidityTimeMillis) >= System.currentTimeMillis()) {
                        callback.onSuccess(lastTimeSeen);
                    } else {
                        updateAdSeen(adId, seenId, callback);
                    }
                }
            } else {
                cursor.close();
                // The insert-or-reuse path reports through onUpdate and onInsert, or through the
                // onDelete and onInsert of updateAdSeen when the table is full.
                recordAdSeen(adId, callback);
            }
        } catch (Exception ex) {
            callback.onError(ex);
        }
    }

    /**
     * Rewrites row seenId with adId and the current time, then reports onDelete and onInsert with
     * that same time. Only SQLiteConstraintException is caught and turned into onError.
     */
    private void updateAdSeen(String adId, int seenId, DataCallback<Long> callback) {
        if (callback == null) return;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(DbSchema.AdsSeenTable.COLUMN_AD_ID.getValue(), adId);
        values.put(DbSchema.AdsSeenTable.COLUMN_SEEN_TIME.getValue(), time);

        try {
            database.update(DbSchema.AdsSeenTable.TBL_NAME.getValue(), values, DbSchema.AdsSeenTable.COLUMN_ID.getValue() + " = " + seenId, null);
            callback.onDelete(time);
            callback.onInsert(time);
        } catch (SQLiteConstraintException ex) {
            callback.onError(ex);
        }
        database.close();
    }

    /**
     * Carries buildSearchQuery's output to searchJobs. sql is run statement by statement and
     * selectSql is read through a cursor.
     */
    private class QueryPair {
        StringBuilder sql = new StringBuilder();
        StringBuilder selectSql = new StringBuilder();
    }
}
