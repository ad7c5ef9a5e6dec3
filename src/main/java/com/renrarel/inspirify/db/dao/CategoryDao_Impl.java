/*
 * Runs the category query synchronously and copies each row's id, name and score into a new
 * CategoryEntity, returning them in one list.
 */
package com.renrarel.inspirify.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.renrarel.inspirify.db.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CategoryDao_Impl implements CategoryDao {
    private final RoomDatabase __db;

    public CategoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<CategoryEntity> loadAllCategories() {
        final String _sql = "select * from category";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Stops this thread-blocking read from running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Lookup by name throws at once if the table lacks an expected column.
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            // score is the running total that FavoriteDao raises and lowers as favorites are added
            // and removed.
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            // Pre-sized to the row count; no rows give an empty list.
            final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategoryEntity _item;
                _item = new CategoryEntity();
                final int _tmpCategoryId;
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final int _tmpScore;
                _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                _item.setScore(_tmpScore);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement both run even if mapping throws
            // mid-loop, so neither is leaked.
            _cursor.close();
            _statement.release();
        }
    }
}
