/*
 * Room entity for one row of bookmarks_table, with title stored in the column "name".
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmarks_table")
data class BookmarksTableModel (
    @ColumnInfo(name = "name") var title: String?,
    @ColumnInfo(name = "desc") var desc: String?
    ){
    /**
     * Left at 0, so Room assigns the key when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
