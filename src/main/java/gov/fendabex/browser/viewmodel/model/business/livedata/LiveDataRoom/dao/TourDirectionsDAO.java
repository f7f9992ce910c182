/*
 * Room contract for the park_tour_directions table, which holds one Direction per tour;
 * TourDirectionsDAO_Impl carries out each call against the database.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;
import android.support.annotation.Nullable;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.directions.Direction;

@Dao
public interface TourDirectionsDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Direction direction);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(Direction direction);

    /**
     * The id column holds the tour id, so this gives the matching Direction, or null when that
     * tour has nothing saved.
     */
    @Query("SELECT * FROM park_tour_directions WHERE id = :tourId")
    @Nullable
    Direction getByTourId(String tourId);
}
