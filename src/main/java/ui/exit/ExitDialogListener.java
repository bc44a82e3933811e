/*
 * Receives ExitDialog's start and stop, after its own onStart and onStop.
 */
package ui.exit;

public interface ExitDialogListener {
    void onStart();

    void onStop();
}
