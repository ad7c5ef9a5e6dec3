package com.renrarel.inspirify.model;

/**
 * One row of a count list: a keyword, author, nationality or profession with its number of
 * quotes. The count queries alias their own id and name columns to these names.
 */
public class Category {
    private int categoryId;
    private String categoryName;
    private int quoteCount;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getQuoteCount() {
        return quoteCount;
    }

    public void setQuoteCount(int quoteCount) {
        this.quoteCount = quoteCount;
    }
}
