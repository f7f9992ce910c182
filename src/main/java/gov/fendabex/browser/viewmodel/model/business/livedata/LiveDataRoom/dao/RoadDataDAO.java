/*
 * Room access to the roads_data table, where each row is one RoadData.Feature found by npmapId.
 * Writes replace conflicting rows, reads come in one-shot or LiveData forms, and clearRoadData
 * deletes every row in one statement.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;

import java.util.List;

@Dao
public interface RoadDataDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(RoadData.Feature roadData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<RoadData.Feature> roadDataList);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(RoadData.Feature roadData);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<RoadData.Feature> roadDataList);

    /**
     * Blocking read that returns the first row with this npmapId, or null when none has it.
     */
    @Query("SELECT * FROM roads_data WHERE npmapId = :npmapId")
    RoadData.Feature getRoadByNmapId(String npmapId);

    @Query("SELECT * FROM roads_data WHERE npmapId = :npmapId")
    LiveData<RoadData.Feature> getRoadByNmapIdLive(String npmapId);

    @Query("SELECT * FROM roads_data")
    LiveData<List<RoadData.Feature>> getAllLive();

    @Query("SELECT * FROM roads_data")
    List<RoadData.Feature> getAll();

    /**
     * Has no WHERE clause, so the whole table is emptied; observers of getAllLive then receive an
     * empty list.
     */
    @Query("DELETE FROM roads_data")
    void clearRoadData();
}
