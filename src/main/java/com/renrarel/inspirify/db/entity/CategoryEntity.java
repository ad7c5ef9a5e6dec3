package com.renrarel.inspirify.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table "category". The score rises by one for each favorite quote in the category.
 */
@Entity(tableName = "category")
public class CategoryEntity {

    @PrimaryKey(autoGenerate = true)
    private int categoryId;

    private String category;

    private int score;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
