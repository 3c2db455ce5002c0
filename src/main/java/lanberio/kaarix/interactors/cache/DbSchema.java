/*
 * Holds the SQL names of the cache tables and their columns as enums, each constant pairing a name
 * with a position number, plus ready-made SQL strings built from those names. TBL_NAME in every
 * enum carries -1, while the column constants count up from 0 in declaration order. The SQL
 * strings are static fields computed from the constants, so changing a value also changes the
 * matching query text.
 */
package lanberio.kaarix.interactors.cache;

public class DbSchema {

    public enum SearchHistoryTable {
        TBL_NAME("SearchHistory", -1),
        COLUMN_ID("Id", 0),
        COLUMN_TITLE("Title", 1),
        COLUMN_UPDATE("UpdateAt", 2);

        /**
         * Java initializes enum constants before the static fields that follow them, so
         * TBL_NAME.getValue() already returns "SearchHistory" when these strings are built. The
         * ORDER BY column is written out as UpdateAt rather than taken from COLUMN_UPDATE, so
         * renaming that column means editing both queries.
         */
        public static final String SELECT_ALL_ORDER_DESC_QUERY = "SELECT * FROM '" + SearchHistoryTable.TBL_NAME.getValue() + "' ORDER BY UpdateAt DESC";
        /**
         * Sorting ascending with LIMIT 1 gives only the row with the smallest UpdateAt, or no row
         * at all when the table is empty.
         */
        public static final String SELECT_FIRST_ASC_QUERY = "SELECT * FROM '" + SearchHistoryTable.TBL_NAME.getValue() + "' ORDER BY UpdateAt ASC LIMIT 1";

        SearchHistoryTable(String param, int index) {
            this.value = param;
            this.index = index;
        }

        private String value;

        /**
         * Declaration position of the column; it matches a cursor index from SELECT * only if the
         * table lists its columns in this same order.
         */
        public int getIndex() {
            return index;
        }

        private int index;

        public String getValue() {
            return value;
        }
    }

    public enum ProvinceTable {
        TBL_NAME("province", -1),
        COLUMN_ID("Id", 0),
        COLUMN_TITLE("Title", 1);

        /**
         * No ORDER BY, so rows come back in whatever order SQLite returns them.
         */
        public static final String SELECT_ALL_QUERY = "SELECT * FROM '" + ProvinceTable.TBL_NAME.getValue() + "'";

        ProvinceTable(String param, int index) {
            this.value = param;
            this.index = index;
        }

        private String value;

        public int getIndex() {
            return index;
        }

        private int index;

        public String getValue() {
            return value;
        }
    }

    public enum ProvinceCityViewTable {
        /**
         * Six columns pair each city with its province and its coordinates, numbered 0 to 5.
         */
        TBL_NAME("ProvinceCityView", -1),
        COLUMN_ID("CityId", 0),
        COLUMN_PROVINCE_ID("ProvinceId", 1),
        COLUMN_TITLE("CityTitle", 2),
        COLUMN_PROVINCE_TITLE("ProvinceTitle", 3),
        COLUMN_LATITUDE("Latitude",4),
        COLUMN_LONGITUDE("Longitude", 5);

        public static final String SELECT_ALL_QUERY = "SELECT * FROM '" + ProvinceCityViewTable.TBL_NAME.getValue() + "'";

        ProvinceCityViewTable(String param, int index) {
            this.value = param;
            this.index = index;
        }

        private String value;

        public int getIndex() {
            return index;
        }

        private int index;

        public String getValue() {
            return value;
        }
    }

    public enum JobSuggestionTable {
        TBL_NAME("JobSuggestion", -1),
        COLUMN_AUTO_ID("Id", 0),
        COLUMN_JOB_GROUP_ID("ParentJobGroupId", 1),
        COLUMN_ID("JobGroupId", 2),
        COLUMN_TITLE("Title", 3),
        COLUMN_ICON_NAME("IconName", 4),
        COLUMN_LEVEL("JobGroupLevel", 5);

        /**
         * Uses the quoted name and IF EXISTS, so running it on a database that lacks the table
         * does nothing.
         */
        public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS '" + JobSuggestionTable.TBL_NAME.getValue() + "'";

        /**
         * Creates three columns only: JobGroupId as INTEGER PRIMARY KEY, Title and
         * ParentJobGroupId; Id, IconName and JobGroupLevel from this enum are not part of the
         * statement. IF NOT EXISTS leaves an existing table and its layout untouched.
         */
        public static final String CREATE_TABLE_SQL =
                "CREATE TABLE IF NOT EXISTS " + JobSuggestionTable.TBL_NAME.getValue() + " (" +
                        JobSuggestionTable.COLUMN_ID.getValue() + " INTEGER PRIMARY KEY," +
                        JobSuggestionTable.COLUMN_TITLE.getValue() + " TEXT," +
                        JobSuggestionTable.COLUMN_JOB_GROUP_ID.getValue() + " INTEGER )";

        JobSuggestionTable(String param, int index) {
            this.value = param;
            this.index = index;
        }

        private String value;

        public int getIndex() {
            return index;
        }

        private int index;

        public String getValue() {
            return value;
        }
    }

