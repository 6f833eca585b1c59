/*
 * Builds the app's Room database lazily and shares one instance. getDatabase creates it on the
 * first call and hands back the same object on every later call, and the DAO comes from
 * myDatabaseAccessObject.
 */
package com.jalvono.checkers.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalvono.checkers.db.dao.DatabaseAccessObject;
import com.jalvono.checkers.db.tables.History;

/**
 * The game's one Room database. Main-thread queries are allowed because the profile screen counts
 * games on the main thread.
 */
@Database(entities = {History.class}, version = 1, exportSchema = false)
public abstract class CheckersAppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "checkers_database";
    // Being volatile, together with the second null check inside the lock, means two threads
    // racing on first use build only one instance.
    private static volatile CheckersAppDatabase INSTANCE;

    public abstract DatabaseAccessObject myDatabaseAccessObject();

    public static CheckersAppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (CheckersAppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the database from holding on to whichever
                    // activity called first.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            CheckersAppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
