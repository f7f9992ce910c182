/*
 * Declares the Room reads and writes for the live_data_items table that LiveDataItemInfo maps to.
 * Most reads come in pairs. The LiveData form is re-run by Room and emits again whenever the table
 * changes. The plain form returns once and, under Room's default rules, must be called off the
 * main thread. Inserts and updates use REPLACE, so a conflicting row is removed and the new one is
 * written in its place.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;

import java.util.List;

@Dao
public interface LiveDataItemDAO {
    //General operations
    @Query("SELECT * FROM live_data_items")
    public LiveData<List<LiveDataItemInfo>>  getAllLive();
    /**
     * Reads the same rows as getAllLive but only once; an empty table gives an empty list, not
     * null.
     */
    @Query("SELECT * FROM live_data_items")
    public List<LiveDataItemInfo>            getAll();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<LiveDataItemInfo> liveDataItems);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<LiveDataItemInfo> liveDataItems);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(LiveDataItemInfo liveDataItem);

    @Delete
    void deleteItems(List<LiveDataItemInfo> liveDataItems);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(LiveDataItemInfo liveDataItem);

    @Query("SELECT * FROM live_data_items WHERE name = :name")
    public LiveData<List<LiveDataItemInfo>>  getItemsByNameLive(String name);
    @Query("SELECT * FROM live_data_items WHERE name = :name")
    public List<LiveDataItemInfo>            getItemsByName(String name);

    //The query/method combination to get an item by its npmapId
    @Query("SELECT * FROM live_data_items WHERE npmapId = :npmapId")
    public LiveData<LiveDataItemInfo>        getItemByNpMapIdLive(String npmapId);
    /**
     * Room fills a single-object return from the first matching row and returns null when none
     * match; npmapId is not the key, so use getItemListByNpMapId to see every match.
     */
    @Query("SELECT * FROM live_data_items WHERE npmapId = :npmapId")
    public LiveDataItemInfo                  getItemByNpMapId(String npmapId);

    //All items with the given npmapId
    @Query("SELECT * FROM live_data_items WHERE npmapId = :npmapId")
    public LiveData<List<LiveDataItemInfo>>        getItemListByNpMapIdLive(String npmapId);
    @Query("SELECT * FROM live_data_items WHERE npmapId = :npmapId")
    public List<LiveDataItemInfo>                  getItemListByNpMapId(String npmapId);

    //Group queries
    @Query("SELECT * FROM live_data_items WHERE liveDataGroup = :itemGroup")
    public LiveData<List<LiveDataItemInfo>> getLiveItemsByGroup(String itemGroup);
    @Query("SELECT * FROM live_data_items WHERE liveDataGroup = :itemGroup")
    public List<LiveDataItemInfo>           getItemsByGroup(String itemGroup);
}
