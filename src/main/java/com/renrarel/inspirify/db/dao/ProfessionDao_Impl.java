/*
 * Loads every row of the profession table as ProfessionEntity objects, using the RoomDatabase
 * passed to the constructor. loadAllProfessions takes a pooled query, runs it on the calling
 * thread, and maps each row by column index. It always returns the cursor and the query in a
 * finally block, even when mapping throws.
 */
package com.renrarel.inspirify.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.renrarel.inspirify.db.entity.ProfessionEntity;

import java.util.ArrayList;
import java.util.List;

public final class ProfessionDao_Impl implements ProfessionDao {
  private final RoomDatabase __db;

  public ProfessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<ProfessionEntity> loadAllProfessions() {
    final String _sql = "select * from profession";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfProfessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionId");
      final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
      // The list is sized to the row count so it never has to grow. An empty table gives an empty
      // list, not null.
      final List<ProfessionEntity> _result = new ArrayList<ProfessionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProfessionEntity _item;
        _item = new ProfessionEntity();
        _item.setProfessionId(_cursor.getInt(_cursorIndexOfProfessionId));
        _item.setProfession(_cursor.getString(_cursorIndexOfProfession));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
