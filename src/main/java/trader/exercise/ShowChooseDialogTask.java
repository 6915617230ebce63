/*
 * A Runnable that places the choose dialog over the manager's window and shows it; because the
 * dialog is modal, run returns only after it closes.
 */
package trader.exercise;

import trader.exercise.choose.ChooseDialog;

class ShowChooseDialogTask implements Runnable {
    final ExerciseWindowManager owner;
    final ChooseDialog dialog;

    ShowChooseDialogTask(ExerciseWindowManager owner, ChooseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.setLocationRelativeTo(ExerciseWindowManager.windowOf(this.owner));
        this.dialog.setVisible(true);
    }
}
