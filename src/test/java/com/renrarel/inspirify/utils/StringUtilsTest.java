/*
 * Checks how StringUtils builds an author label from birth and death dates, and the text used when
 * sharing a quote.
 */
package com.renrarel.inspirify.utils;

import static org.junit.Assert.assertEquals;

import com.renrarel.inspirify.model.QuoteAuthor;

import org.junit.Test;

public class StringUtilsTest {

    private static String author(String birth, String death) {
        QuoteAuthor quoteAuthor = new QuoteAuthor();
        quoteAuthor.setAuthor("Ann Lee");
        quoteAuthor.setBirth(birth);
        quoteAuthor.setDeath(death);
        return StringUtils.getAuthorString(quoteAuthor);
    }

    @Test
    public void authorStringShowsTheYearsThatAreKnown() {
        // Only the year of each day.month.year date is kept. A missing birth becomes "?", and when
        // both are missing the parentheses are dropped.
        assertEquals("Ann Lee (1900-1980)", author("12.03.1900", "01.01.1980"));
        assertEquals("Ann Lee (1900)", author("12.03.1900", ""));
        assertEquals("Ann Lee (?-1980)", author("", "01.01.1980"));
        assertEquals("Ann Lee", author("", ""));
    }

    @Test
    public void shareTextQuotesTheQuoteAboveItsAuthor() {
        assertEquals("\"Hi\"\n\n- Ann", StringUtils.getShareText("Ann", "Hi"));
    }
}
