package com.renrarel.inspirify.ui.AddQuoteActivitySteps;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.renrarel.inspirify.adapters.ArrayAdapters.CategoryArrayAdapter;
import com.renrarel.inspirify.db.entity.CategoryEntity;

import ernestoyaquello.com.verticalstepperform.Step;

import java.util.List;

/**
 * Step for choosing an existing category. It completes only after a dropdown pick, never from
 * typed text alone.
 */
public class CategoryStep extends Step<String> {

    private AutoCompleteTextView categoryView;
    private List<CategoryEntity> categories;
    /**
     * It is never initialised, so it holds 0, the int default, until an item is picked. Editing
     * the text afterwards leaves the old id in place.
     */
    private int selectedCategoryId;
    private boolean isValid;

    public CategoryStep(String title, List<CategoryEntity> categories) {
        super(title);

        this.categories = categories;
    }

    @Override
    protected void onStepOpened(boolean animated) {
        // We do nothing when the step gets opened
    }

    @Override
    protected void onStepClosed(boolean animated) {
        // We do nothing when the step gets closed
    }

    @Override
    protected void onStepMarkedAsCompleted(boolean animated) {
        // We do nothing when the step gets marked as completed
    }

    @Override
    protected void onStepMarkedAsUncompleted(boolean animated) {
        // We do nothing when the step gets marked as uncompleted
    }

    @Override
    protected View createStepContentLayout() {
        // We create an AutoCompleteTextView as the view of the step
        categoryView = new AutoCompleteTextView(getContext());
        CategoryArrayAdapter categoryArrayAdapter = new CategoryArrayAdapter(getContext(), categories);
        categoryView.setAdapter(categoryArrayAdapter);
        categoryView.setHint("Type and select from dropdown...");
        // Suggestions appear after the first typed character.
        categoryView.setThreshold(1);
        // Caps the dropdown at 500 pixels, so longer category lists scroll inside it.
        categoryView.setDropDownHeight(500);

        // Set listeners for selection change
        categoryView.setOnItemClickListener((parent, view, position, id) -> {
            selectedCategoryId = categoryArrayAdapter.getSelectedItemId();
            // Picking an item replaces the text first, which fires the watcher and clears
            // validity. This listener runs afterwards, so the pick wins.
            isValid = true;
            markAsCompletedOrUncompleted(true);
        });

        categoryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing invalidates the selection until an item is picked again
                isValid = false;
                markAsCompletedOrUncompleted(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // We do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // We do nothing
            }
        });


        return categoryView;
    }


    @Override
    protected IsDataValid isStepDataValid(String stepData) {
        // Only the flag decides validity. Restored or typed text stays invalid until a dropdown
        // item is chosen.
        return new IsDataValid(isValid, "");
    }

    @Override
    public String getStepData() {
        // This method returns the data of this Step. It must be the data of the Step View, which is an AutoCompleteTextView
        Editable categoryViewText = categoryView.getText();
        // Null text becomes "", shown as "(Empty)" in the readable form.
        return categoryViewText != null ? categoryViewText.toString() : "";
    }

    public int getSelectedCategoryId() {
        return selectedCategoryId;
    }

    @Override
    public String getStepDataAsHumanReadableString() {
        // This method returns the Step data as a human-readable String.
        // As the Step data is already a String, we just need to return it
        String stepData = getStepData();
        return stepData.isEmpty() ? "(Empty)" : stepData;
    }

    @Override
    public void restoreStepData(String data) {
        // This method is where we must restore the status of the Step view when the data is restored
        categoryView.setText(data);
    }
}
