/*
 * Forwards history inserts, the observable list of all history rows, and played-game counts to the
 * data access object of the shared app database, returning each result unchanged.
 */
package com.jalvono.checkers.db.databasehelper;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.jalvono.checkers.db.CheckersAppDatabase;
import com.jalvono.checkers.db.dao.DatabaseAccessObject;
import com.jalvono.checkers.db.tables.History;

import java.util.List;

public class DatabaseHelper {
    private DatabaseAccessObject databaseAccessObject;

    public DatabaseHelper(Context context) {
        // Passing the application context means the database is never opened against whichever
        // activity or other context the caller supplied.
        databaseAccessObject = CheckersAppDatabase.getDatabase(context.getApplicationContext()).myDatabaseAccessObject();
    }

    /**
     * Stores one History row.
     */
    public void insertHistory(History history) {
        databaseAccessObject.insertHistory(history);
    }


    public LiveData<List<History>> getAllHistory() {
        return databaseAccessObject.getAllHistory();
    }



    public int getPlayedCountByStatus(String status) {
        return databaseAccessObject.getPlayCountByStatus(status);
    }

    public int getTotalPlayedCount() {
        return databaseAccessObject.getTotalPlayed();
    }

}
