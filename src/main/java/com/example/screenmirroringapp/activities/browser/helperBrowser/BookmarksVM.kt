/*
 * Passes each bookmark and history request from the UI, together with the caller's context, to
 * BookmarksRepository. Every method creates a new repository, so the LiveData returned by one read
 * is never shared with another read.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

class BookmarksVM: ViewModel() {
    fun insertBookmarkData(context: Context, bookmarksTableModel: BookmarksTableModel){
        val repository = BookmarksRepository()
        repository.insertData(context,bookmarksTableModel)
    }

    /**
     * The LiveData comes back before the IO query finishes, so callers should observe it rather
     * than read its value right away.
     */
    fun getBookmarksFromRoom(context: Context): LiveData<ArrayList<BookmarksTableModel>> {
        val repository = BookmarksRepository()
        return repository.getBookmarksFromRoom(context)
    }

    fun insertHistoryData(context: Context, historyTableModel: HistoryTableModel){
        val repository = BookmarksRepository()
        repository.insertHistoryData(context,historyTableModel)
    }

    fun getHistoryFromRoom(context: Context): LiveData<ArrayList<HistoryTableModel>> {
        val repository = BookmarksRepository()
        return repository.getHistoryFromRoom(context)
    }

    /**
     * Each call returns a new LiveData, so results for different URLs cannot overwrite each other.
     */
    fun checkHistory(context: Context,url: String): LiveData<ArrayList<Boolean>> {
        val repository = BookmarksRepository()
        return repository.checkHistory(context,url)
    }
    fun deleteBookmark(context: Context,model: BookmarksTableModel){
        val repository = BookmarksRepository()
        repository.deleteBookmark(context,model)

    }
    fun deleteHistory(context: Context,model: HistoryTableModel){
        val repository = BookmarksRepository()
        repository.deleteHistory(context,model)
    }

}
