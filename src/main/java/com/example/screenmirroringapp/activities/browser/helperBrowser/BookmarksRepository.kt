/*
 * Wraps the Room DAO calls for bookmarks and browsing history so that each runs on a new IO
 * coroutine. Every public method first stores the database client in bookmarksDatabase and then
 * launches its coroutine. Inserts and deletes do not wait for the write to finish. Reads post the
 * query result into one of the MutableLiveData fields and return that field at once, so callers
 * must observe it to get the value, which arrives later. Callers that share one instance also
 * share these LiveData fields.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarksRepository {
    /**
     * Each public method assigns this just before launching its coroutine, and the !! inside the
     * coroutine depends on that order.
     */
    var bookmarksDatabase: BookmarksDatabase? = null
    var bookmarksTableModel = MutableLiveData<ArrayList<BookmarksTableModel>>()
    var historyTableModel = MutableLiveData<ArrayList<HistoryTableModel>>()
    /**
     * Holds the result of exists(url), copied into an ArrayList, for the last URL passed to
     * checkHistory on this instance.
     */
    var historyExists = MutableLiveData<ArrayList<Boolean>>()


    private fun initializeDB(context: Context): BookmarksDatabase{
        return BookmarksDatabase.getDatabaseClient(context)
    }

    fun insertData(context: Context, bookmarksTableModel: BookmarksTableModel){
        bookmarksDatabase = initializeDB(context)
        CoroutineScope(Dispatchers.IO).launch {
            bookmarksDatabase!!.bookmarksDao().insertData(bookmarksTableModel)
        }
    }

    fun getBookmarksFromRoom(context: Context): LiveData<ArrayList<BookmarksTableModel>>{
        bookmarksDatabase = initializeDB(context)
        CoroutineScope(Dispatchers.IO).launch {
            // postValue is used because this runs off the main thread. Until it is delivered,
            // observers see the previous list, or nothing on a new instance.
            bookmarksTableModel.postValue(
                ArrayList(
                    bookmarksDatabase!!.bookmarksDao().getAll())
            )
        }
        // Returned before the query has finished, so its value may still be empty or stale here.
        return bookmarksTableModel
    }

    fun insertHistoryData(context: Context, historyTableModel: HistoryTableModel){
        bookmarksDatabase = initializeDB(context)
        CoroutineScope(Dispatchers.IO).launch {
            bookmarksDatabase!!.bookmarksDao().insertHistoryData(historyTableModel)
        }
    }

    fun getHistoryFromRoom(context: Context): LiveData<ArrayList<HistoryTableModel>>{
        bookmarksDatabase = initializeDB(context)
        CoroutineScope(Dispatchers.IO).launch {
            historyTableModel.postValue(
                ArrayList(
                    bookmarksDatabase!!.bookmarksDao().getAllHistory()
                )
            )
        }
        return historyTableModel
    }

    /**
     * Each call overwrites historyExists, so two quick calls on one instance can deliver their
     * results in either order.
     */
    fun checkHistory(context: Context, url: String):LiveData<ArrayList<Boolean>>{
        bookmarksDatabase = initializeDB(context)
        CoroutineScope(Dispatchers.IO).launch {
            historyExists.postValue(
                ArrayList(
                    bookmarksDatabase!!.bookmarksDao().exists(url)
                )
            )
        }
        return historyExists
    }

    fun deleteBookmark(context: Context,model: BookmarksTableModel){
        bookmarksDatabase = initializeDB(context)
        CoroutineScope(Dispatchers.IO).launch {
            bookmarksDatabase!!.bookmarksDao().deleteBookmarks(model)
        }
    }

    fun deleteHistory(context: Context,model: HistoryTableModel){
        bookmarksDatabase = initializeDB(context)
        CoroutineScope(Dispatchers.IO).launch {
            bookmarksDatabase!!.bookmarksDao().deleteHistory(model)
        }
    }
}
