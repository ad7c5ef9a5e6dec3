/*
 * Runs the nationality query synchronously and copies each row's id and name into a new
 * NationalityEntity, releasing the cursor and pooled statement in finally.
 */
package com.renrarel.inspirify.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.renrarel.inspirify.db.entity.NationalityEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NationalityDao_Impl implements NationalityDao {
  private final RoomDatabase __db;

  public NationalityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<NationalityEntity> loadAllNationalities() {
    final String _sql = "select * from nationality";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rejects calls made inside a suspending transaction, since this read blocks the thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Name lookups throw at once if either expected column is absent.
      final int _cursorIndexOfNationalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalityId");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      // Sized to the row count; an empty table gives an empty list.
      final List<NationalityEntity> _result = new ArrayList<NationalityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NationalityEntity _item;
        _item = new NationalityEntity();
        final int _tmpNationalityId;
        _tmpNationalityId = _cursor.getInt(_cursorIndexOfNationalityId);
        _item.setNationalityId(_tmpNationalityId);
        final String _tmpNationality;
        _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
        _item.setNationality(_tmpNationality);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both releases run even when a getter throws mid-loop.
      _cursor.close();
      _statement.release();
    }
  }
}
