package com.renrarel.inspirify.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table "favorite". Each row marks one quote as a favorite through quoteId, which is indexed
 * for lookups by quote.
 */
@Entity(tableName = "favorite")
public class FavoriteEntity {

    /**
     * Room assigns the id on insert when favoriteId is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int favoriteId;

    @ColumnInfo(name = "quoteId", index = true)
    private int quoteId;

    public FavoriteEntity(int favoriteId, int quoteId) {
        this.favoriteId = favoriteId;
        this.quoteId = quoteId;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }
}
