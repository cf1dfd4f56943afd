/*
 * Declares the Room database that stores both bookmarks and history rows through one DAO, and
 * hands out a single shared instance per process.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [BookmarksTableModel::class, HistoryTableModel::class], version = 1, exportSchema = false)
abstract class BookmarksDatabase : RoomDatabase() {
    abstract fun bookmarksDao(): DAOAccess

    companion object {
        /**
         * Volatile makes a written instance visible to other threads reading the fast path without
         * locking.
         */
        @Volatile
        private var INSTANCE: BookmarksDatabase? = null

        /**
         * Returns the cached instance when present; otherwise builds one under the companion's
         * lock.
         */
        fun getDatabaseClient(context: Context): BookmarksDatabase {

            if (INSTANCE != null) return INSTANCE!!

            synchronized(this) {
                // With fallbackToDestructiveMigration, raising the version without a migration
                // drops and recreates the tables, erasing saved bookmarks and history.
                INSTANCE = Room.databaseBuilder(
                    context,
                    BookmarksDatabase::class.java,
                    "BOOKMARKS_DATABASE"
                ).fallbackToDestructiveMigration()
                    .build()

                return INSTANCE!!

            }


        }
    }
}
