/*
 * Room data-access interface for the bookmarks and history tables. Room generates the
 * implementation, and each method blocks and returns plain values rather than observable streams,
 * so callers run them off the main thread unless the database allows main-thread queries.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DAOAccess {
    @Insert
    fun insertData(bookmarksTableModel: BookmarksTableModel)

    /**
     * There is no ORDER BY, so the row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM bookmarks_table")
    fun getAll(): List<BookmarksTableModel>

    @Insert
    fun insertHistoryData(historyTableModel: HistoryTableModel)

    @Query("SELECT * FROM history_table")
    fun getAllHistory(): List<HistoryTableModel>

    /** One row: whether history holds this URL. */
    @Query("SELECT EXISTS(SELECT 1 FROM history_table WHERE url = :url)")
    fun exists(url: String): List<Boolean>

    @Delete
    fun deleteBookmarks(bookmarksTableModel: BookmarksTableModel)

    @Delete
    fun deleteHistory(historyTableModel: HistoryTableModel)
}
