/*
 * Binds a list of Category rows to cards in a RecyclerView, each card showing a name and a quote
 * count. Tapping a card opens QuoteActivity with the adapter's section type and that row's id.
 * setCategories installs a new list, keeps a snapshot in copyOfCategories and hides the progress
 * bar. filter then rebuilds the shown list from that snapshot by a case-insensitive substring
 * match. The adapter also supplies the scroll bar's index letter for each row.
 */
package com.renrarel.inspirify.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.inspirify.R;
import com.renrarel.inspirify.model.Category;
import com.renrarel.inspirify.ui.QuoteActivity;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> implements INameableAdapter {
    private List<Category> categories;
    /**
     * Snapshot of the last list given to setCategories; filter reads only from this, so repeated
     * filtering never loses rows.
     */
    private List<Category> copyOfCategories;
    private Context mContext;
    private int mSectionType; // Current section type
    private ProgressBar mProgressBar;

    /**
     * Until setCategories runs, copyOfCategories is empty, so a filter call at that point would
     * clear myDataset and show no rows.
     */
    public CategoryAdapter(Context context, List<Category> myDataset, int sectionType, ProgressBar progressBar) {
        categories = myDataset;
        mContext = context;
        mSectionType = sectionType;
        copyOfCategories = new ArrayList<>();
        mProgressBar = progressBar;
    }

    @Override
    public Character getCharacterForElement(int element) {
        // Example: "Albert" gives 'A', "1984" gives '#', and an empty name gives a space; letter
        // case is kept as it is.
        Character c;
        // Guard for an empty list so the scroll bar gets a blank letter instead of an index error.
        if (categories.size() == 0) {
            c = ' ';
            return c;
        }
        String s = categories.get(element).getCategoryName();
        if (s.equals(""))
            c = ' ';
        else {
            c = s.charAt(0);
            if (Character.isDigit(c.charValue()))
                c = '#';
        }
        return c;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public TextView categoryName;
        public TextView categoryCount;
        public MyViewHolder(View v) {
            super(v);
            mCardView = v.findViewById(R.id.card_view);
            categoryName = v.findViewById(R.id.category_name);
            categoryCount = v.findViewById(R.id.category_count);
        }
    }

    /**
     * filterText must not be null; an empty string restores every snapshot row, and "lo" keeps
     * both "Love" and "Hello".
     */
    public void filter(String filterText) {
        // Clears and refills the list object last passed to setCategories, so that list must be
        // mutable and is changed in place.
        categories.clear();
        if (filterText.isEmpty()) {
            categories.addAll(copyOfCategories);
        } else {
            for(Category model : copyOfCategories) {
                if (model.getCategoryName().toLowerCase().contains(filterText.toLowerCase())) {
                    categories.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setCategories(List<Category> list) {
        if (list != null) {
            // Only the first row is checked: an empty name there is shown as "Others", and the
            // rename changes the object in the caller's list.
            if(!list.isEmpty() && list.get(0).getCategoryName().equals("")) {
                list.get(0).setCategoryName("Others");
            }
            categories = list;
            copyOfCategories.clear();
            copyOfCategories.addAll(categories);
            notifyDataSetChanged();
            // The spinner is hidden whenever a non-null list arrives, even an empty one; a null
            // list leaves everything unchanged.
            mProgressBar.setVisibility(View.GONE);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);

        return new MyViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Category category = categories.get(position);
        // Set the values
        holder.categoryName.setText(category.getCategoryName());
        holder.categoryCount.setText(String.valueOf(category.getQuoteCount()));

        // The listener captures this row's category and position at bind time and is replaced on
        // every bind, so a recycled view never keeps an old target.
        holder.mCardView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, QuoteActivity.class);

            // Add any parameters
            Bundle bundle = new Bundle();
            // CATEGORY carries the adapter-wide section type given at construction, and ID carries
            // the tapped row's category id.
            bundle.putInt("CATEGORY", mSectionType);
            bundle.putInt("ID", category.getCategoryId());

            intent.putExtras(bundle);
            // Starting an activity from a context that is not an Activity needs the new-task flag,
            // which is not set here.
            mContext.startActivity(intent);
            Log.d("CardView", "CardView Clicked: " + position);
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return categories.size();
    }
}
