/*
 * Stand-in for the vertical stepper form library's form view, which no registry here serves. It
 * lists the steps in order under numbered titles with one step open at a time. A step's next
 * button opens the following step; after the last one comes a confirmation step whose button
 * completes the form once every step is valid.
 */
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener;

public class VerticalStepperFormView extends LinearLayout {

    public VerticalStepperFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public FormBuilder setup(StepperFormListener listener, Step<?>... steps) {
        return new FormBuilder(listener, steps);
    }

    public class FormBuilder {
        private final StepperFormListener listener;
        private final Step<?>[] steps;
        private String confirmationTitle = "";
        private String confirmationButtonText = "";

        FormBuilder(StepperFormListener listener, Step<?>[] steps) {
            this.listener = listener;
            this.steps = steps;
        }

        public FormBuilder confirmationStepTitle(String title) {
            confirmationTitle = title;
            return this;
        }

        public FormBuilder lastStepNextButtonText(String text) {
            confirmationButtonText = text;
            return this;
        }

        public void init() {
            removeAllViews();
            for (int i = 0; i < steps.length; i++) {
                Step<?> step = steps[i];
                step.form = VerticalStepperFormView.this;
                step.header = addHeader(i + 1, step.title);
                LinearLayout body = new LinearLayout(getContext());
                body.setOrientation(VERTICAL);
                body.setVisibility(GONE);
                body.addView(step.createStepContentLayout());
                step.error = new TextView(getContext());
                step.error.setVisibility(GONE);
                body.addView(step.error);
                step.nextButton = new Button(getContext());
                step.nextButton.setText("Next");
                step.nextButton.setEnabled(false);
                int next = i + 1;
                step.nextButton.setOnClickListener(v -> openStep(next));
                body.addView(step.nextButton);
                step.body = body;
                addView(body);
            }

            addHeader(steps.length + 1, confirmationTitle);
            Button confirm = new Button(getContext());
            confirm.setText(confirmationButtonText);
            confirm.setOnClickListener(v -> {
                for (Step<?> step : steps) {
                    if (!step.completed) {
                        return;
                    }
                }
                listener.onCompletedForm();
            });
            addView(confirm);
            openStep(0);
        }

        private TextView addHeader(int number, String title) {
            TextView header = new TextView(getContext());
            header.setText(number + ". " + title);
            addView(header);
            return header;
        }

        /**
         * Shows the body of the step at index, or the confirmation button after the last step,
         * and closes the others; a closed step's title shows its data.
         */
        private void openStep(int index) {
            for (int i = 0; i < steps.length; i++) {
                Step<?> step = steps[i];
                boolean open = i == index;
                boolean wasOpen = step.body.getVisibility() == VISIBLE;
                step.body.setVisibility(open ? VISIBLE : GONE);
                step.header.setText((i + 1) + ". " + step.title
                        + (open || !step.completed ? "" : ": " + step.getStepDataAsHumanReadableString()));
                if (open) {
                    step.onStepOpened(true);
                } else if (wasOpen) {
                    step.onStepClosed(true);
                }
            }
            getChildAt(getChildCount() - 1).setVisibility(index == steps.length ? VISIBLE : GONE);
        }
    }
}
