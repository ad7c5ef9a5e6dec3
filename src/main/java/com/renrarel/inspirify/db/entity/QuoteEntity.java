/*
 * Maps one quote row: a generated id, an author link by id, the text, a seen flag and a score.
 */
package com.renrarel.inspirify.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table "quote". isSeen is 1 once the quote feed has shown the quote.
 */
@Entity(tableName = "quote")
public class QuoteEntity {

    @PrimaryKey(autoGenerate = true)
    private int quoteId;

    /**
     * Refers to author.authorId by value only; no foreign key is declared, so the database does
     * not check it.
     */
    private int authorId;

    private String quote;

    /**
     * Kept as an int to match the INTEGER isSeen column; a new entity starts at 0, meaning not yet
     * seen.
     */
    private int isSeen;

    private int score;

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public int getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
