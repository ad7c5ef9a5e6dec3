/*
 * Runs the author query synchronously against the supplied RoomDatabase and copies each cursor row
 * into a new AuthorEntity through its setters. Column positions are resolved by name once, before
 * the row loop. The cursor and pooled query are released in a finally block whether mapping
 * finishes or throws.
 */
package com.renrarel.inspirify.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.renrarel.inspirify.db.entity.AuthorEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AuthorDao_Impl implements AuthorDao {
  private final RoomDatabase __db;

  public AuthorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<AuthorEntity> loadAllAuthors() {
    final String _sql = "select * from author";
    // Borrows a pooled query object with no bind arguments; it must be handed back, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Refuses to run this blocking read from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each lookup throws at once if the result lacks a column, instead of reading from a wrong
      // position.
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfNationalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalityId");
      final int _cursorIndexOfProfessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfDeath = CursorUtil.getColumnIndexOrThrow(_cursor, "death");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<AuthorEntity> _result = new ArrayList<AuthorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AuthorEntity _item;
        _item = new AuthorEntity();
        final int _tmpAuthorId;
        _tmpAuthorId = _cursor.getInt(_cursorIndexOfAuthorId);
        _item.setAuthorId(_tmpAuthorId);
        final int _tmpNationalityId;
        _tmpNationalityId = _cursor.getInt(_cursorIndexOfNationalityId);
        _item.setNationalityId(_tmpNationalityId);
        final int _tmpProfessionId;
        _tmpProfessionId = _cursor.getInt(_cursorIndexOfProfessionId);
        _item.setProfessionId(_tmpProfessionId);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpBirth;
        _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
        _item.setBirth(_tmpBirth);
        final String _tmpDeath;
        _tmpDeath = _cursor.getString(_cursorIndexOfDeath);
        _item.setDeath(_tmpDeath);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes first, then the query returns to the pool, even when a getter throws
      // mid-loop.
      _cursor.close();
      _statement.release();
    }
  }
}
