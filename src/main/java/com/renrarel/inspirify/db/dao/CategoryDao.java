/*
 * Declares a blocking query that loads every category row, score included, as a CategoryEntity.
 */
package com.renrarel.inspirify.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.renrarel.inspirify.db.entity.CategoryEntity;

import java.util.List;

@Dao
public interface CategoryDao {

    @Query("select * from category")
    List<CategoryEntity> loadAllCategories();
}
