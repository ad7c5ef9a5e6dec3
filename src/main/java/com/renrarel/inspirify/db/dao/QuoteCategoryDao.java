/*
 * Declares a Room insert for one quote-category link. With the FAIL strategy, a conflicting row
 * raises an error instead of overwriting.
 */
package com.renrarel.inspirify.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.renrarel.inspirify.db.entity.QuoteCategoryEntity;

@Dao
public interface QuoteCategoryDao {

    @Insert(onConflict = OnConflictStrategy.FAIL)
    void insertQuoteCategory(QuoteCategoryEntity quoteCategoryEntity);
}
