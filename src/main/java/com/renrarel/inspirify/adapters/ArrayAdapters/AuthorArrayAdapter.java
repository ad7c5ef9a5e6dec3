/*
 * Binds author rows to the shared dropdown filter: the author text is what the user sees and types
 * against, and authorId is what a pick records.
 */
package com.renrarel.inspirify.adapters.ArrayAdapters;

import android.content.Context;

import com.renrarel.inspirify.db.entity.AuthorEntity;

import java.util.List;

/**
 * Author dropdown of the add-quote form.
 */
public class AuthorArrayAdapter extends NamedItemArrayAdapter<AuthorEntity> {

    public AuthorArrayAdapter(Context context, List<AuthorEntity> authors) {
        super(context, authors);
    }

    @Override
    String getName(AuthorEntity author) {
        return author.getAuthor();
    }

    @Override
    int getId(AuthorEntity author) {
        return author.getAuthorId();
    }
}
