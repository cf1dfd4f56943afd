/*
 * One Room row of history_table: a nullable url, plus an id that Room generates on insert while it
 * is 0.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history_table")
data class HistoryTableModel(
    @ColumnInfo(name = "url") var url: String?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
