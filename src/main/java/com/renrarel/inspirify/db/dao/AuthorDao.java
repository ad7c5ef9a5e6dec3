/*
 * Declares a blocking Room query that reads every author table row into a list of AuthorEntity.
 */
package com.renrarel.inspirify.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.renrarel.inspirify.db.entity.AuthorEntity;

import java.util.List;

@Dao
public interface AuthorDao {
    @Query("select * from author")
    List<AuthorEntity> loadAllAuthors();
}
