package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.LiveDataItemDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.RoadDataDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.TourDirectionsDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.directions.Direction;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;

/**
 * Any change to the entity tables needs a new version number and a migration, or the fallback
 * below wipes the data. With exportSchema false, no schema file is written.
 */
@android.arch.persistence.room.Database(
        entities = {
                LiveDataItemInfo.class,
                RoadData.Feature.class,
                Direction.class
        },
        exportSchema = false,
        version = 4
)
@TypeConverters({
        Converter.class
})
public abstract class LiveDataDB extends RoomDatabase {

    private static LiveDataDB INSTANCE;

    // This upgrades version 2 directly to 4 by only adding park_tour_directions, so existing
    // tables keep their rows. A database at any other old version has no path and is rebuilt
    // empty.
    private static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Column names, types and NOT NULL flags must match the open-time check for Direction,
            // or opening the database throws IllegalStateException.
            String createTourDirectionsTableSQL = "CREATE TABLE IF NOT EXISTS park_tour_directions ('id' TEXT NOT NULL DEFAULT '0', "
                    + "'parkCode' TEXT, "
                    + "'distance' REAL NOT NULL,"
                    + "'dateUpdated' INTEGER NOT NULL,"
                    + "'mapPoints' TEXT, "
                    + "PRIMARY KEY('id'))";
            database.execSQL(createTourDirectionsTableSQL);
        }
    };

    /**
     * Getter to access database through context.
     *
     * @param context is the context of the View
     * @return LiveDataDB
     */
    public static synchronized LiveDataDB getAppDatabase(Context context) {
        // The instance is built once and reused until destroyInstance runs. Calls are serialised,
        // so threads calling here at the same time share one instance.
        if (INSTANCE == null) {
            INSTANCE = buildDataBase(context);
        }
        return INSTANCE;
    }

    /**
     * Builds the on-disk database, allowing main thread queries and
     * falling back to a destructive migration where no migration applies.
     * @param context view context
     * @return live data database
     */
    private static LiveDataDB buildDataBase(Context context) {
      // The application context keeps the long-lived instance from holding on to a short-lived
      // context.
      return Room.databaseBuilder(context.getApplicationContext(),
              LiveDataDB.class, "lyjo-livedata")
              .allowMainThreadQueries()
              .fallbackToDestructiveMigration()
              .addMigrations(MIGRATION_2_4)
              .build();
    }

    /**
     * Clears the cached instance
     */
    public static void destroyInstance() {
        // This only drops the reference. The next getAppDatabase call builds a new instance.
        INSTANCE = null;
    }

    public abstract LiveDataItemDAO mLiveDataItemDAO();

    public abstract RoadDataDAO mRoadDataDAO();

    public abstract TourDirectionsDAO mTourDirectionsDAO();
}
