/*
 * Builds display text for a quote author by appending a life span in parentheses, taken from the
 * last four characters of the birth and death strings, and formats a quote with its author for
 * sharing.
 */
package com.renrarel.inspirify.utils;

import com.renrarel.inspirify.db.entity.AuthorEntity;
import com.renrarel.inspirify.model.QuoteAuthor;

public class StringUtils {

    public static String getAuthorString(AuthorEntity quoteAuthor) {
        String author = quoteAuthor.getAuthor();

        // An empty string marks an unknown date. Both known gives "Name (1900-1980)", only birth
        // gives "Name (1900)", only death gives "Name (?-1980)", and neither leaves the bare name.
        if (quoteAuthor.getBirth().length() != 0 && quoteAuthor.getDeath().length() !=0)
            author += " (" + getYear(quoteAuthor.getBirth()) + "-" + getYear(quoteAuthor.getDeath()) + ")";
        else if (quoteAuthor.getBirth().length() != 0)
            author += " (" + getYear(quoteAuthor.getBirth()) + ")";
        else if (quoteAuthor.getDeath().length() !=0)
            author += " (?-" + getYear(quoteAuthor.getDeath()) + ")";

        return author;
    }

    public static String getAuthorString(QuoteAuthor quoteAuthor) {
        String author = quoteAuthor.getAuthor();

        if (quoteAuthor.getBirth().length() != 0 && quoteAuthor.getDeath().length() !=0)
            author += " (" + getYear(quoteAuthor.getBirth()) + "-" + getYear(quoteAuthor.getDeath()) + ")";
        else if (quoteAuthor.getBirth().length() != 0)
            author += " (" + getYear(quoteAuthor.getBirth()) + ")";
        else if (quoteAuthor.getDeath().length() !=0)
            author += " (?-" + getYear(quoteAuthor.getDeath()) + ")";

        return author;
    }

    private static String getYear(String date) {
        // Assumes each non-empty date ends in a four-character year, e.g. "12.05.1900" yields
        // "1900"; a string shorter than four characters throws.
        return date.substring(date.length()-4, date.length());
    }

    public static String getShareText(String author, String quote) {
        return "\"" + quote + "\"" + "\n\n- " + author;
    }

}
