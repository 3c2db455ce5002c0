-- Makes cache.db (run from src/main/assets): rm -f cache.db && sqlite3 cache.db < cache.sql
--
-- The prebuilt cache database that CacheDatabase copies from the assets. Tables and column order
-- follow interactors/cache/DbSchema (CacheDbManager reads SELECT * results by position), and
-- user_version is the version CacheDatabase opens it with (13).
-- Ids: provinces 1-4, cities 1-8; job groups 1-5 (level 0), skills 101-501 (level 1, JobGroupId
-- = their group), expertises 1011-5012 (level 2, JobGroupId = their skill). IconName names a
-- drawable of the app.

PRAGMA user_version = 13;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE province (
    Id INTEGER PRIMARY KEY,
    Title TEXT
);

CREATE TABLE city (
    Id INTEGER PRIMARY KEY,
    ProvinceId INTEGER,
    Title TEXT,
    Latitude REAL,
    Longitude REAL
);

CREATE VIEW ProvinceCityView AS
    SELECT city.Id AS CityId, city.ProvinceId AS ProvinceId, city.Title AS CityTitle,
           province.Title AS ProvinceTitle, city.Latitude AS Latitude, city.Longitude AS Longitude
    FROM city INNER JOIN province ON city.ProvinceId = province.Id;

CREATE TABLE jobs (
    Id INTEGER PRIMARY KEY,
    Title TEXT,
    IconName TEXT,
    JobGroupLevel INTEGER,
    JobGroupId INTEGER,
    Priority INTEGER,
    SearchTag TEXT,
    Deleted INTEGER DEFAULT 0
);

CREATE TABLE JobSuggestion (
    Id INTEGER PRIMARY KEY,
    ParentJobGroupId INTEGER,
    JobGroupId INTEGER,
    Title TEXT,
    IconName TEXT,
    JobGroupLevel INTEGER,
    Deleted INTEGER DEFAULT 0
);

CREATE TABLE SearchHistory (
    Id INTEGER PRIMARY KEY,
    Title TEXT,
    UpdateAt INTEGER
);

CREATE TABLE AdsSeen (
    Id INTEGER PRIMARY KEY AUTOINCREMENT,
    AdId TEXT,
    SeenTime INTEGER
);

CREATE TABLE contact (
    Id INTEGER PRIMARY KEY AUTOINCREMENT,
    UserId TEXT,
    AliasName TEXT,
    Avatar TEXT,
    Expertise TEXT,
    IsConfirm INTEGER DEFAULT 0,
    ContactDate INTEGER,
    myId TEXT
);

INSERT INTO province (Id, Title) VALUES
    (8, 'تهران'),
    (2, 'اصفهان'),
    (3, 'فارس'),
    (4, 'خراسان رضوی');

INSERT INTO city (Id, ProvinceId, Title, Latitude, Longitude) VALUES
    (44, 8, 'تهران', 35.6892, 51.3890),
    (2, 8, 'شهریار', 35.6596, 51.0593),
    (3, 8, 'اسلامشهر', 35.5522, 51.2350),
    (4, 2, 'اصفهان', 32.6546, 51.6680),
    (5, 2, 'کاشان', 33.9850, 51.4100),
    (6, 3, 'شیراز', 29.5918, 52.5837),
    (7, 3, 'مرودشت', 29.8742, 52.8025),
    (8, 4, 'مشهد', 36.2605, 59.6168);

-- job groups (level 0)
INSERT INTO jobs (Id, Title, IconName, JobGroupLevel, JobGroupId, Priority, SearchTag, Deleted) VALUES
    (1, 'ساختمان و تاسیسات', 'ic_cate_building', 0, 0, 1, 'ساختمان تاسیسات', 0),
    (2, 'خودرو و موتور', 'ic_cate_car', 0, 0, 2, 'خودرو ماشین موتور', 0),
    (3, 'آموزش و تدریس', 'ic_cate_education', 0, 0, 3, 'آموزش تدریس معلم', 0),
    (4, 'زیبایی و آرایش', 'ic_cate_beauty', 0, 0, 4, 'زیبایی آرایش', 0),
    (5, 'خدمات منزل', 'ic_cate_home', 0, 0, 5, 'خدمات منزل خانه', 0);

