/*
 * Declares a blocking query that returns every nationality row, id and name, as NationalityEntity
 * objects.
 */
package com.renrarel.inspirify.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.renrarel.inspirify.db.entity.NationalityEntity;

import java.util.List;

@Dao
public interface NationalityDao {

    @Query("select * from nationality")
    List<NationalityEntity> loadAllNationalities();
}
