/*
 * Stores and reads LiveDataItemInfo rows in the live_data_items table of a Room database, mapping
 * each of the ten columns to one field of the entity. Writes go through three statement adapters
 * built once in the constructor: insert-or-replace, delete by key, and update-or-replace by key.
 * Each write call runs in its own transaction, so a whole list is kept or dropped together. Reads
 * come in pairs: a plain method that queries once on the calling thread, and a LiveData twin that
 * runs the same query again whenever the invalidation tracker reports a write to live_data_items.
 * Every read fills entities with the same cursor-to-field mapping and turns the stored 0/1
 * isClosed back into a boolean.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements the DAO contract against a single RoomDatabase and keeps no per-call state beyond the
 * three adapters, so one instance serves every read and write. The unchecked suppression covers
 * the raw adapter field types, which this class only ever uses with LiveDataItemInfo.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class LiveDataItemDAO_Impl implements LiveDataItemDAO {
  // Database that every statement runs against. It also supplies the transaction calls used by the
  // writers and the invalidation tracker that the LiveData readers subscribe to.
  private final RoomDatabase __db;

  // Runs the INSERT OR REPLACE statement. insert accepts either one entity or a list, and binds
  // each entity with the bind routine defined in the constructor before executing it.
  private final EntityInsertionAdapter __insertionAdapterOfLiveDataItemInfo;

  // Deletes rows by mPrimaryKey only; none of the entity's other fields are read.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLiveDataItemInfo;

  // Rewrites every column of the row whose key matches the entity's current primary key.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLiveDataItemInfo;

  // Builds the three adapters up front. Each adapter pairs the SQL from createQuery with a bind
  // routine that maps an entity onto that SQL's placeholders, so the database passed in must be
  // the one that holds live_data_items.
  public LiveDataItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveDataItemInfo = new EntityInsertionAdapter<LiveDataItemInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 follow the column list in order, and bind must fill them in that
        // same order. nullif(?, 0) stores NULL when the key is 0, so an entity with an unset key
        // can have a key assigned by the table if mPrimaryKey is an integer primary key. OR
        // REPLACE means an insert whose key or unique value clashes with an existing row deletes
        // that row and writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `live_data_items`(`mPrimaryKey`,`npmapId`,`updatedAt`,`predictionDatetime`,`offsetAmount`,`offsetUnit`,`name`,`fillDatetime`,`isClosed`,`liveDataGroup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveDataItemInfo value) {
        // The key is bound as a long even when it is 0. The nullif in the SQL decides whether it
        // becomes NULL; this code does not.
        stmt.bindLong(1, value.getPrimaryKey());
        // Each nullable string field is bound as SQL NULL when it is null, because bindString
        // takes no null value. The same pattern repeats for every text column below.
        if (value.npmapId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.npmapId);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.updatedAt);
        }
        if (value.predictionDatetime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.predictionDatetime);
        }
        // offsetAmount is a primitive field, so it is bound directly with no null branch.
        stmt.bindLong(5, value.offsetAmount);
        if (value.offsetUnit == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.offsetUnit);
        }
        if (value.name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.name);
        }
        if (value.fillDatetime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.fillDatetime);
        }
        final int _tmp;
        // SQLite has no boolean type, so isClosed is stored as 1 for true and 0 for false. The
        // readers turn any nonzero value back into true, so a stored 2 would also read as true.
        _tmp = value.isClosed ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.liveDataGroup == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.liveDataGroup);
        }
      }
    };
    this.__deletionAdapterOfLiveDataItemInfo = new EntityDeletionOrUpdateAdapter<LiveDataItemInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. An entity whose key is 0, or whose key is absent from the table,
        // deletes nothing and raises no error.
        return "DELETE FROM `live_data_items` WHERE `mPrimaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveDataItemInfo value) {
        stmt.bindLong(1, value.getPrimaryKey());
      }
    };
    this.__updateAdapterOfLiveDataItemInfo = new EntityDeletionOrUpdateAdapter<LiveDataItemInfo>(__db) {
      @Override
      public String createQuery() {
        // Both the SET list and the WHERE clause use the primary key: placeholder 1 writes the key
        // back and placeholder 11 selects the row. OR REPLACE means a unique-constraint clash
        // removes the conflicting row rather than aborting the update. A key that matches no row
        // changes nothing.
        return "UPDATE OR REPLACE `live_data_items` SET `mPrimaryKey` = ?,`npmapId` = ?,`updatedAt` = ?,`predictionDatetime` = ?,`offsetAmount` = ?,`offsetUnit` = ?,`name` = ?,`fillDatetime` = ?,`isClosed` = ?,`liveDataGroup` = ? WHERE `mPrimaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveDataItemInfo value) {
        stmt.bindLong(1, value.getPrimaryKey());
        if (value.npmapId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.npmapId);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.updatedAt);
        }
        if (value.predictionDatetime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.predictionDatetime);
        }
        stmt.bindLong(5, value.offsetAmount);
        if (value.offsetUnit == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.offsetUnit);
        }
        if (value.name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.name);
        }
        if (value.fillDatetime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.fillDatetime);
        }
        final int _tmp;
        _tmp = value.isClosed ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.liveDataGroup == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.liveDataGroup);
        }
        // The eleventh placeholder repeats the key for the WHERE clause. Placeholder 1 sets that
        // same value, so this statement never changes a row's key.
        stmt.bindLong(11, value.getPrimaryKey());
      }
    };
  }

  @Override
  public void save(LiveDataItemInfo item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveDataItemInfo.insert(item);
      // This must come after the write and before endTransaction. Ending a transaction that was
      // not marked successful discards its changes.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when the write fails. Skipping it would
      // leave a transaction open on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(List<LiveDataItemInfo> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveDataItemInfo.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItems(List<LiveDataItemInfo> items) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLiveDataItemInfo.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LiveDataItemInfo items) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLiveDataItemInfo.handle(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<LiveDataItemInfo> items) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLiveDataItemInfo.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LiveDataItemInfo>> getAllLive() {
    final String _sql = "SELECT * FROM live_data_items";
    // The statement is acquired once and reused by every recompute. It is released only in
    // finalize below, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on a background executor when the LiveData gains an active
    // observer and again after each invalidate call, then posts the result to observers.
    return new ComputableLiveData<List<LiveDataItemInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LiveDataItemInfo> compute() {
        // The observer is created on the first compute rather than in the method body, so nothing
        // subscribes until the LiveData is actually observed. The null check keeps it from being
        // registered twice.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("live_data_items") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale, which schedules another compute and a fresh query. The set
              // of changed tables is ignored because only live_data_items is watched.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep this LiveData alive. The _observer
          // field holds the strong reference for as long as this object exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indices are looked up once per query, not once per row. getColumnIndexOrThrow
          // throws IllegalArgumentException if a column is missing, so a table that lacks any of
          // these ten names fails before a single row is read.
          final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
          final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
          final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
          final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
          final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
          final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
          // Sized to the row count so the list does not grow while it is filled. Zero rows give an
          // empty list, never null.
          final List<LiveDataItemInfo> _result = new ArrayList<LiveDataItemInfo>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext reads each row exactly once and
          // returns false after the last one.
          while(_cursor.moveToNext()) {
            final LiveDataItemInfo _item;
            _item = new LiveDataItemInfo();
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            _item.setPrimaryKey(_tmpPrimaryKey);
            // getString returns null for a NULL column, so nullable text fields come back as null,
            // matching how bind stored them.
            _item.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
            _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
            _item.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
            _item.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
            final int _tmp;
            // A stored NULL reads as 0 from getInt, so it becomes false here, the same as a stored
            // 0.
            _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
            _item.isClosed = _tmp != 0;
            _item.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every compute, while the statement stays open for the next
          // one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to RoomSQLiteQuery's pool only when this object is
        // garbage-collected, because any later recompute still needs it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<LiveDataItemInfo> getAll() {
    final String _sql = "SELECT * FROM live_data_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
      final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
      final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
      final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
      final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
      final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
      final List<LiveDataItemInfo> _result = new ArrayList<LiveDataItemInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveDataItemInfo _item;
        _item = new LiveDataItemInfo();
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.setPrimaryKey(_tmpPrimaryKey);
        _item.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
        _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
        _item.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
        _item.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _item.isClosed = _tmp != 0;
        _item.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both happen in finally, so a failed
      // column lookup still returns the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LiveDataItemInfo>> getLiveItemsByGroup(String group) {
    final String _sql = "SELECT * FROM live_data_items WHERE liveDataGroup = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder positions start at 1. A null group must go through bindNull, and since
    // liveDataGroup = NULL is never true in SQL, a null group yields an empty list even for rows
    // whose group is NULL.
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    return new ComputableLiveData<List<LiveDataItemInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LiveDataItemInfo> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("live_data_items") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Invalidation fires on any write to the table, not just to rows in this group, so an
          // unrelated change also triggers a new query and a new emission.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
          final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
          final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
          final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
          final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
          final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
          final List<LiveDataItemInfo> _result = new ArrayList<LiveDataItemInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LiveDataItemInfo _item;
            _item = new LiveDataItemInfo();
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            _item.setPrimaryKey(_tmpPrimaryKey);
            _item.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
            _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
            _item.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
            _item.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
            _item.isClosed = _tmp != 0;
            _item.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound group stays in this statement until collection, just as in the other LiveData
        // queries.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<LiveDataItemInfo> getItemsByGroup(String group) {
    final String _sql = "SELECT * FROM live_data_items WHERE liveDataGroup = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
      final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
      final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
      final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
      final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
      final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
      final List<LiveDataItemInfo> _result = new ArrayList<LiveDataItemInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveDataItemInfo _item;
        _item = new LiveDataItemInfo();
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.setPrimaryKey(_tmpPrimaryKey);
        _item.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
        _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
        _item.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
        _item.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _item.isClosed = _tmp != 0;
        _item.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<LiveDataItemInfo> getItemByNpMapIdLive(String npmapId) {
    final String _sql = "SELECT * FROM live_data_items WHERE npmapId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (npmapId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, npmapId);
    }
    return new ComputableLiveData<LiveDataItemInfo>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected LiveDataItemInfo compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("live_data_items") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Each LiveData returned by a call registers its own observer. Two calls with the same
          // npmapId therefore query and emit independently.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
          final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
          final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
          final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
          final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
          final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
          final LiveDataItemInfo _result;
          // Only the first row is mapped. If several rows share the npmapId, the rest are ignored,
          // and which row comes first is not fixed because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new LiveDataItemInfo();
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            _result.setPrimaryKey(_tmpPrimaryKey);
            _result.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
            _result.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _result.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
            _result.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
            _result.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
            _result.isClosed = _tmp != 0;
            _result.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
          } else {
            // No match yields null rather than an empty entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveDataItemInfo getItemByNpMapId(String npmapId) {
    final String _sql = "SELECT * FROM live_data_items WHERE npmapId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (npmapId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, npmapId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
      final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
      final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
      final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
      final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
      final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
      final LiveDataItemInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new LiveDataItemInfo();
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _result.setPrimaryKey(_tmpPrimaryKey);
        _result.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
        _result.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
        _result.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
        _result.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _result.isClosed = _tmp != 0;
        _result.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LiveDataItemInfo>> getItemListByNpMapIdLive(String npmapId) {
    final String _sql = "SELECT * FROM live_data_items WHERE npmapId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (npmapId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, npmapId);
    }
    return new ComputableLiveData<List<LiveDataItemInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LiveDataItemInfo> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("live_data_items") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // As with every LiveData reader here, the observer is set up lazily on first compute and
          // tied to this one LiveData instance.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
          final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
          final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
          final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
          final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
          final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
          final List<LiveDataItemInfo> _result = new ArrayList<LiveDataItemInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LiveDataItemInfo _item;
            _item = new LiveDataItemInfo();
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            _item.setPrimaryKey(_tmpPrimaryKey);
            _item.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
            _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
            _item.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
            _item.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
            _item.isClosed = _tmp != 0;
            _item.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<LiveDataItemInfo> getItemListByNpMapId(String npmapId) {
    final String _sql = "SELECT * FROM live_data_items WHERE npmapId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (npmapId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, npmapId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
      final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
      final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
      final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
      final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
      final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
      final List<LiveDataItemInfo> _result = new ArrayList<LiveDataItemInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveDataItemInfo _item;
        _item = new LiveDataItemInfo();
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.setPrimaryKey(_tmpPrimaryKey);
        _item.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
        _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
        _item.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
        _item.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _item.isClosed = _tmp != 0;
        _item.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LiveDataItemInfo>> getItemsByNameLive(String liveDataItemName) {
    final String _sql = "SELECT * FROM live_data_items WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (liveDataItemName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, liveDataItemName);
    }
    return new ComputableLiveData<List<LiveDataItemInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LiveDataItemInfo> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("live_data_items") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Each emission is a new list built from a fresh cursor, so observers never see an
          // earlier list changed in place.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
          final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
          final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
          final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
          final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
          final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
          final List<LiveDataItemInfo> _result = new ArrayList<LiveDataItemInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LiveDataItemInfo _item;
            _item = new LiveDataItemInfo();
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            _item.setPrimaryKey(_tmpPrimaryKey);
            _item.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
            _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
            _item.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
            _item.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
            _item.isClosed = _tmp != 0;
            _item.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<LiveDataItemInfo> getItemsByName(String liveDataItemName) {
    final String _sql = "SELECT * FROM live_data_items WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (liveDataItemName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, liveDataItemName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("mPrimaryKey");
      final int _cursorIndexOfNpmapId = _cursor.getColumnIndexOrThrow("npmapId");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfPredictionDatetime = _cursor.getColumnIndexOrThrow("predictionDatetime");
      final int _cursorIndexOfOffsetAmount = _cursor.getColumnIndexOrThrow("offsetAmount");
      final int _cursorIndexOfOffsetUnit = _cursor.getColumnIndexOrThrow("offsetUnit");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFillDatetime = _cursor.getColumnIndexOrThrow("fillDatetime");
      final int _cursorIndexOfIsClosed = _cursor.getColumnIndexOrThrow("isClosed");
      final int _cursorIndexOfLiveDataGroup = _cursor.getColumnIndexOrThrow("liveDataGroup");
      final List<LiveDataItemInfo> _result = new ArrayList<LiveDataItemInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveDataItemInfo _item;
        _item = new LiveDataItemInfo();
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.setPrimaryKey(_tmpPrimaryKey);
        _item.npmapId = _cursor.getString(_cursorIndexOfNpmapId);
        _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.predictionDatetime = _cursor.getString(_cursorIndexOfPredictionDatetime);
        _item.offsetAmount = _cursor.getInt(_cursorIndexOfOffsetAmount);
        _item.offsetUnit = _cursor.getString(_cursorIndexOfOffsetUnit);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.fillDatetime = _cursor.getString(_cursorIndexOfFillDatetime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _item.isClosed = _tmp != 0;
        _item.liveDataGroup = _cursor.getString(_cursorIndexOfLiveDataGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Release returns the statement to the shared pool, so it must not be used after this point.
      _statement.release();
    }
  }
}
