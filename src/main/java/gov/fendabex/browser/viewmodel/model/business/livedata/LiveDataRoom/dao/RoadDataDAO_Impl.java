/*
 * Stores road features in the roads_data table and reads them back, flattening each feature's
 * nested geometry, properties and status objects into plain columns on write and rebuilding them
 * from a cursor on read. The write paths run inside their own database transaction: two statement
 * adapters and one shared delete statement, all built once in the constructor. Four read methods
 * run SELECT * and map rows the same way: a full list, a single lookup by npmapId, and LiveData
 * forms of both. The LiveData forms watch roads_data through the invalidation tracker, so any
 * write to that table triggers a recompute. Condition lists and coordinates travel through
 * Converter as strings, and the two status flags are stored as 0 or 1 integers.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.Converter;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements RoadDataDAO against a single RoomDatabase; instances hold no per-call state beyond
 * the reusable statements below.
 */
public class RoadDataDAO_Impl implements RoadDataDAO {
  /**
   * Database every statement and query runs against; its transactions wrap each write and its
   * invalidation tracker drives the LiveData readers.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole feature with INSERT OR REPLACE; shared by save and saveAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeature;

  /**
   * Rewrites every column of the row whose mKeyId matches the feature; shared by update and
   * updateAll.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeature;

  /**
   * Reusable delete-all statement that clearRoadData must acquire before use and release
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearRoadData;

  /**
   * Builds the three write helpers once, all bound to the given database, so later calls reuse
   * them instead of re-creating their SQL.
   */
  public RoadDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeature = new EntityInsertionAdapter<RoadData.Feature>(__db) {
      @Override
      public String createQuery() {
        // The 13 placeholders follow the column order listed here, and bind below must fill them
        // in that same order. nullif turns a key id of 0 into NULL, so a feature that still has id
        // 0 is not stored under key 0. A row that conflicts on a unique or primary key is replaced
        // rather than causing an error.
        return "INSERT OR REPLACE INTO `roads_data`(`mKeyId`,`type`,`mRoadConstruction`,`mRoadSnowplows`,`mRoadIncidents`,`geometryType`,`coordinates`,`npmapId`,`name`,`statusNpmapId`,`publicOpenToOversnowVehicles`,`publicOpenToWheeledVehicles`,`statusUpdatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoadData.Feature value) {
        // Position 1 is the key. The insert SQL maps a value of 0 here to NULL, while any other
        // value is stored as given.
        stmt.bindLong(1, value.getKeyId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        final String _tmp;
        // Each condition list is serialized to one string by Converter. A null string becomes a
        // NULL column, which the readers turn back into a list through
        // Converter.fromStringToListCondition.
        _tmp = Converter.fromListCondition(value.getRoadConstruction());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converter.fromListCondition(value.getRoadSnowplows());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converter.fromListCondition(value.getRoadIncidents());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }

        // A missing geometry writes NULL into both of its columns. The readers treat the pair
        // being NULL as no geometry, so a Geometry object whose type and coordinates are both null
        // also reads back as null.
        final RoadData.Geometry _tmpGeometry = value.getGeometry();
        if (_tmpGeometry != null) {
          if (_tmpGeometry.getGeometryType() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpGeometry.getGeometryType());
          }
          final String _tmp_3;
          _tmp_3 = Converter.fromCoordinatesList(_tmpGeometry.getCoordinates());
          if (_tmp_3 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_3);
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }

        // Properties map to npmapId and name. A null properties object and one with both fields
        // null are stored identically and both read back as null.
        final RoadData.Properties _tmpProperties = value.getProperties();
        if (_tmpProperties != null) {
          if (_tmpProperties.getNpmapId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpProperties.getNpmapId());
          }
          if (_tmpProperties.getName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpProperties.getName());
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
        }

