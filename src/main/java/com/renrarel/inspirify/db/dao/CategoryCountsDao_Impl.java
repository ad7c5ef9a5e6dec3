/*
 * Implements the four count queries as LiveData built by the database's invalidation tracker. Each
 * method prepares its query once. The tracker then calls the Callable to compute a fresh list
 * while the LiveData is observed, and again whenever one of the listed tables changes. Every
 * Callable maps the same three aliased columns into new Category objects. The prepared query is
 * kept across re-runs and released only when its Callable is finalized.
 */
package com.renrarel.inspirify.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.renrarel.inspirify.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CategoryCountsDao_Impl implements CategoryCountsDao {
  /**
   * Supplies both the invalidation tracker and the connection each Callable queries.
   */
  private final RoomDatabase __db;

  public CategoryCountsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<Category>> loadAllCategoryCounts() {
    final String _sql = "select category.categoryId, category.category as categoryName, count(quote_category.categoryId) as quoteCount FROM category JOIN quote_category on quote_category.categoryId = category.categoryId GROUP BY category.categoryId, category.category";
    // Acquired once per LiveData rather than per run, because the Callable reuses it on every
    // refresh; no arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list decides which writes trigger a re-query, so a change to category or
    // quote_category recomputes the list; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category","quote_category"}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        // Runs off the caller's thread on each refresh, not once when the method is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by their SQL aliases; renaming an alias in the query without
          // changing these names throws on the first refresh.
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          // quoteCount comes from count() over the joined rows, so it is at least 1 for any
          // returned group.
          final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteCount");
          // An empty join result yields an empty list.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _item.setCategoryName(_tmpCategoryName);
            final int _tmpQuoteCount;
            _tmpQuoteCount = _cursor.getInt(_cursorIndexOfQuoteCount);
            // Each row becomes a fresh Category, so observers get new objects on every refresh.
            _item.setQuoteCount(_tmpQuoteCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next refresh.
          _cursor.close();
        }
      }

      // Returns the pooled query when the garbage collector finalizes this Callable, since it
      // cannot be released after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Category>> loadAllAuthorCounts() {
    // Only authors with at least one quote appear, because the join is inner.
    final String _sql = "select author.authorId as categoryId, author.author as categoryName, count(quote.authorId) as quoteCount FROM author JOIN quote on quote.authorId = author.authorId GROUP BY author.authorId, author.author";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches author and quote, so adding a quote recomputes its author's count.
    return __db.getInvalidationTracker().createLiveData(new String[]{"author","quote"}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteCount");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpCategoryId;
            // Through the alias, categoryId here holds an author id, not a category table id.
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _item.setCategoryName(_tmpCategoryName);
            final int _tmpQuoteCount;
            _tmpQuoteCount = _cursor.getInt(_cursorIndexOfQuoteCount);
            _item.setQuoteCount(_tmpQuoteCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here keeps each refresh from holding a cursor open.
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
  public LiveData<List<Category>> loadAllNationalityCounts() {
    // An author with 3 quotes adds 3 to the count of that author's nationality.
    final String _sql = "select nationality.nationalityId as categoryId, nationality.nationality as categoryName, count(quote.authorId) as quoteCount FROM nationality JOIN author on author.nationalityId = nationality.nationalityId JOIN quote on quote.authorId = author.authorId GROUP BY nationality.nationalityId, nationality.nationality";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches all three joined tables, since changing an author's nationalityId moves that
    // author's quotes into another group.
    return __db.getInvalidationTracker().createLiveData(new String[]{"nationality","author","quote"}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteCount");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpCategoryId;
            // categoryId carries the nationality id here.
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _item.setCategoryName(_tmpCategoryName);
            final int _tmpQuoteCount;
            _tmpQuoteCount = _cursor.getInt(_cursorIndexOfQuoteCount);
            _item.setQuoteCount(_tmpQuoteCount);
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
  public LiveData<List<Category>> loadAllProfessionCounts() {
    // Professions whose authors have no quotes are left out of the result by the inner joins.
    final String _sql = "select profession.professionId as categoryId, profession.profession as categoryName, count(quote.authorId) as quoteCount FROM profession JOIN author on author.professionId = profession.professionId JOIN quote on quote.authorId = author.authorId GROUP BY profession.professionId, profession.profession";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches profession, author and quote for the same reason as the nationality query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"profession","author","quote"}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteCount");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpCategoryId;
            // categoryId carries the profession id here.
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            _item.setCategoryName(_tmpCategoryName);
            final int _tmpQuoteCount;
            _tmpQuoteCount = _cursor.getInt(_cursorIndexOfQuoteCount);
            _item.setQuoteCount(_tmpQuoteCount);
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
}
