package com.renrarel.inspirify.ui.AddQuoteActivitySteps;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import ernestoyaquello.com.verticalstepperform.Step;

/**
 * Free-text step for the quote body. Unlike the author and category steps, it validates the text
 * itself.
 */
public class QuoteStep extends Step<String> {

    private EditText quoteView;

    public QuoteStep(String title) {
        super(title);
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
        // We create an EditText as the view of the step
        quoteView = new EditText(getContext());
        // Lets long quotes wrap over several lines.
        quoteView.setSingleLine(false);
        quoteView.setHint("Your Quote here...");

        quoteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-validates on every keystroke, so the error text and completed state follow
                // the input live.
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


        return quoteView;
    }


    @Override
    protected IsDataValid isStepDataValid(String stepData) {
        int MIN_LENGTH = 5;
        // Counts every char, spaces included, with no trimming. "Hope" (4) fails with "5
        // characters minimum", while "Hope!" (5) passes.
        boolean isValid = stepData.length() >= MIN_LENGTH;
        String errorMessage = isValid ? "" : (MIN_LENGTH + " characters minimum");
        return new IsDataValid(isValid, errorMessage);
    }

    @Override
    public String getStepData() {
        // This method returns the data of this Step. It must be the data of the Step View, which is an EditText
        Editable quoteViewText = quoteView.getText();
        // Null text becomes "", which fails the length check.
        return quoteViewText != null ? quoteViewText.toString() : "";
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
        quoteView.setText(data);
    }
}
