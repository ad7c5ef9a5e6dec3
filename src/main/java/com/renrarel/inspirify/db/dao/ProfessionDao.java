/*
 * Declares a blocking query that returns every profession row as a ProfessionEntity list.
 */
package com.renrarel.inspirify.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.renrarel.inspirify.db.entity.ProfessionEntity;

import java.util.List;

@Dao
public interface ProfessionDao {

    @Query("select * from profession")
    List<ProfessionEntity> loadAllProfessions();
}
