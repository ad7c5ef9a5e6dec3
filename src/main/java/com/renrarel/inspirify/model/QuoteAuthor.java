/*
 * Carries one quote's text together with its author's name and dates and its favorite id in a
 * single object. It has no @Entity annotation, so it maps to no table of its own.
 */
package com.renrarel.inspirify.model;

/**
 * A quote joined with its author's name and dates. favoriteId is 0 when the quote is not a
 * favorite.
 */
public class QuoteAuthor {
    private int quoteId;
    private String quote;
    private String author;
    /**
     * Birth and death are text, as in the author table, not parsed dates.
     */
    private String birth;
    private String death;
    /**
     * Callers read this as a flag: MyBroadcastReceiver tests favoriteId != 0 to tell the
     * notification that the quote is already a favorite.
     */
    private int favoriteId;

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getDeath() {
        return death;
    }

    public void setDeath(String death) {
        this.death = death;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }
}
