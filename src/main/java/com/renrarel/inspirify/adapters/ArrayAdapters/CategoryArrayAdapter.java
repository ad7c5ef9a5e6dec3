/*
 * Binds category rows to the shared dropdown filter: the keyword text is what the user sees and
 * types against, and categoryId is what a pick records for getSelectedItemId.
 */
package com.renrarel.inspirify.adapters.ArrayAdapters;

import android.content.Context;

import com.renrarel.inspirify.db.entity.CategoryEntity;

import java.util.List;

/**
 * Category (keyword) dropdown of the add-quote form.
 */
public class CategoryArrayAdapter extends NamedItemArrayAdapter<CategoryEntity> {

    public CategoryArrayAdapter(Context context, List<CategoryEntity> categories) {
        super(context, categories);
    }

    @Override
    String getName(CategoryEntity category) {
        return category.getCategory();
    }

    @Override
    int getId(CategoryEntity category) {
        return category.getCategoryId();
    }
}
