/*
 * Supplies the concrete database behind LiveDataDB: it creates, drops and checks the three tables,
 * tracks them for change notices, empties them, and hands out the DAOs. Room calls
 * createOpenHelper when the database is built. The returned helper runs createAllTables on a new
 * file, validateMigration after an upgrade, and onOpen on each open. onOpen stores the database
 * and starts the invalidation tracker before any registered callback runs. The DAO fields are
 * shared across threads and filled lazily under the instance lock.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.LiveDataItemDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.LiveDataItemDAO_Impl;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.RoadDataDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.RoadDataDAO_Impl;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.TourDirectionsDAO;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao.TourDirectionsDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class LiveDataDB_Impl extends LiveDataDB {
  /**
   * Each DAO field starts null and is set once by its getter. Because the field is volatile, the
   * unlocked null check sees a fully built object.
   */
  private volatile LiveDataItemDAO _liveDataItemDAO;

  private volatile RoadDataDAO _roadDataDAO;

  private volatile TourDirectionsDAO _tourDirectionsDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 4 matches the version in LiveDataDB's annotation. The first hash
    // passed at the end must equal the one written into room_master_table, because RoomOpenHelper
    // compares the stored value on open and throws if they differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Any change to these column lists must be mirrored in validateMigration and in the
        // hashes; otherwise opening an upgraded file fails the check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_data_items` (`mPrimaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `npmapId` TEXT, `updatedAt` TEXT, `predictionDatetime` TEXT, `offsetAmount` INTEGER NOT NULL, `offsetUnit` TEXT, `name` TEXT, `fillDatetime` TEXT, `isClosed` INTEGER NOT NULL, `liveDataGroup` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `roads_data` (`mKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `mRoadConstruction` TEXT, `mRoadSnowplows` TEXT, `mRoadIncidents` TEXT, `geometryType` TEXT, `coordinates` TEXT, `npmapId` TEXT, `name` TEXT, `statusNpmapId` TEXT, `publicOpenToOversnowVehicles` INTEGER, `publicOpenToWheeledVehicles` INTEGER, `statusUpdatedAt` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `park_tour_directions` (`id` TEXT NOT NULL, `parkCode` TEXT, `mapPoints` TEXT, `distance` REAL NOT NULL, `dateUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The master table holds the schema hash that later opens read back. INSERT OR REPLACE on
        // a fixed id keeps it to one row even if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4404581cde2cc3ba8d4c2fde753b461e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when the file must be rebuilt, such as under the destructive-migration fallback set
        // in LiveDataDB. Only the three entity tables are dropped; the master table stays.
        _db.execSQL("DROP TABLE IF EXISTS `live_data_items`");
        _db.execSQL("DROP TABLE IF EXISTS `roads_data`");
        _db.execSQL("DROP TABLE IF EXISTS `park_tour_directions`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder are optional, so the list may be null. When it is
        // set, each callback gets onCreate in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the callbacks run so that code they call can already use
        // it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // This is the expected shape of live_data_items. Each Column gives the name, the SQL type,
        // whether it is NOT NULL, and its position in the primary key, where 0 means it is not
        // part of the key.
        final HashMap<String, TableInfo.Column> _columnsLiveDataItems = new HashMap<String, TableInfo.Column>(10);
        _columnsLiveDataItems.put("mPrimaryKey", new TableInfo.Column("mPrimaryKey", "INTEGER", true, 1));
        _columnsLiveDataItems.put("npmapId", new TableInfo.Column("npmapId", "TEXT", false, 0));
        _columnsLiveDataItems.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0));
        _columnsLiveDataItems.put("predictionDatetime", new TableInfo.Column("predictionDatetime", "TEXT", false, 0));
        // offsetAmount and isClosed must be NOT NULL on disk, as created above. A migrated table
        // that lacks that constraint fails the check.
        _columnsLiveDataItems.put("offsetAmount", new TableInfo.Column("offsetAmount", "INTEGER", true, 0));
        _columnsLiveDataItems.put("offsetUnit", new TableInfo.Column("offsetUnit", "TEXT", false, 0));
        _columnsLiveDataItems.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveDataItems.put("fillDatetime", new TableInfo.Column("fillDatetime", "TEXT", false, 0));
        _columnsLiveDataItems.put("isClosed", new TableInfo.Column("isClosed", "INTEGER", true, 0));
        _columnsLiveDataItems.put("liveDataGroup", new TableInfo.Column("liveDataGroup", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveDataItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveDataItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveDataItems = new TableInfo("live_data_items", _columnsLiveDataItems, _foreignKeysLiveDataItems, _indicesLiveDataItems);
        // Reads the file's actual columns, foreign keys and indices for the table and compares
        // them with the expected info. Any difference throws, and the message prints both so the
        // mismatch can be found.
        final TableInfo _existingLiveDataItems = TableInfo.read(_db, "live_data_items");
        if (! _infoLiveDataItems.equals(_existingLiveDataItems)) {
          throw new IllegalStateException("Migration didn't properly handle live_data_items(gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo).\n"
                  + " Expected:\n" + _infoLiveDataItems + "\n"
                  + " Found:\n" + _existingLiveDataItems);
        }
        final HashMap<String, TableInfo.Column> _columnsRoadsData = new HashMap<String, TableInfo.Column>(13);
        _columnsRoadsData.put("mKeyId", new TableInfo.Column("mKeyId", "INTEGER", true, 1));
        _columnsRoadsData.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsRoadsData.put("mRoadConstruction", new TableInfo.Column("mRoadConstruction", "TEXT", false, 0));
        _columnsRoadsData.put("mRoadSnowplows", new TableInfo.Column("mRoadSnowplows", "TEXT", false, 0));
        _columnsRoadsData.put("mRoadIncidents", new TableInfo.Column("mRoadIncidents", "TEXT", false, 0));
        _columnsRoadsData.put("geometryType", new TableInfo.Column("geometryType", "TEXT", false, 0));
        _columnsRoadsData.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0));
        _columnsRoadsData.put("npmapId", new TableInfo.Column("npmapId", "TEXT", false, 0));
        _columnsRoadsData.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRoadsData.put("statusNpmapId", new TableInfo.Column("statusNpmapId", "TEXT", false, 0));
        // These two INTEGER columns are nullable, unlike the NOT NULL integers in live_data_items.
        _columnsRoadsData.put("publicOpenToOversnowVehicles", new TableInfo.Column("publicOpenToOversnowVehicles", "INTEGER", false, 0));
        _columnsRoadsData.put("publicOpenToWheeledVehicles", new TableInfo.Column("publicOpenToWheeledVehicles", "INTEGER", false, 0));
        _columnsRoadsData.put("statusUpdatedAt", new TableInfo.Column("statusUpdatedAt", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoadsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoadsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoadsData = new TableInfo("roads_data", _columnsRoadsData, _foreignKeysRoadsData, _indicesRoadsData);
        final TableInfo _existingRoadsData = TableInfo.read(_db, "roads_data");
        if (! _infoRoadsData.equals(_existingRoadsData)) {
          throw new IllegalStateException("Migration didn't properly handle roads_data(gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData.Feature).\n"
                  + " Expected:\n" + _infoRoadsData + "\n"
                  + " Found:\n" + _existingRoadsData);
        }
        final HashMap<String, TableInfo.Column> _columnsParkTourDirections = new HashMap<String, TableInfo.Column>(5);
        // The key is TEXT, so rows are identified by a string id rather than an autoincrement
        // number.
        _columnsParkTourDirections.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsParkTourDirections.put("parkCode", new TableInfo.Column("parkCode", "TEXT", false, 0));
        _columnsParkTourDirections.put("mapPoints", new TableInfo.Column("mapPoints", "TEXT", false, 0));
        // distance and dateUpdated are NOT NULL, matching both createAllTables and the table that
        // MIGRATION_2_4 in LiveDataDB creates.
        _columnsParkTourDirections.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
        _columnsParkTourDirections.put("dateUpdated", new TableInfo.Column("dateUpdated", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkTourDirections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParkTourDirections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParkTourDirections = new TableInfo("park_tour_directions", _columnsParkTourDirections, _foreignKeysParkTourDirections, _indicesParkTourDirections);
        final TableInfo _existingParkTourDirections = TableInfo.read(_db, "park_tour_directions");
        if (! _infoParkTourDirections.equals(_existingParkTourDirections)) {
          throw new IllegalStateException("Migration didn't properly handle park_tour_directions(gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.directions.Direction).\n"
                  + " Expected:\n" + _infoParkTourDirections + "\n"
                  + " Found:\n" + _existingParkTourDirections);
        }
      }
    }, "4404581cde2cc3ba8d4c2fde753b461e", "45d6e9a5e0d9229a2c52f5490c308be6");
    // The helper opens the file named in the configuration and routes create, upgrade and open
    // events to the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names let observers be told when any of the three tables changes. A new entity table
    // must be added here too, or its changes go unreported.
    return new InvalidationTracker(this, "live_data_items","roads_data","park_tour_directions");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs share one transaction, so a failure partway through leaves every table
      // unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `live_data_items`");
      _db.execSQL("DELETE FROM `roads_data`");
      _db.execSQL("DELETE FROM `park_tour_directions`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended in finally so that a thrown DELETE still releases it. If
      // setTransactionSuccessful never ran, ending the transaction rolls the deletes back.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open. When it does run, it rebuilds the file to give back the freed
      // pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LiveDataItemDAO mLiveDataItemDAO() {
    // This is the unlocked fast path; the lock is taken only while the DAO is still null.
    if (_liveDataItemDAO != null) {
      return _liveDataItemDAO;
    } else {
      synchronized(this) {
        // The field is checked again under the lock because another thread may have built the DAO
        // between the first check and taking the lock. Without this check, two instances could be
        // created.
        if(_liveDataItemDAO == null) {
          _liveDataItemDAO = new LiveDataItemDAO_Impl(this);
        }
        return _liveDataItemDAO;
      }
    }
  }

  @Override
  public RoadDataDAO mRoadDataDAO() {
    // Uses the same once-per-database creation as mLiveDataItemDAO, with this database passed as
    // the DAO's owner.
    if (_roadDataDAO != null) {
      return _roadDataDAO;
    } else {
      synchronized(this) {
        if(_roadDataDAO == null) {
          _roadDataDAO = new RoadDataDAO_Impl(this);
        }
        return _roadDataDAO;
      }
    }
  }

  @Override
  public TourDirectionsDAO mTourDirectionsDAO() {
    // Because the lock is this object, the three getters also wait on each other while any one of
    // them is creating its DAO.
    if (_tourDirectionsDAO != null) {
      return _tourDirectionsDAO;
    } else {
      synchronized(this) {
        if(_tourDirectionsDAO == null) {
          _tourDirectionsDAO = new TourDirectionsDAO_Impl(this);
        }
        return _tourDirectionsDAO;
      }
    }
  }
}