-- skills (level 1)
INSERT INTO jobs (Id, Title, IconName, JobGroupLevel, JobGroupId, Priority, SearchTag, Deleted) VALUES
    (101, 'لوله‌کشی', 'ic_cate_building', 1, 1, 1, 'لوله کشی لوله‌کشی لوله‌کش آب گاز تاسیسات', 0),
    (102, 'برق‌کاری ساختمان', 'ic_cate_building', 1, 1, 2, 'برق کاری برق‌کاری برقکار سیم کشی ساختمان', 0),
    (103, 'نقاشی ساختمان', 'ic_cate_building', 1, 1, 3, 'نقاشی نقاش رنگ ساختمان دیوار', 0),
    (201, 'مکانیک خودرو', 'ic_cate_car', 1, 2, 1, 'مکانیک مکانیکی تعمیر خودرو ماشین موتور', 0),
    (202, 'صافکاری و نقاشی خودرو', 'ic_cate_car', 1, 2, 2, 'صافکاری صافکار نقاشی رنگ خودرو ماشین', 0),
    (301, 'تدریس ریاضی', 'ic_cate_education', 1, 3, 1, 'تدریس معلم ریاضی خصوصی', 0),
    (302, 'آموزش زبان انگلیسی', 'ic_cate_education', 1, 3, 2, 'آموزش تدریس زبان انگلیسی', 0),
    (401, 'آرایشگری مردانه', 'ic_cate_beauty', 1, 4, 1, 'آرایشگری آرایشگر سلمانی مردانه مو', 0),
    (402, 'آرایشگری زنانه', 'ic_cate_beauty', 1, 4, 2, 'آرایشگری آرایشگر زنانه مو میکاپ', 0),
    (501, 'تعمیر لوازم خانگی', 'ic_cate_home', 1, 5, 1, 'تعمیر تعمیرکار لوازم خانگی یخچال لباسشویی', 0);

-- expertises (level 2)
INSERT INTO jobs (Id, Title, IconName, JobGroupLevel, JobGroupId, Priority, SearchTag, Deleted) VALUES
    (1011, 'لوله‌کشی آب', 'ic_cate_building', 2, 101, 1, 'لوله کشی لوله‌کشی آب', 0),
    (1012, 'لوله‌کشی گاز', 'ic_cate_building', 2, 101, 2, 'لوله کشی لوله‌کشی گاز', 0),
    (1013, 'تعمیر آبگرمکن', 'ic_cate_building', 2, 101, 3, 'تعمیر آبگرمکن پکیج', 0),
    (1021, 'سیم‌کشی ساختمان', 'ic_cate_building', 2, 102, 1, 'سیم کشی سیم‌کشی برق ساختمان', 0),
    (1022, 'نصب روشنایی', 'ic_cate_building', 2, 102, 2, 'نصب روشنایی لوستر چراغ برق', 0),
    (1031, 'نقاشی دیوار', 'ic_cate_building', 2, 103, 1, 'نقاشی رنگ دیوار', 0),
    (1032, 'کاغذ دیواری', 'ic_cate_building', 2, 103, 2, 'کاغذ دیواری دیوار', 0),
    (2011, 'تعمیر موتور', 'ic_cate_car', 2, 201, 1, 'تعمیر موتور خودرو مکانیک', 0),
    (2012, 'تعمیر گیربکس', 'ic_cate_car', 2, 201, 2, 'تعمیر گیربکس خودرو مکانیک', 0),
    (2021, 'صافکاری', 'ic_cate_car', 2, 202, 1, 'صافکاری خودرو بدنه', 0),
    (2022, 'نقاشی خودرو', 'ic_cate_car', 2, 202, 2, 'نقاشی رنگ خودرو', 0),
    (3011, 'ریاضی دبیرستان', 'ic_cate_education', 2, 301, 1, 'ریاضی دبیرستان کنکور تدریس', 0),
    (3012, 'ریاضی دانشگاه', 'ic_cate_education', 2, 301, 2, 'ریاضی دانشگاه تدریس', 0),
    (3021, 'مکالمه انگلیسی', 'ic_cate_education', 2, 302, 1, 'مکالمه زبان انگلیسی', 0),
    (3022, 'آمادگی آیلتس', 'ic_cate_education', 2, 302, 2, 'آیلتس زبان انگلیسی آزمون', 0),
    (4011, 'اصلاح مو', 'ic_cate_beauty', 2, 401, 1, 'اصلاح مو کوتاهی', 0),
    (4012, 'اصلاح ریش', 'ic_cate_beauty', 2, 401, 2, 'اصلاح ریش', 0),
    (4021, 'رنگ مو', 'ic_cate_beauty', 2, 402, 1, 'رنگ مو', 0),
    (4022, 'میکاپ', 'ic_cate_beauty', 2, 402, 2, 'میکاپ آرایش صورت', 0),
    (5011, 'تعمیر یخچال', 'ic_cate_home', 2, 501, 1, 'تعمیر یخچال فریزر', 0),
    (5012, 'تعمیر لباسشویی', 'ic_cate_home', 2, 501, 2, 'تعمیر لباسشویی ماشین لباسشویی', 0);

-- a job of another group suggested after a group's own skills
INSERT INTO JobSuggestion (Id, ParentJobGroupId, JobGroupId, Title, IconName, JobGroupLevel, Deleted) VALUES
    (1, 1, 501, 'تعمیر لوازم خانگی', 'ic_cate_home', 1, 0);

-- the search history keeps these rows and overwrites the oldest one with each new search
INSERT INTO SearchHistory (Id, Title, UpdateAt) VALUES
    (1, 'لوله‌کشی', 1),
    (2, 'برق‌کاری', 2),
    (3, 'نقاشی ساختمان', 3),
    (4, 'مکانیک خودرو', 4),
    (5, 'تدریس ریاضی', 5);
