package com.renrarel.inspirify.ui.AddQuoteActivitySteps;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.renrarel.inspirify.adapters.ArrayAdapters.AuthorArrayAdapter;
import com.renrarel.inspirify.db.entity.AuthorEntity;

import ernestoyaquello.com.verticalstepperform.Step;

import java.util.List;

/**
 * Step for choosing an existing author. It counts as complete only after an item is picked from
 * the dropdown. Free text alone never completes it.
 */
public class AuthorStep extends Step<String> {

    private AutoCompleteTextView authorView;
    private List<AuthorEntity> authors;
    /**
     * Stays 0 until an item is picked. Later typing does not reset it, so read it together with
     * the step's validity.
     */
    private int selectedAuthorId;
    private boolean isValid;

    public AuthorStep(String title, List<AuthorEntity> authors) {
        super(title);

        this.authors = authors;
        selectedAuthorId = 0;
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
        authorView = new AutoCompleteTextView(getContext());
        AuthorArrayAdapter authorArrayAdapter = new AuthorArrayAdapter(getContext(), authors);
        authorView.setAdapter(authorArrayAdapter);
        authorView.setHint("Type and select from dropdown...");
        // With a threshold of 1, suggestions appear after the first typed character.
        authorView.setThreshold(1);

        // Set listeners for selection change
        authorView.setOnItemClickListener((parent, view, position, id) -> {
            selectedAuthorId = authorArrayAdapter.getSelectedItemId();
            // Picking an item first replaces the text, which fires the watcher below and clears
            // validity. This listener runs after that, so the step ends up valid.
            isValid = true;
            // Re-runs validation so the form marks the step completed right after the pick.
            markAsCompletedOrUncompleted(true);
        });

        authorView.addTextChangedListener(new TextWatcher() {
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


        return authorView;
    }


    @Override
    protected IsDataValid isStepDataValid(String stepData) {
        // The typed text is ignored. Restored text also fires the watcher, so it stays invalid
        // until an item is picked again.
        return new IsDataValid(isValid, "");
    }

    public int getSelectedAuthorId() {
        return selectedAuthorId;
    }

    @Override
    public String getStepData() {
        // This method returns the data of this Step. It must be the data of the Step View, which is an AutoCompleteTextView
        Editable authorViewText = authorView.getText();
        // Null text becomes an empty string, which the readable form shows as "(Empty)".
        return authorViewText != null ? authorViewText.toString() : "";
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
        authorView.setText(data);
    }
}
