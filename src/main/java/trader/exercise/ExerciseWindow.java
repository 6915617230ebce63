/*
 * A frame listing exercisable positions above a button for the loader's exercise action.
 * setVisible keeps the refresh timer and the saved open state in step with visibility, and dispose
 * turns both off. Each refresh reads the client's current account, so switching accounts shows on
 * the next refresh.
 */
package trader.exercise;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jclient.TradingClient;

/**
 * Lists the current account's exercisable positions, with the "exercise from file" action. Its
 * open state is saved under its title; closing it hides it.
 */
public class ExerciseWindow extends JFrame {
    private final TradingClient account;
    private final ExerciseModel model;
    private final ExerciseSubscription subscription = new ExerciseSubscription(this);

    ExerciseWindow(TradingClient account) {
        super("Exercise Window");
        this.account = account;
        this.model = new ExerciseModel(account.getExerciseData());
        add(new JScrollPane(new JTable(this.model)));
        // SOUTH puts the button below the scroll pane, which was added to the frame's default
        // center area.
        add(new JButton(account.getExerciseLoader().getExerciseAction()), BorderLayout.SOUTH);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setSize(480, 240);
        setLocationRelativeTo(account.getMainWindow());
    }

    public ExerciseModel getModel() {
        return this.model;
    }

    ExerciseSubscription getSubscription() {
        return this.subscription;
    }

    void refresh() {
        this.account.getExerciseData().refresh(this.account.getCurrentAccount());
    }

    void prepareToShow() {
        // Refreshes once so that the table holds data before the first timer tick.
        refresh();
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        this.subscription.setActive(visible);
        this.account.getWindowsSettings().setOpen(getTitle(), visible);
    }

    public void dispose() {
        this.subscription.setActive(false);
        this.account.getWindowsSettings().setOpen(getTitle(), false);
        super.dispose();
    }
}