    public enum JobsTable {
        TBL_NAME("jobs", -1),
        COLUMN_ID("Id", 0),
        COLUMN_TITLE("Title", 1),
        COLUMN_ICON_NAME("IconName", 2),
        COLUMN_LEVEL("JobGroupLevel", 3),
        COLUMN_JOB_GROUP_ID("JobGroupId", 4),
        COLUMN_PRIORITY("Priority", 5),
        COLUMN_SEARCH_TAG("SearchTag", 6),
        COLUMN_DELETED("Deleted", 7);

        public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS '" + JobsTable.TBL_NAME.getValue() + "'";

        /**
         * Creates Id as INTEGER PRIMARY KEY plus Title, IconName, JobGroupLevel and JobGroupId;
         * Priority, SearchTag and Deleted are not in this statement.
         */
        public static final String CREATE_TABLE_SQL =
                "CREATE TABLE IF NOT EXISTS " + JobsTable.TBL_NAME.getValue() + " (" +
                        JobsTable.COLUMN_ID.getValue() + " INTEGER PRIMARY KEY," +
                        JobsTable.COLUMN_TITLE.getValue() + " TEXT," +
                        JobsTable.COLUMN_ICON_NAME.getValue() + " TEXT," +
                        JobsTable.COLUMN_LEVEL.getValue() + " INTEGER," +
                        JobsTable.COLUMN_JOB_GROUP_ID.getValue() + " INTEGER )";

        JobsTable(String param, int index) {
            this.value = param;
            this.index = index;
        }

        private String value;

        public int getIndex() {
            return index;
        }

        private int index;

        public String getValue() {
            return value;
        }
    }

    public enum SearchJobsTable {
        TBL_NAME("SearchJobs", -1),
        COLUMN_ID("Id", 0),
        COLUMN_TITLE("Title", 1),
        COLUMN_PARENT_TITLE("ParentTitle", 2),
        COLUMN_LEVEL("JobGroupLevel", 3),
        COLUMN_JOB_GROUP_ID("JobGroupId", 4),
        COLUMN_ICON_NAME("IconName", 5);

        public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS '" + SearchJobsTable.TBL_NAME.getValue() + "'";

        /**
         * In a table made by this statement, SELECT * yields Id, Title, IconName, JobGroupLevel
         * and JobGroupId at positions 0 to 4, and there is no ParentTitle column.
         */
        public static final String CREATE_TABLE_SQL =
                "CREATE TABLE IF NOT EXISTS " + SearchJobsTable.TBL_NAME.getValue() + " (" +
                        SearchJobsTable.COLUMN_ID.getValue() + " INTEGER PRIMARY KEY," +
                        SearchJobsTable.COLUMN_TITLE.getValue() + " TEXT," +
                        SearchJobsTable.COLUMN_ICON_NAME.getValue() + " TEXT," +
                        SearchJobsTable.COLUMN_LEVEL.getValue() + " INTEGER," +
                        SearchJobsTable.COLUMN_JOB_GROUP_ID.getValue() + " INTEGER )";

        SearchJobsTable(String param, int index) {
            this.value = param;
            this.index = index;
        }

        private String value;

        public int getIndex() {
            return index;
        }

        private int index;

        public String getValue() {
            return value;
        }
    }

    public enum AdsSeenTable {
        TBL_NAME("AdsSeen", -1),
        COLUMN_ID("Id", 0),
        COLUMN_AD_ID("AdId", 1),
        COLUMN_SEEN_TIME("SeenTime", 2);

        /**
         * Reads every AdsSeen row with no ordering.
         */
        public static final String SELECT_ALL_QUERY = "SELECT * FROM '" + AdsSeenTable.TBL_NAME.getValue() + "'";

        private String value;
        private int index;

        public int getIndex() {
            return index;
        }

        public String getValue() {
            return value;
        }

        AdsSeenTable(String param, int index) {
            this.value = param;
            this.index = index;
        }

    }

    public enum ContactTable {
        TBL_NAME("contact", -1),
        COLUMN_ID("Id", 0),
        COLUMN_USER_ID("UserId", 1),
        COLUMN_ALIAS_NAME("AliasName", 2),
        COLUMN_AVATAR_URL("Avatar", 3),
        COLUMN_EXPERTISE_TITLE("Expertise", 4),
        COLUMN_IS_CONTACT_CONFIRM("IsConfirm", 5),
        COLUMN_CONTACT_DATE("ContactDate", 6),
        COLUMN_My_ID("myId",7);

        public static final String SELECT_ALL_QUERY = "SELECT * FROM '" + ContactTable.TBL_NAME.getValue() + "'";
        /**
         * The result has a single column, so a cursor over it holds IsConfirm at position 0, not
         * at this enum's index 5; SELECT_USER_ID_QUERY below likewise puts UserId at 0, not 1.
         */
        public static final String SELECT_CONFIRM_QUERY = "SELECT " + ContactTable.COLUMN_IS_CONTACT_CONFIRM.getValue() + " FROM '" + ContactTable.TBL_NAME.getValue() + "'";
        public static final String SELECT_USER_ID_QUERY = "SELECT " + ContactTable.COLUMN_USER_ID.getValue() + " FROM '" + ContactTable.TBL_NAME.getValue() + "'";

        private String value;
        private int index;

        public int getIndex() {
            return index;
        }

        public String getValue() {
            return value;
        }

        ContactTable(String param, int index) {
            this.value = param;
            this.index = index;
        }

    }
}
