/*
 * Keeps the full row list apart from the shown list. The filter builds matches from the full list,
 * publishResults swaps them into the shown list, and getCount, getItem and getView read only the
 * shown list. Subclasses supply each row's name and id.
 */
package com.renrarel.inspirify.adapters.ArrayAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown adapter for an AutoCompleteTextView over named rows. Typing keeps the rows whose name
 * contains the text, ignoring case. Picking a row replaces the text through
 * convertResultToString, which records that row's id for getSelectedItemId.
 */
public abstract class NamedItemArrayAdapter<T> extends ArrayAdapter<T> {
    /**
     * The full list given at construction; filtering reads it and never changes it.
     */
    private final List<T> items;
    /**
     * Rows now in the dropdown. It stays empty until the first filter pass publishes, so before
     * any typing getCount is 0 and the dropdown shows nothing.
     */
    private final List<T> shown = new ArrayList<>();
    private int selectedItemId;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint counts as empty text, and every name contains the empty string, so
            // all rows match. Both sides are lowercased, so "ein" matches "Albert Einstein".
            String text = constraint == null ? "" : constraint.toString().toLowerCase();
            List<T> matches = new ArrayList<>();
            for (T item : items) {
                if (getName(item).toLowerCase().contains(text)) {
                    matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing first replaces the shown rows instead of appending to the previous result.
            shown.clear();
            shown.addAll((List<T>) results.values);
            notifyDataSetChanged();
        }

        @Override
        @SuppressWarnings("unchecked")
        public CharSequence convertResultToString(Object resultValue) {
            // The id is stored as a side effect of turning the picked row into text, so
            // getSelectedItemId reflects the row whose name last went into the field.
            selectedItemId = getId((T) resultValue);
            return getName((T) resultValue);
        }
    };

    NamedItemArrayAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.items = items;
    }

    abstract String getName(T item);

    abstract int getId(T item);

    /**
     * Id of the row picked last; 0 before any pick.
     */
    public int getSelectedItemId() {
        return selectedItemId;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class supplies the one-line TextView; its text is then set from getName rather
        // than the row's toString.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getName(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
