/*
 * Stand-in for the vertical stepper form library's listener, which no registry here serves:
 * told when the confirmation step's button completes the form.
 */
package ernestoyaquello.com.verticalstepperform.listener;

public interface StepperFormListener {
    void onCompletedForm();

    void onCancelledForm();
}
