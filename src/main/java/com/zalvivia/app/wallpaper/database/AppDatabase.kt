/*
 * Declares the Room database over five entity tables at schema version 4, gives one DAO per table
 * plus two alias names, and stores Date columns as Long values through the nested converter. The
 * companion holds the shared instance and three migrations that carry an older file from version 1
 * up to 4 with no SQL. Building the database is left to AppConfig.lock, and getInstance and
 * getDatabase both go through it.
 */
package com.zalvivia.app.wallpaper.database

import analytics.Event
import analytics.EventDao
import analytics.FavoriteEntity
import analytics.FilterConfig
import analytics.ImageEntity
import analytics.Token
import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ads2.AppConfig
import app.dao.ConfigDao
import app.dao.TokenDao
import dao.CollectionDao
import dao.ImageDao
import java.util.Date

/** The app's Room database, file `<packageName>-database`; one instance per process. */
@Database(
    entities = [Token::class, FilterConfig::class, Event::class, FavoriteEntity::class, ImageEntity::class],
    version = 4,
    exportSchema = false
)
@TypeConverters(AppDatabase.DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tokenDao(): TokenDao
    abstract fun configDao(): ConfigDao
    abstract fun eventDao(): EventDao
    abstract fun favoriteDao(): CollectionDao
    abstract fun imageDao(): ImageDao

    /**
     * An alias that calls favoriteDao, so either name reaches the favourite table's DAO.
     */
    fun collectionDao() = favoriteDao()

    fun wallpaperDao() = imageDao()

    /** Dates are stored as epoch milliseconds. */
    class DateConverter {
        // A null column stays null instead of becoming a Date; a stored 0 reads back as the epoch
        // instant.
        @TypeConverter
        fun toDate(value: Long?) = value?.let { Date(it) }

        @TypeConverter
        fun fromDate(date: Date?) = date?.time
    }

    /** A step of the schema history that changes no table: the schema is the same on both sides. */
    private class NoChangeMigration(from: Int) : Migration(from, from + 1) {
        /**
         * The body runs no SQL, so the step leaves tables and rows as they are.
         */
        override fun migrate(db: SupportSQLiteDatabase) {}
    }

    companion object {
        /**
         * Volatile so a write from one thread is seen by others reading instance; the tests set it
         * to null between runs.
         */
        @Volatile
        var instance: AppDatabase? = null
        /**
         * Each step goes from N to N+1, so the three cover 1 to 2, 2 to 3 and 3 to 4, ending at
         * version 4 above.
         */
        val firstMigration: Migration = NoChangeMigration(1)
        val secondMigration: Migration = NoChangeMigration(2)
        val thirdMigration: Migration = NoChangeMigration(3)

        /** The one instance, which AnalyticsLogger.getDatabase builds. */
        @JvmStatic
        fun getDatabase(context: Context): AppDatabase = AppConfig.lock.getDatabase(context)

        @JvmStatic
        fun getInstance(context: Context) = getDatabase(context)
    }
}
