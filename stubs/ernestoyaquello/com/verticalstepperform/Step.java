/*
 * Stand-in for the vertical stepper form library's Step, which no registry here serves: one step
 * of a VerticalStepperFormView, with its content view, its error text and its next button, which
 * works only while the step's data is valid.
 */
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class Step<T> {
    final String title;
    VerticalStepperFormView form;
    TextView header;
    View body;
    TextView error;
    Button nextButton;
    boolean completed;

    protected Step(String title) {
        this.title = title;
    }

    protected Context getContext() {
        return form.getContext();
    }

    /**
     * Checks the step's data again: a valid step is completed and its next button works; an
     * invalid one shows its error message.
     */
    protected boolean markAsCompletedOrUncompleted(boolean useAnimations) {
        IsDataValid result = isStepDataValid(getStepData());
        completed = result.isValid();
        error.setText(result.getErrorMessage());
        error.setVisibility(completed ? View.GONE : View.VISIBLE);
        nextButton.setEnabled(completed);
        if (completed) {
            onStepMarkedAsCompleted(useAnimations);
        } else {
            onStepMarkedAsUncompleted(useAnimations);
        }
        return completed;
    }

    public abstract T getStepData();

    public abstract String getStepDataAsHumanReadableString();

    public abstract void restoreStepData(T data);

    protected abstract IsDataValid isStepDataValid(T stepData);

    protected abstract View createStepContentLayout();

    protected abstract void onStepOpened(boolean animated);

    protected abstract void onStepClosed(boolean animated);

    protected abstract void onStepMarkedAsCompleted(boolean animated);

    protected abstract void onStepMarkedAsUncompleted(boolean animated);

    public static class IsDataValid {
        private final boolean isValid;
        private final String errorMessage;

        public IsDataValid(boolean isValid, String errorMessage) {
            this.isValid = isValid;
            this.errorMessage = errorMessage;
        }

        public boolean isValid() {
            return isValid;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
