/*
 * Join row for the many-to-many link between quotes and categories; each quote–category pair is
 * one row.
 */
package com.renrarel.inspirify.db.entity;

import androidx.room.Entity;

/**
 * Room table "quote_category": links a quote to one of its categories.
 */
@Entity(tableName = "quote_category", primaryKeys = {"quoteId", "categoryId"})
public class QuoteCategoryEntity {

    // Together with categoryId this forms the composite key, so a second row for the same pair
    // violates the key.
    private int quoteId;

    private int categoryId;

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
