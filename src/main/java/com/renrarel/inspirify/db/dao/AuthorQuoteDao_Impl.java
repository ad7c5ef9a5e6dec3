/*
 * Reads quotes joined with their authors and favorite rows from a Room SQLite database and turns
 * each result row into a QuoteAuthor. Every method follows the same path: it acquires a pooled
 * statement, binds any id argument and runs the query through the shared database handle. It then
 * resolves the six column indexes once and copies each row (or only the first) into a fresh
 * QuoteAuthor. Methods returning LiveData hand that work to the invalidation tracker, which runs
 * it again whenever one of the listed tables changes, and they keep the statement until the
 * callback object is finalized. The blocking methods run on the caller's thread, then close the
 * cursor and release the statement before returning.
 */
package com.renrarel.inspirify.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.renrarel.inspirify.model.QuoteAuthor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AuthorQuoteDao over one RoomDatabase and holds no state besides that handle, so every
 * query reads the database directly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthorQuoteDao_Impl implements AuthorQuoteDao {
  // Database handle shared by every query: all cursors come from it, and each LiveData registers
  // with its invalidation tracker.
  private final RoomDatabase __db;

  // Only stores the database; no query runs and nothing is checked until one of the methods is
  // called.
  public AuthorQuoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns up to 40 unseen quotes picked at random, each with author details and favorite id. The
  // inner select draws ids among rows with isSeen = 0. The outer select joins author, and left
  // joins favorite so that quotes without a favorite row still appear, with a NULL favoriteId. The
  // tracker reruns the whole query on every change to quote, author or favorite, so each rerun
  // draws a new random set. Setting isSeen writes to quote and so also triggers a fresh draw.
  @Override
  public LiveData<List<QuoteAuthor>> loadQuoteFeed() {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId left join favorite on quote.quoteId = favorite.quoteId where quote.quoteId in (SELECT quote.quoteId FROM quote where quote.isSeen = 0 ORDER BY RANDOM() LIMIT 40)";
    // Pooled statement with no bind slots; it stays with the LiveData callback and is released
    // only in finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registers the callable on the listed tables; the false flag means each run is not wrapped in
    // a transaction. A table the SQL reads but this array omits would not refresh observers when
    // written.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quote","author","favorite"}, false, new Callable<List<QuoteAuthor>>() {
      @Override
      public List<QuoteAuthor> call() throws Exception {
        // Runs the stored statement on each invalidation; the cursor is closed in finally even if
        // a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are looked up by column name once per run. getColumnIndexOrThrow throws if the
          // SQL stops producing a column under this exact name, so a renamed column must change
          // here and in the SQL together.
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          // Presized to the row count, so the list does not grow while it is filled.
          final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
          // One QuoteAuthor per result row; an empty cursor gives an empty list, not null.
          while(_cursor.moveToNext()) {
            final QuoteAuthor _item;
            _item = new QuoteAuthor();
            final String _tmpQuote;
            _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
            _item.setQuote(_tmpQuote);
            final int _tmpQuoteId;
            _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
            _item.setQuoteId(_tmpQuoteId);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBirth;
            _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
            _item.setBirth(_tmpBirth);
            final String _tmpDeath;
            _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
            _item.setDeath(_tmpDeath);
            final int _tmpFavoriteId;
            // The left join leaves this column NULL for quotes without a favorite row, and the
            // setter receives whatever int getInt yields for it.
            _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            _item.setFavoriteId(_tmpFavoriteId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement once the callable is garbage collected; until then every
      // rerun of call() reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same SQL and row mapping as loadQuoteFeed, but runs once on the calling thread with no
  // observation, so later writes do not bring a new draw.
  @Override
  public List<QuoteAuthor> loadQuoteFeedSync() {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId left join favorite on quote.quoteId = favorite.quoteId where quote.quoteId in (SELECT quote.quoteId FROM quote where quote.isSeen = 0 ORDER BY RANDOM() LIMIT 40)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not issued from inside a suspending transaction; it
    // runs before any database access.
    __db.assertNotSuspendingTransaction();
    // Queried directly rather than through the tracker; the statement is released in finally, so
    // it must not be used after this method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
      // The subquery limits distinct quote ids to 40, but a quote with several favorite rows
      // contributes one item per row.
      while(_cursor.moveToNext()) {
        final QuoteAuthor _item;
        _item = new QuoteAuthor();
        final String _tmpQuote;
        _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
        _item.setQuote(_tmpQuote);
        final int _tmpQuoteId;
        _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
        _item.setQuoteId(_tmpQuoteId);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpBirth;
        _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
        _item.setBirth(_tmpBirth);
        final String _tmpDeath;
        _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
        _item.setDeath(_tmpDeath);
        final int _tmpFavoriteId;
        _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
        _item.setFavoriteId(_tmpFavoriteId);
        _result.add(_item);
      }
      // Holds fewer than 40 quotes when fewer unseen quotes exist, and is empty when none is left
      // unseen.
      return _result;
    } finally {
      _cursor.close();
      // Released here rather than in a finalizer because nothing keeps the statement after this
      // call.
      _statement.release();
    }
  }

  // Returns every quote filed under the category whose id equals keywordId, each joined with its
  // author and favorite row. The inner join with quote_category drops quotes that have no link to
  // that category. A quote linked twice to the same category appears twice. Because quote_category
  // is among the observed tables, adding or removing a link refreshes the list.
  @Override
  public LiveData<List<QuoteAuthor>> loadQuotesByKeyword(final int keywordId) {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId join quote_category on quote.quoteId = quote_category.quoteId left join favorite on quote.quoteId = favorite.quoteId where quote_category.categoryId = ?";
    // One bind slot for the category id; slots in RoomSQLiteQuery are numbered from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widens to long for binding; the value stays fixed for the life of this LiveData, so
    // another keyword needs another call.
    _statement.bindLong(_argIndex, keywordId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"quote","author","quote_category","favorite"}, false, new Callable<List<QuoteAuthor>>() {
      @Override
      public List<QuoteAuthor> call() throws Exception {
        // Each rerun executes the same statement with the same bound id.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
          // Rows are not ordered by the SQL, so the list order is whatever SQLite returns.
          while(_cursor.moveToNext()) {
            final QuoteAuthor _item;
            _item = new QuoteAuthor();
            final String _tmpQuote;
            _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
            _item.setQuote(_tmpQuote);
            final int _tmpQuoteId;
            _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
            _item.setQuoteId(_tmpQuoteId);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBirth;
            _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
            _item.setBirth(_tmpBirth);
            final String _tmpDeath;
            _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
            _item.setDeath(_tmpDeath);
            final int _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            _item.setFavoriteId(_tmpFavoriteId);
            _result.add(_item);
          }
          // Empty when no quote is linked to the bound category id.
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

  // Lists every quote of one author, filtered on author.authorId, with a left join on favorite so
  // that quotes with no favorite row still appear. The SQL has no ORDER BY, so callers cannot rely
  // on a fixed order.
  @Override
  public LiveData<List<QuoteAuthor>> loadQuotesByAuthor(final int authorId) {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId left join favorite on quote.quoteId = favorite.quoteId where author.authorId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds authorId to the single placeholder; an id that matches no author yields an empty list
    // rather than an error.
    _statement.bindLong(_argIndex, authorId);
    // Only quote, author and favorite are observed, which are exactly the tables the SQL reads.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quote","author","favorite"}, false, new Callable<List<QuoteAuthor>>() {
      @Override
      public List<QuoteAuthor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuoteAuthor _item;
            _item = new QuoteAuthor();
            final String _tmpQuote;
            _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
            _item.setQuote(_tmpQuote);
            final int _tmpQuoteId;
            _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
            _item.setQuoteId(_tmpQuoteId);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBirth;
            _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
            _item.setBirth(_tmpBirth);
            final String _tmpDeath;
            _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
            _item.setDeath(_tmpDeath);
            final int _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            _item.setFavoriteId(_tmpFavoriteId);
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

  // Finds the author of the given quote with a scalar subquery, then lists all of that author's
  // quotes, the given one included. For example, if quote 12 belongs to author 4, the outer filter
  // becomes author.authorId = 4, and every quote of author 4 is returned. If no quote has that id,
  // the subquery yields NULL, the comparison is never true, and the list is empty.
  @Override
  public LiveData<List<QuoteAuthor>> loadQuotesByAuthorFromQuoteId(final int quoteId) {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId left join favorite on quote.quoteId = favorite.quoteId where author.authorId = (select author.authorId from author join quote on author.authorId = quote.authorId where quote.quoteId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The quote id stays bound for every rerun, so the list keeps following whichever author that
    // quote points to when the tables change.
    _statement.bindLong(_argIndex, quoteId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"quote","author","favorite"}, false, new Callable<List<QuoteAuthor>>() {
      @Override
      public List<QuoteAuthor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
          // A quote of that author with several favorite rows yields one item per row.
          while(_cursor.moveToNext()) {
            final QuoteAuthor _item;
            _item = new QuoteAuthor();
            final String _tmpQuote;
            _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
            _item.setQuote(_tmpQuote);
            final int _tmpQuoteId;
            _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
            _item.setQuoteId(_tmpQuoteId);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBirth;
            _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
            _item.setBirth(_tmpBirth);
            final String _tmpDeath;
            _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
            _item.setDeath(_tmpDeath);
            final int _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            _item.setFavoriteId(_tmpFavoriteId);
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

  // Lists quotes whose author has the given nationalityId. The inner join on nationality also
  // requires a matching nationality row, so an author whose nationalityId has no such row is left
  // out. nationality is observed, so writes there refresh the list.
  @Override
  public LiveData<List<QuoteAuthor>> loadQuotesByNationality(final int nationalityId) {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId join nationality on author.nationalityId = nationality.nationalityId left join favorite on quote.quoteId = favorite.quoteId where nationality.nationalityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Compared with nationality.nationalityId, which the join ties to author.nationalityId.
    _statement.bindLong(_argIndex, nationalityId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"quote","author","nationality","favorite"}, false, new Callable<List<QuoteAuthor>>() {
      @Override
      public List<QuoteAuthor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuoteAuthor _item;
            _item = new QuoteAuthor();
            final String _tmpQuote;
            _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
            _item.setQuote(_tmpQuote);
            final int _tmpQuoteId;
            _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
            _item.setQuoteId(_tmpQuoteId);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBirth;
            _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
            _item.setBirth(_tmpBirth);
            final String _tmpDeath;
            _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
            _item.setDeath(_tmpDeath);
            final int _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            _item.setFavoriteId(_tmpFavoriteId);
            _result.add(_item);
          }
          // Empty when no author has this nationality or the nationality has no row.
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

  // Same shape as loadQuotesByNationality, but through profession: the author's professionId must
  // match a profession row that has the bound id.
  @Override
  public LiveData<List<QuoteAuthor>> loadQuotesByProfession(final int professionId) {
    // The SQL is split with newline characters, which SQLite reads as whitespace, so it runs
    // exactly like a single-line query.
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId\n" +
    "join profession on author.professionId = profession.professionId\n" +
    "left join favorite on quote.quoteId = favorite.quoteId where profession.professionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, professionId);
    // profession is among the observed tables, so edits there rerun the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quote","author","profession","favorite"}, false, new Callable<List<QuoteAuthor>>() {
      @Override
      public List<QuoteAuthor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuoteAuthor _item;
            _item = new QuoteAuthor();
            final String _tmpQuote;
            _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
            _item.setQuote(_tmpQuote);
            final int _tmpQuoteId;
            _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
            _item.setQuoteId(_tmpQuoteId);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBirth;
            _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
            _item.setBirth(_tmpBirth);
            final String _tmpDeath;
            _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
            _item.setDeath(_tmpDeath);
            final int _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            _item.setFavoriteId(_tmpFavoriteId);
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

  // Lists favorited quotes, highest favoriteId first. The query starts from favorite and inner
  // joins quote and author, so favoriteId comes from a real favorite row, and a favorite whose
  // quote or author is missing is dropped. For example, favorites with ids 3, 7 and 5 come back in
  // the order 7, 5, 3.
  @Override
  public LiveData<List<QuoteAuthor>> loadFavoriteQuotes() {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from favorite join quote on favorite.quoteId = quote.quoteId join author on quote.authorId = author.authorId order by favorite.favoriteId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Writes to favorite, quote or author rerun the query, so adding or removing a favorite
    // updates the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorite","quote","author"}, false, new Callable<List<QuoteAuthor>>() {
      @Override
      public List<QuoteAuthor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuoteAuthor _item;
            _item = new QuoteAuthor();
            final String _tmpQuote;
            _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
            _item.setQuote(_tmpQuote);
            final int _tmpQuoteId;
            _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
            _item.setQuoteId(_tmpQuoteId);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBirth;
            _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
            _item.setBirth(_tmpBirth);
            final String _tmpDeath;
            _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
            _item.setDeath(_tmpDeath);
            final int _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            _item.setFavoriteId(_tmpFavoriteId);
            _result.add(_item);
          }
          // Empty when the favorite table has no row whose quote and author both exist.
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

  // Picks one quote id at random with ORDER BY RANDOM() LIMIT 1 over all quotes, seen or not, and
  // maps only the first matching row.
  @Override
  public QuoteAuthor loadRandomQuote() {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId left join favorite on quote.quoteId = favorite.quoteId where quote.quoteId = (SELECT quote.quoteId FROM quote ORDER BY RANDOM() LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same blocking-read check as the other synchronous methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final QuoteAuthor _result;
      // moveToFirst is false when the quote table is empty or the picked quote has no author row,
      // and the method then returns null, which callers must handle. Extra rows from several
      // favorites of the same quote are ignored.
      if(_cursor.moveToFirst()) {
        _result = new QuoteAuthor();
        final String _tmpQuote;
        _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
        _result.setQuote(_tmpQuote);
        final int _tmpQuoteId;
        _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
        _result.setQuoteId(_tmpQuoteId);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmpAuthor);
        final String _tmpBirth;
        _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
        _result.setBirth(_tmpBirth);
        final String _tmpDeath;
        _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
        _result.setDeath(_tmpDeath);
        final int _tmpFavoriteId;
        _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
        _result.setFavoriteId(_tmpFavoriteId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to quoteCount random quotes drawn from all quotes. The count is bound to LIMIT; for
  // example, quoteCount 5 with only 3 quotes gives at most 3 ids, and 0 gives an empty list.
  // SQLite treats a negative LIMIT as no limit, so a negative count selects every quote. The IN
  // filter does not carry the random order, so the list order need not follow the draw.
  @Override
  public List<QuoteAuthor> loadRandomQuotes(final int quoteCount) {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId left join favorite on quote.quoteId = favorite.quoteId where quote.quoteId in (SELECT quote.quoteId FROM quote ORDER BY RANDOM() LIMIT ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // LIMIT takes its value from this binding; after it the statement has no unbound slots.
    _statement.bindLong(_argIndex, quoteCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final List<QuoteAuthor> _result = new ArrayList<QuoteAuthor>(_cursor.getCount());
      // A quote with several favorite rows adds one item per row, so the list can exceed the
      // number of ids drawn.
      while(_cursor.moveToNext()) {
        final QuoteAuthor _item;
        _item = new QuoteAuthor();
        final String _tmpQuote;
        _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
        _item.setQuote(_tmpQuote);
        final int _tmpQuoteId;
        _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
        _item.setQuoteId(_tmpQuoteId);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpBirth;
        _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
        _item.setBirth(_tmpBirth);
        final String _tmpDeath;
        _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
        _item.setDeath(_tmpDeath);
        final int _tmpFavoriteId;
        _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
        _item.setFavoriteId(_tmpFavoriteId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Picks one random row of favorite, then reads that quote through inner joins, so any returned
  // favoriteId comes from a favorite row rather than a left join. Returns null when favorite is
  // empty or the picked quote or its author is missing.
  @Override
  public QuoteAuthor loadRandomFavorite() {
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from favorite join quote on favorite.quoteId = quote.quoteId join author on quote.authorId = author.authorId where favorite.quoteId = (SELECT favorite.quoteId FROM favorite ORDER BY RANDOM() LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final QuoteAuthor _result;
      // If the quote was favorited more than once, the where clause matches several rows, and only
      // the first is mapped.
      if(_cursor.moveToFirst()) {
        _result = new QuoteAuthor();
        final String _tmpQuote;
        _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
        _result.setQuote(_tmpQuote);
        final int _tmpQuoteId;
        _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
        _result.setQuoteId(_tmpQuoteId);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmpAuthor);
        final String _tmpBirth;
        _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
        _result.setBirth(_tmpBirth);
        final String _tmpDeath;
        _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
        _result.setDeath(_tmpDeath);
        final int _tmpFavoriteId;
        _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
        _result.setFavoriteId(_tmpFavoriteId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Combines two filters: the subquery draws a random id among quotes whose id does not appear in
  // favorite, and the outer favoriteId IS NULL test keeps only joined rows with no favorite match.
  @Override
  public QuoteAuthor loadRandomNonFavorite() {
    // The random quote is picked among the quotes that are not favorites, so the call returns null
    // only when there is none. When a row is returned, favoriteId reads as 0.
    final String _sql = "select quote.quote, quote.quoteId, author.author, author.birth, author.death, favorite.favoriteId from quote join author on quote.authorId = author.authorId left join favorite on quote.quoteId = favorite.quoteId where favorite.favoriteId is NULL and quote.quoteId = (SELECT quote.quoteId FROM quote WHERE quote.quoteId NOT IN (SELECT favorite.quoteId FROM favorite) ORDER BY RANDOM() LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final QuoteAuthor _result;
      // Only rows of the one drawn quote can reach this point, and the cursor is read at most
      // once.
      if(_cursor.moveToFirst()) {
        _result = new QuoteAuthor();
        final String _tmpQuote;
        _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
        _result.setQuote(_tmpQuote);
        final int _tmpQuoteId;
        _tmpQuoteId = _cursor.getInt(_cursorIndexOfQuoteId);
        _result.setQuoteId(_tmpQuoteId);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmpAuthor);
        final String _tmpBirth;
        _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
        _result.setBirth(_tmpBirth);
        final String _tmpDeath;
        _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
        _result.setDeath(_tmpDeath);
        final int _tmpFavoriteId;
        _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
        _result.setFavoriteId(_tmpFavoriteId);
      } else {
        // null means every quote is a favorite, or there is no quote at all.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are freed on every path, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