        // A present status always writes its two flags as 1 or 0, never NULL. For example, a
        // status with null id and null date still stores 0,0 in columns 11 and 12, so it reads
        // back as a non-null row with both flags false. Only a null status writes NULL into all
        // four columns.
        final RoadStatus.Row _tmpRoadStatus = value.getRoadStatus();
        if (_tmpRoadStatus != null) {
          if (_tmpRoadStatus.getStatusNpmapId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpRoadStatus.getStatusNpmapId());
          }
          final int _tmp_4;
          // true maps to 1 and false to 0; the readers treat any nonzero value as true.
          _tmp_4 = _tmpRoadStatus.isPublicOpenToOversnowVehicles() ? 1 : 0;
          stmt.bindLong(11, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpRoadStatus.isPublicOpenToWheeledVehicles() ? 1 : 0;
          stmt.bindLong(12, _tmp_5);
          if (_tmpRoadStatus.getStatusUpdatedAt() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpRoadStatus.getStatusUpdatedAt());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    this.__updateAdapterOfFeature = new EntityDeletionOrUpdateAdapter<RoadData.Feature>(__db) {
      @Override
      public String createQuery() {
        // Sets all 13 columns, including mKeyId, and then matches the row by mKeyId through a 14th
        // placeholder. OR REPLACE resolves a uniqueness conflict caused by the new values by
        // removing the conflicting row instead of failing.
        return "UPDATE OR REPLACE `roads_data` SET `mKeyId` = ?,`type` = ?,`mRoadConstruction` = ?,`mRoadSnowplows` = ?,`mRoadIncidents` = ?,`geometryType` = ?,`coordinates` = ?,`npmapId` = ?,`name` = ?,`statusNpmapId` = ?,`publicOpenToOversnowVehicles` = ?,`publicOpenToWheeledVehicles` = ?,`statusUpdatedAt` = ? WHERE `mKeyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoadData.Feature value) {
        // Unlike the insert, this binds the key as given, so a feature with id 0 only updates a
        // row whose mKeyId is actually 0.
        stmt.bindLong(1, value.getKeyId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        final String _tmp;
        _tmp = Converter.fromListCondition(value.getRoadConstruction());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converter.fromListCondition(value.getRoadSnowplows());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converter.fromListCondition(value.getRoadIncidents());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }

        final RoadData.Geometry _tmpGeometry = value.getGeometry();
        if (_tmpGeometry != null) {
          if (_tmpGeometry.getGeometryType() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpGeometry.getGeometryType());
          }
          final String _tmp_3;
          _tmp_3 = Converter.fromCoordinatesList(_tmpGeometry.getCoordinates());
          if (_tmp_3 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_3);
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }

        final RoadData.Properties _tmpProperties = value.getProperties();
        if (_tmpProperties != null) {
          if (_tmpProperties.getNpmapId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpProperties.getNpmapId());
          }
          if (_tmpProperties.getName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpProperties.getName());
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
        }

        final RoadStatus.Row _tmpRoadStatus = value.getRoadStatus();
        if (_tmpRoadStatus != null) {
          if (_tmpRoadStatus.getStatusNpmapId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpRoadStatus.getStatusNpmapId());
          }
          final int _tmp_4;
          _tmp_4 = _tmpRoadStatus.isPublicOpenToOversnowVehicles() ? 1 : 0;
          stmt.bindLong(11, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpRoadStatus.isPublicOpenToWheeledVehicles() ? 1 : 0;
          stmt.bindLong(12, _tmp_5);
          if (_tmpRoadStatus.getStatusUpdatedAt() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpRoadStatus.getStatusUpdatedAt());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Same key as position 1, so the row keeps its id. A feature with no matching row changes
        // nothing and raises no error.
        stmt.bindLong(14, value.getKeyId());
      }
    };
    this.__preparedStmtOfClearRoadData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in roads_data is removed.
        final String _query = "DELETE FROM roads_data";
        return _query;
      }
    };
  }

  @Override
  public void save(RoadData.Feature feature) {
    // The insert commits only if setTransactionSuccessful is reached. If the insert throws,
    // endTransaction in finally rolls the write back and the exception still propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeature.insert(feature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(List<RoadData.Feature> roadData) {
    __db.beginTransaction();
    try {
      // All features go in under one transaction, so a failure on any of them rolls back the ones
      // already inserted in this call. An empty list commits an empty transaction.
      __insertionAdapterOfFeature.insert(roadData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RoadData.Feature feature) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is discarded here.
      __updateAdapterOfFeature.handle(feature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<RoadData.Feature> roadData) {
    __db.beginTransaction();
    try {
      // Every feature is updated in one transaction. Features without a matching key are skipped
      // silently rather than failing the batch.
      __updateAdapterOfFeature.handleMultiple(roadData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearRoadData() {
    // The statement is taken from the shared holder before the transaction opens. It is released
    // only after endTransaction, in finally, so it goes back to the holder even when the delete
    // fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRoadData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRoadData.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RoadData.Feature>> getAllLive() {
    // Same query as getAll. The statement object is kept by the LiveData below for as long as that
    // LiveData lives.
    final String _sql = "SELECT * FROM roads_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute off the main thread when the LiveData becomes active and
    // again after each invalidate call, then posts the result to observers.
    return new ComputableLiveData<List<RoadData.Feature>>() {
      // Held in a field because the tracker keeps only a weak reference. Without this strong
      // reference the observer could be collected and updates would stop.
      private Observer _observer;

      @Override
      protected List<RoadData.Feature> compute() {
        // Registration happens lazily on the first compute and only once. Later recomputes reuse
        // the same observer instead of adding another one.
        if (_observer == null) {
          _observer = new Observer("roads_data") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change reported for roads_data marks the data stale and schedules a new
              // compute, so observers see the table's latest contents.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is re-run on every recompute, which is why it is not released
        // here.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name rather than position, so the order SELECT * returns does
          // not matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("mKeyId");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRoadConstruction = _cursor.getColumnIndexOrThrow("mRoadConstruction");
          final int _cursorIndexOfRoadSnowplows = _cursor.getColumnIndexOrThrow("mRoadSnowplows");
          final int _cursorIndexOfRoadIncidents = _cursor.getColumnIndexOrThrow("mRoadIncidents");
          final int _cursorIndexOfGeometryType = _cursor.getColumnIndexOrThrow("geometryType");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatusNpmapId = _cursor.getColumnIndexOrThrow("statusNpmapId");
          final int _cursorIndexOfPublicOpenToOversnowVehicles = _cursor.getColumnIndexOrThrow("publicOpenToOversnowVehicles");
          final int _cursorIndexOfPublicOpenToWheeledVehicles = _cursor.getColumnIndexOrThrow("publicOpenToWheeledVehicles");
          final int _cursorIndexOfStatusUpdatedAt = _cursor.getColumnIndexOrThrow("statusUpdatedAt");
          // Sized to the row count up front so adding the items never has to grow the list.
          final List<RoadData.Feature> _result = new ArrayList<RoadData.Feature>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoadData.Feature _item;
            final RoadData.Geometry _tmpGeometry;
            // A Geometry is built when either column is non-NULL. For example, a type with NULL
            // coordinates yields a Geometry whose coordinates come from Converter parsing null,
            // while both NULL yields a null geometry.
            if (! (_cursor.isNull(_cursorIndexOfGeometryType) && _cursor.isNull(_cursorIndexOfCoordinates))) {
              _tmpGeometry = new RoadData.Geometry();
              _tmpGeometry.setGeometryType(_cursor.getString(_cursorIndexOfGeometryType));
              _tmpGeometry.setCoordinates(Converter.fromStringToCoordinates(_cursor.getString(_cursorIndexOfCoordinates)));
            }  else  {
              _tmpGeometry = null;
            }
            final RoadData.Properties _tmpProperties;
            if (! (_cursor.isNull(_cursorIndexOfNpmapId) && _cursor.isNull(_cursorIndexOfName))) {
              _tmpProperties = new RoadData.Properties();
              _tmpProperties.setNpmapId(_cursor.getString(_cursorIndexOfNpmapId));
              _tmpProperties.setName(_cursor.getString(_cursorIndexOfName));
            }  else  {
              _tmpProperties = null;
            }
            final RoadStatus.Row _tmpRoadStatus;
            // A status row is rebuilt if any of its four columns holds a value. A NULL flag column
            // read through getInt gives 0, so it becomes false.
            if (! (_cursor.isNull(_cursorIndexOfStatusNpmapId) && _cursor.isNull(_cursorIndexOfPublicOpenToOversnowVehicles) && _cursor.isNull(_cursorIndexOfPublicOpenToWheeledVehicles) && _cursor.isNull(_cursorIndexOfStatusUpdatedAt))) {
              _tmpRoadStatus = new RoadStatus.Row();
              _tmpRoadStatus.setStatusNpmapId(_cursor.getString(_cursorIndexOfStatusNpmapId));
              final boolean _tmpPublicOpenToOversnowVehicles;
              // Any nonzero integer means true, matching the 1/0 that bind writes.
              _tmpPublicOpenToOversnowVehicles = _cursor.getInt(_cursorIndexOfPublicOpenToOversnowVehicles) != 0;
              _tmpRoadStatus.setPublicOpenToOversnowVehicles(_tmpPublicOpenToOversnowVehicles);
              final boolean _tmpPublicOpenToWheeledVehicles;
              _tmpPublicOpenToWheeledVehicles = _cursor.getInt(_cursorIndexOfPublicOpenToWheeledVehicles) != 0;
              _tmpRoadStatus.setPublicOpenToWheeledVehicles(_tmpPublicOpenToWheeledVehicles);
              _tmpRoadStatus.setStatusUpdatedAt(_cursor.getString(_cursorIndexOfStatusUpdatedAt));
            }  else  {
              _tmpRoadStatus = null;
            }
            _item = new RoadData.Feature();
            final int _tmpKeyId;
            // The key is read as an int, so it is limited to int range even though bind writes it
            // as a long.
            _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            // Each stored string is parsed back into a condition list. A NULL column passes null
            // into Converter.
            _item.setRoadConstruction(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadConstruction)));
            _item.setRoadSnowplows(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadSnowplows)));
            _item.setRoadIncidents(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadIncidents)));
            _item.setGeometry(_tmpGeometry);
            _item.setProperties(_tmpProperties);
            _item.setRoadStatus(_tmpRoadStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed after every compute, including when mapping throws, so each recompute opens a
          // fresh cursor from the reused statement.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is returned to the query pool only when this LiveData source is
        // garbage-collected, because compute needs it on every invalidation.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<RoadData.Feature> getAll() {
    final String _sql = "SELECT * FROM roads_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("mKeyId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRoadConstruction = _cursor.getColumnIndexOrThrow("mRoadConstruction");
      final int _cursorIndexOfRoadSnowplows = _cursor.getColumnIndexOrThrow("mRoadSnowplows");
      final int _cursorIndexOfRoadIncidents = _cursor.getColumnIndexOrThrow("mRoadIncidents");
      final int _cursorIndexOfGeometryType = _cursor.getColumnIndexOrThrow("geometryType");
      final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
      final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStatusNpmapId = _cursor.getColumnIndexOrThrow("statusNpmapId");
      final int _cursorIndexOfPublicOpenToOversnowVehicles = _cursor.getColumnIndexOrThrow("publicOpenToOversnowVehicles");
      final int _cursorIndexOfPublicOpenToWheeledVehicles = _cursor.getColumnIndexOrThrow("publicOpenToWheeledVehicles");
      final int _cursorIndexOfStatusUpdatedAt = _cursor.getColumnIndexOrThrow("statusUpdatedAt");
      final List<RoadData.Feature> _result = new ArrayList<RoadData.Feature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoadData.Feature _item;
        final RoadData.Geometry _tmpGeometry;
        if (! (_cursor.isNull(_cursorIndexOfGeometryType) && _cursor.isNull(_cursorIndexOfCoordinates))) {
          _tmpGeometry = new RoadData.Geometry();
          _tmpGeometry.setGeometryType(_cursor.getString(_cursorIndexOfGeometryType));
          _tmpGeometry.setCoordinates(Converter.fromStringToCoordinates(_cursor.getString(_cursorIndexOfCoordinates)));
        }  else  {
          _tmpGeometry = null;
        }
        final RoadData.Properties _tmpProperties;
        if (! (_cursor.isNull(_cursorIndexOfNpmapId) && _cursor.isNull(_cursorIndexOfName))) {
          _tmpProperties = new RoadData.Properties();
          _tmpProperties.setNpmapId(_cursor.getString(_cursorIndexOfNpmapId));
          _tmpProperties.setName(_cursor.getString(_cursorIndexOfName));
        }  else  {
          _tmpProperties = null;
        }
        final RoadStatus.Row _tmpRoadStatus;
        if (! (_cursor.isNull(_cursorIndexOfStatusNpmapId) && _cursor.isNull(_cursorIndexOfPublicOpenToOversnowVehicles) && _cursor.isNull(_cursorIndexOfPublicOpenToWheeledVehicles) && _cursor.isNull(_cursorIndexOfStatusUpdatedAt))) {
          _tmpRoadStatus = new RoadStatus.Row();
          _tmpRoadStatus.setStatusNpmapId(_cursor.getString(_cursorIndexOfStatusNpmapId));
          final boolean _tmpPublicOpenToOversnowVehicles;
          _tmpPublicOpenToOversnowVehicles = _cursor.getInt(_cursorIndexOfPublicOpenToOversnowVehicles) != 0;
          _tmpRoadStatus.setPublicOpenToOversnowVehicles(_tmpPublicOpenToOversnowVehicles);
          final boolean _tmpPublicOpenToWheeledVehicles;
          _tmpPublicOpenToWheeledVehicles = _cursor.getInt(_cursorIndexOfPublicOpenToWheeledVehicles) != 0;
          _tmpRoadStatus.setPublicOpenToWheeledVehicles(_tmpPublicOpenToWheeledVehicles);
          _tmpRoadStatus.setStatusUpdatedAt(_cursor.getString(_cursorIndexOfStatusUpdatedAt));
        }  else  {
          _tmpRoadStatus = null;
        }
        _item = new RoadData.Feature();
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        _item.setRoadConstruction(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadConstruction)));
        _item.setRoadSnowplows(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadSnowplows)));
        _item.setRoadIncidents(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadIncidents)));
        _item.setGeometry(_tmpGeometry);
        _item.setProperties(_tmpProperties);
        _item.setRoadStatus(_tmpRoadStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query, so the statement goes back to the pool as soon as the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public RoadData.Feature getRoadByNmapId(String nmapId) {
    // Matches against the npmapId column that bind fills from the feature's properties.
    final String _sql = "SELECT * FROM roads_data WHERE npmapId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. In SQL, npmapId = NULL is never true, so this case always returns
    // null, even for rows whose npmapId is NULL.
    if (nmapId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nmapId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("mKeyId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfRoadConstruction = _cursor.getColumnIndexOrThrow("mRoadConstruction");
      final int _cursorIndexOfRoadSnowplows = _cursor.getColumnIndexOrThrow("mRoadSnowplows");
      final int _cursorIndexOfRoadIncidents = _cursor.getColumnIndexOrThrow("mRoadIncidents");
      final int _cursorIndexOfGeometryType = _cursor.getColumnIndexOrThrow("geometryType");
      final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
      final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStatusNpmapId = _cursor.getColumnIndexOrThrow("statusNpmapId");
      final int _cursorIndexOfPublicOpenToOversnowVehicles = _cursor.getColumnIndexOrThrow("publicOpenToOversnowVehicles");
      final int _cursorIndexOfPublicOpenToWheeledVehicles = _cursor.getColumnIndexOrThrow("publicOpenToWheeledVehicles");
      final int _cursorIndexOfStatusUpdatedAt = _cursor.getColumnIndexOrThrow("statusUpdatedAt");
      final RoadData.Feature _result;
      // Only the first matching row is mapped. With no ORDER BY, which row comes first among
      // duplicates of the same npmapId is not defined.
      if(_cursor.moveToFirst()) {
        final RoadData.Geometry _tmpGeometry;
        if (! (_cursor.isNull(_cursorIndexOfGeometryType) && _cursor.isNull(_cursorIndexOfCoordinates))) {
          _tmpGeometry = new RoadData.Geometry();
          _tmpGeometry.setGeometryType(_cursor.getString(_cursorIndexOfGeometryType));
          _tmpGeometry.setCoordinates(Converter.fromStringToCoordinates(_cursor.getString(_cursorIndexOfCoordinates)));
        }  else  {
          _tmpGeometry = null;
        }
        final RoadData.Properties _tmpProperties;
        if (! (_cursor.isNull(_cursorIndexOfNpmapId) && _cursor.isNull(_cursorIndexOfName))) {
          _tmpProperties = new RoadData.Properties();
          _tmpProperties.setNpmapId(_cursor.getString(_cursorIndexOfNpmapId));
          _tmpProperties.setName(_cursor.getString(_cursorIndexOfName));
        }  else  {
          _tmpProperties = null;
        }
        final RoadStatus.Row _tmpRoadStatus;
        if (! (_cursor.isNull(_cursorIndexOfStatusNpmapId) && _cursor.isNull(_cursorIndexOfPublicOpenToOversnowVehicles) && _cursor.isNull(_cursorIndexOfPublicOpenToWheeledVehicles) && _cursor.isNull(_cursorIndexOfStatusUpdatedAt))) {
          _tmpRoadStatus = new RoadStatus.Row();
          _tmpRoadStatus.setStatusNpmapId(_cursor.getString(_cursorIndexOfStatusNpmapId));
          final boolean _tmpPublicOpenToOversnowVehicles;
          _tmpPublicOpenToOversnowVehicles = _cursor.getInt(_cursorIndexOfPublicOpenToOversnowVehicles) != 0;
          _tmpRoadStatus.setPublicOpenToOversnowVehicles(_tmpPublicOpenToOversnowVehicles);
          final boolean _tmpPublicOpenToWheeledVehicles;
          _tmpPublicOpenToWheeledVehicles = _cursor.getInt(_cursorIndexOfPublicOpenToWheeledVehicles) != 0;
          _tmpRoadStatus.setPublicOpenToWheeledVehicles(_tmpPublicOpenToWheeledVehicles);
          _tmpRoadStatus.setStatusUpdatedAt(_cursor.getString(_cursorIndexOfStatusUpdatedAt));
        }  else  {
          _tmpRoadStatus = null;
        }
        _result = new RoadData.Feature();
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        _result.setRoadConstruction(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadConstruction)));
        _result.setRoadSnowplows(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadSnowplows)));
        _result.setRoadIncidents(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadIncidents)));
        _result.setGeometry(_tmpGeometry);
        _result.setProperties(_tmpProperties);
        _result.setRoadStatus(_tmpRoadStatus);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<RoadData.Feature> getRoadByNmapIdLive(String nmapId) {
    // The argument is bound once here, outside compute, so every recompute searches for the same
    // npmapId.
    final String _sql = "SELECT * FROM roads_data WHERE npmapId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nmapId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nmapId);
    }
    return new ComputableLiveData<RoadData.Feature>() {
      private Observer _observer;

      @Override
      protected RoadData.Feature compute() {
        // The observer watches the whole roads_data table, so writes to unrelated rows also
        // trigger a recompute of this single lookup.
        if (_observer == null) {
          _observer = new Observer("roads_data") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("mKeyId");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfRoadConstruction = _cursor.getColumnIndexOrThrow("mRoadConstruction");
          final int _cursorIndexOfRoadSnowplows = _cursor.getColumnIndexOrThrow("mRoadSnowplows");
          final int _cursorIndexOfRoadIncidents = _cursor.getColumnIndexOrThrow("mRoadIncidents");
          final int _cursorIndexOfGeometryType = _cursor.getColumnIndexOrThrow("geometryType");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatusNpmapId = _cursor.getColumnIndexOrThrow("statusNpmapId");
          final int _cursorIndexOfPublicOpenToOversnowVehicles = _cursor.getColumnIndexOrThrow("publicOpenToOversnowVehicles");
          final int _cursorIndexOfPublicOpenToWheeledVehicles = _cursor.getColumnIndexOrThrow("publicOpenToWheeledVehicles");
          final int _cursorIndexOfStatusUpdatedAt = _cursor.getColumnIndexOrThrow("statusUpdatedAt");
          final RoadData.Feature _result;
          // Same mapping as getRoadByNmapId; the first matching row, if any, becomes the emitted
          // value.
          if(_cursor.moveToFirst()) {
            final RoadData.Geometry _tmpGeometry;
            if (! (_cursor.isNull(_cursorIndexOfGeometryType) && _cursor.isNull(_cursorIndexOfCoordinates))) {
              _tmpGeometry = new RoadData.Geometry();
              _tmpGeometry.setGeometryType(_cursor.getString(_cursorIndexOfGeometryType));
              _tmpGeometry.setCoordinates(Converter.fromStringToCoordinates(_cursor.getString(_cursorIndexOfCoordinates)));
            }  else  {
              _tmpGeometry = null;
            }
            final RoadData.Properties _tmpProperties;
            if (! (_cursor.isNull(_cursorIndexOfNpmapId) && _cursor.isNull(_cursorIndexOfName))) {
              _tmpProperties = new RoadData.Properties();
              _tmpProperties.setNpmapId(_cursor.getString(_cursorIndexOfNpmapId));
              _tmpProperties.setName(_cursor.getString(_cursorIndexOfName));
            }  else  {
              _tmpProperties = null;
            }
            final RoadStatus.Row _tmpRoadStatus;
            if (! (_cursor.isNull(_cursorIndexOfStatusNpmapId) && _cursor.isNull(_cursorIndexOfPublicOpenToOversnowVehicles) && _cursor.isNull(_cursorIndexOfPublicOpenToWheeledVehicles) && _cursor.isNull(_cursorIndexOfStatusUpdatedAt))) {
              _tmpRoadStatus = new RoadStatus.Row();
              _tmpRoadStatus.setStatusNpmapId(_cursor.getString(_cursorIndexOfStatusNpmapId));
              final boolean _tmpPublicOpenToOversnowVehicles;
              _tmpPublicOpenToOversnowVehicles = _cursor.getInt(_cursorIndexOfPublicOpenToOversnowVehicles) != 0;
              _tmpRoadStatus.setPublicOpenToOversnowVehicles(_tmpPublicOpenToOversnowVehicles);
              final boolean _tmpPublicOpenToWheeledVehicles;
              _tmpPublicOpenToWheeledVehicles = _cursor.getInt(_cursorIndexOfPublicOpenToWheeledVehicles) != 0;
              _tmpRoadStatus.setPublicOpenToWheeledVehicles(_tmpPublicOpenToWheeledVehicles);
              _tmpRoadStatus.setStatusUpdatedAt(_cursor.getString(_cursorIndexOfStatusUpdatedAt));
            }  else  {
              _tmpRoadStatus = null;
            }
            _result = new RoadData.Feature();
            final int _tmpKeyId;
            _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
            _result.setKeyId(_tmpKeyId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            _result.setRoadConstruction(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadConstruction)));
            _result.setRoadSnowplows(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadSnowplows)));
            _result.setRoadIncidents(Converter.fromStringToListCondition(_cursor.getString(_cursorIndexOfRoadIncidents)));
            _result.setGeometry(_tmpGeometry);
            _result.setProperties(_tmpProperties);
            _result.setRoadStatus(_tmpRoadStatus);
          } else {
            // When the row is missing or later deleted, the LiveData emits null, so observers must
            // handle a null feature.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when this object is collected, since the bound statement must survive
        // every recompute.
        _statement.release();
      }
    }.getLiveData();
  }

}
