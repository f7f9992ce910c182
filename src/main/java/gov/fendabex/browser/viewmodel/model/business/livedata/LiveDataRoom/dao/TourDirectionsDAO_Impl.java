/*
 * Implements TourDirectionsDAO against a RoomDatabase. The constructor builds one reusable insert
 * adapter and one update adapter over the shared database, and save and update each run their
 * adapter inside a transaction. getByTourId binds the id to a pooled query and reads at most one
 * row through a Cursor. It rebuilds mapPoints with Converter, the reverse of the way the adapters
 * turn that list into a string on the way in.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.Converter;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.directions.Direction;

@SuppressWarnings({"unchecked", "deprecation"})
public class TourDirectionsDAO_Impl implements TourDirectionsDAO {
  private final RoomDatabase __db;
  // Holds the INSERT OR REPLACE statement for reuse; bind fills its placeholders for each
  // Direction that is saved.
  private final EntityInsertionAdapter __insertionAdapterOfDirection;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDirection;

  public TourDirectionsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDirection = new EntityInsertionAdapter<Direction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `park_tour_directions`(`id`,`parkCode`,`mapPoints`,`distance`,`dateUpdated`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Direction value) {
        // Placeholders count from 1 in the INSERT's column order; a null string needs bindNull
        // because bindString rejects null.
        if (value.tourId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tourId);
        }
        if (value.parkCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.parkCode);
        }
        final String _tmp;
        // The point list is stored as a single string, and a null result from Converter is written
        // as SQL NULL.
        _tmp = Converter.fromLatLngListToString(value.mapPoints);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindDouble(4, value.distance);
        stmt.bindLong(5, value.dateUpdated);
      }
    };
    this.__updateAdapterOfDirection = new EntityDeletionOrUpdateAdapter<Direction>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 set the new values and placeholder 6 picks the row by its id, so the
        // row's key is rewritten with the same tourId.
        return "UPDATE OR REPLACE `park_tour_directions` SET `id` = ?,`parkCode` = ?,`mapPoints` = ?,`distance` = ?,`dateUpdated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Direction value) {
        if (value.tourId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tourId);
        }
        if (value.parkCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.parkCode);
        }
        final String _tmp;
        _tmp = Converter.fromLatLngListToString(value.mapPoints);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindDouble(4, value.distance);
        stmt.bindLong(5, value.dateUpdated);
        // A null tourId here makes the WHERE match no row, since NULL = NULL is not true in SQL.
        if (value.tourId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tourId);
        }
      }
    };
  }

  @Override
  public void save(Direction direction) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDirection.insert(direction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Direction direction) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDirection.handle(direction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Direction getByTourId(String tourId) {
    final String _sql = "SELECT * FROM park_tour_directions WHERE id = ?";
    // Takes a query object sized for one argument from Room's pool; the release in finally returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tourId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tourId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking columns up by name means a missing column throws IllegalArgumentException rather
      // than filling the wrong field.
      final int _cursorIndexOfTourId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParkCode = _cursor.getColumnIndexOrThrow("parkCode");
      final int _cursorIndexOfMapPoints = _cursor.getColumnIndexOrThrow("mapPoints");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfDateUpdated = _cursor.getColumnIndexOrThrow("dateUpdated");
      final Direction _result;
      // Only the first row is read, and an empty cursor gives null, as the interface's @Nullable
      // allows.
      if(_cursor.moveToFirst()) {
        _result = new Direction();
        _result.tourId = _cursor.getString(_cursorIndexOfTourId);
        _result.parkCode = _cursor.getString(_cursorIndexOfParkCode);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMapPoints);
        _result.mapPoints = Converter.fromStringToList(_tmp);
        _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.dateUpdated = _cursor.getLong(_cursorIndexOfDateUpdated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
