/*
 * Runs QuoteDao's writes and reads against the RoomDatabase given to the constructor. The
 * constructor builds three insertion adapters and one shared UPDATE statement, and reuses them for
 * the object's lifetime. Each write opens its own transaction. createQuote wraps the abstract
 * class's two-step logic in an outer transaction, so the inner transactions nest inside it. Reads
 * either run once on the calling thread or return LiveData that Room re-queries whenever the quote
 * table changes.
 */
package com.renrarel.inspirify.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrarel.inspirify.db.entity.QuoteCategoryEntity;
import com.renrarel.inspirify.db.entity.QuoteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuoteDao_Impl extends QuoteDao {
  private final RoomDatabase __db;

  /**
   * Used by insertAll. INSERT OR REPLACE overwrites any existing row with the same key instead of
   * failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuoteEntity;

  /**
   * Used by insertQuoteCategory, which writes the link row that createQuote adds after a new
   * quote.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuoteCategoryEntity;

  /**
   * Used by insertQuote. It fails on a key clash instead of replacing, and its insertAndReturnId
   * supplies the new row id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuoteEntity_1;

  /**
   * A single compiled UPDATE shared across calls. Every acquire must be matched by a release so
   * the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetIsSeen;

  public QuoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuoteEntity = new EntityInsertionAdapter<QuoteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of a quoteId of 0, so an unsaved entity lets SQLite
        // choose the key. A nonzero id such as 7 is written as given, and under OR REPLACE it
        // displaces the row already holding 7.
        return "INSERT OR REPLACE INTO `quote`(`quoteId`,`authorId`,`quote`,`isSeen`,`score`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuoteEntity value) {
        stmt.bindLong(1, value.getQuoteId());
        stmt.bindLong(2, value.getAuthorId());
        // bindString does not accept null, so missing quote text is bound as SQL NULL.
        if (value.getQuote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuote());
        }
        stmt.bindLong(4, value.getIsSeen());
        stmt.bindLong(5, value.getScore());
      }
    };
    this.__insertionAdapterOfQuoteCategoryEntity = new EntityInsertionAdapter<QuoteCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `quote_category`(`quoteId`,`categoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuoteCategoryEntity value) {
        stmt.bindLong(1, value.getQuoteId());
        stmt.bindLong(2, value.getCategoryId());
      }
    };
    this.__insertionAdapterOfQuoteEntity_1 = new EntityInsertionAdapter<QuoteEntity>(__db) {
      @Override
      public String createQuery() {
        // Binds columns the same way as the replace adapter, but OR FAIL raises an error when the
        // key already exists.
        return "INSERT OR FAIL INTO `quote`(`quoteId`,`authorId`,`quote`,`isSeen`,`score`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuoteEntity value) {
        stmt.bindLong(1, value.getQuoteId());
        stmt.bindLong(2, value.getAuthorId());
        if (value.getQuote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuote());
        }
        stmt.bindLong(4, value.getIsSeen());
        stmt.bindLong(5, value.getScore());
      }
    };
    this.__preparedStmtOfSetIsSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE quote SET isSeen = 1 WHERE quoteId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<QuoteEntity> quoteEntities) {
    // Room throws here if a suspending transaction is active, because this blocking write must not
    // join one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list commits in one transaction, so if any row throws, none are kept. An empty
      // list commits without writing anything.
      __insertionAdapterOfQuoteEntity.insert(quoteEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertQuoteCategory(final QuoteCategoryEntity quoteCategoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuoteCategoryEntity.insert(quoteCategoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  long insertQuote(final QuoteEntity quoteEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id comes from the executed INSERT, so for a quoteId of 0 it is the key SQLite just
      // assigned.
      long _result = __insertionAdapterOfQuoteEntity_1.insertAndReturnId(quoteEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void createQuote(final QuoteEntity quoteEntity, final int categoryId) {
    // The two inserts called through super each begin a nested transaction inside this one. An
    // exception from either insert skips the success mark below, so the quote and its link roll
    // back together.
    __db.beginTransaction();
    try {
      // super reaches the concrete createQuote body in QuoteDao, whose calls dispatch back to this
      // class's insertQuote and insertQuoteCategory.
      QuoteDao_Impl.super.createQuote(quoteEntity, categoryId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setIsSeen(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetIsSeen.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens. The finally block below releases the statement
    // even if the update throws.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // When no quote has this id, no row changes. The affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetIsSeen.release(_stmt);
    }
  }

  @Override
  public LiveData<List<QuoteEntity>> loadQuotes() {
    final String _sql = "SELECT * FROM quote";
    // This query object outlives the call because the LiveData reuses it on every refresh. It is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call() whenever the quote table is invalidated while the LiveData is active.
    // The false argument means each run does not open a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quote"}, false, new Callable<List<QuoteEntity>>() {
      @Override
      public List<QuoteEntity> call() throws Exception {
        // The cursor is closed after every run, but the query stays bound for the next one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, so the mapping does not depend on the column order of
          // SELECT *. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final List<QuoteEntity> _result = new ArrayList<QuoteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuoteEntity _item;
            _item = new QuoteEntity();
            _item.setQuoteId(_cursor.getInt(_cursorIndexOfQuoteId));
            _item.setAuthorId(_cursor.getInt(_cursorIndexOfAuthorId));
            _item.setQuote(_cursor.getString(_cursorIndexOfQuote));
            _item.setIsSeen(_cursor.getInt(_cursorIndexOfIsSeen));
            _item.setScore(_cursor.getInt(_cursorIndexOfScore));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<QuoteEntity> loadQuotesSync() {
    final String _sql = "SELECT * FROM quote";
    // Unlike loadQuotes, this query runs exactly once, so it is released as soon as the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      // When the table is empty the loop never runs and an empty list is returned.
      final List<QuoteEntity> _result = new ArrayList<QuoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuoteEntity _item;
        _item = new QuoteEntity();
        _item.setQuoteId(_cursor.getInt(_cursorIndexOfQuoteId));
        _item.setAuthorId(_cursor.getInt(_cursorIndexOfAuthorId));
        _item.setQuote(_cursor.getString(_cursorIndexOfQuote));
        _item.setIsSeen(_cursor.getInt(_cursorIndexOfIsSeen));
        _item.setScore(_cursor.getInt(_cursorIndexOfScore));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<QuoteEntity>> loadQuotesByAuthorId(final int authorId) {
    final String _sql = "SELECT * FROM quote where authorId = ?";
    // The second argument reserves one bind slot, for authorId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The author id is bound once, before the LiveData exists, so every refresh filters by that
    // same author.
    _statement.bindLong(_argIndex, authorId);
    // Room watches the whole quote table, so a change to another author's quote also triggers a
    // re-query and a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quote"}, false, new Callable<List<QuoteEntity>>() {
      @Override
      public List<QuoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final List<QuoteEntity> _result = new ArrayList<QuoteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuoteEntity _item;
            _item = new QuoteEntity();
            _item.setQuoteId(_cursor.getInt(_cursorIndexOfQuoteId));
            _item.setAuthorId(_cursor.getInt(_cursorIndexOfAuthorId));
            _item.setQuote(_cursor.getString(_cursorIndexOfQuote));
            _item.setIsSeen(_cursor.getInt(_cursorIndexOfIsSeen));
            _item.setScore(_cursor.getInt(_cursorIndexOfScore));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<QuoteEntity> loadQuotesByAuthorIdSync(final int authorId) {
    final String _sql = "SELECT * FROM quote where authorId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only argument is bound at index 1, which corresponds to the single ? in the SQL above.
    _statement.bindLong(_argIndex, authorId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      // When no quote has this authorId the loop never runs and an empty list is returned, never
      // null.
      final List<QuoteEntity> _result = new ArrayList<QuoteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuoteEntity _item;
        _item = new QuoteEntity();
        _item.setQuoteId(_cursor.getInt(_cursorIndexOfQuoteId));
        _item.setAuthorId(_cursor.getInt(_cursorIndexOfAuthorId));
        _item.setQuote(_cursor.getString(_cursorIndexOfQuote));
        _item.setIsSeen(_cursor.getInt(_cursorIndexOfIsSeen));
        _item.setScore(_cursor.getInt(_cursorIndexOfScore));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
