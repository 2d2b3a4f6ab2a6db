/*
 * Holds the two clocks, the store limits and the schema helper that the SQLite event store is
 * built from. Its one method hands out the helper's database.
 */
package store;

import android.database.sqlite.SQLiteDatabase;

import clock.WallClock;
import timing.UptimeClock;

/** The event store on SQLite; events are stamped with wall time (timestamp_ms) and uptime. */
public final class SqliteEventStore implements EventStore {
    public final WallClock clock;
    public final UptimeClock uptimeClock;
    public final StoreConfig config;
    public final SchemaManager schemaManager;

    public SqliteEventStore(WallClock clock, UptimeClock uptimeClock, StoreConfig config, SchemaManager schemaManager) {
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    public SQLiteDatabase getDatabase() {
        // Every call goes through the helper, which opens the database on first use and may create
        // or upgrade the table at that point.
        return schemaManager.getWritableDatabase();
    }
}
