/*
 * Writes quote_category link rows through an insertion adapter built once in the constructor. The
 * adapter binds an entity's quoteId and categoryId into an INSERT OR FAIL statement. Each insert
 * runs in its own transaction.
 */
package com.renrarel.inspirify.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrarel.inspirify.db.entity.QuoteCategoryEntity;

public final class QuoteCategoryDao_Impl implements QuoteCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuoteCategoryEntity;

  public QuoteCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuoteCategoryEntity = new EntityInsertionAdapter<QuoteCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `quote_category`(`quoteId`,`categoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuoteCategoryEntity value) {
        // Placeholders count from 1: index 1 is quoteId and index 2 is categoryId, matching the
        // column order in createQuery.
        stmt.bindLong(1, value.getQuoteId());
        stmt.bindLong(2, value.getCategoryId());
      }
    };
  }

  @Override
  public void insertQuoteCategory(final QuoteCategoryEntity quoteCategoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuoteCategoryEntity.insert(quoteCategoryEntity);
      // If insert throws, this line is skipped and endTransaction rolls the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
