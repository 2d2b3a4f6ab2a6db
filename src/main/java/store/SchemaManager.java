/*
 * Opens ad_events.db at schema version 1 through SQLiteOpenHelper. The helper calls onCreate the
 * first time the file is made and onUpgrade when the stored version is lower than 1.
 */
package store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the event database and creates its "events" table. */
public final class SchemaManager extends SQLiteOpenHelper {
    public static final String DB_NAME = "ad_events.db";

    public SchemaManager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away every stored event, and onCreate then builds the table again
        // empty.
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}
