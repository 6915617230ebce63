/*
 * Base data of an exercise or lapse instruction, filled in by subclasses, with a status that
 * toString appends as text.
 */
package trader.exercise.data;

/**
 * One exercise or lapse instruction. Its status tells how far it got: 0 not readable, 1 valid,
 * 2 to 5 refused, 6 executed, 7 failed.
 */
public class ExerciseInstruction {
    /**
     * Action codes; an unrecognised action is left as 0.
     */
    public static final int EXERCISE = 1;
    public static final int LAPSE = 2;
    /**
     * Indexed by status, so status must stay within 0 to 7, and each new status needs a matching
     * text here.
     */
    private static final String[] STATUS_TEXT = {
        "cannot be read",
        "valid",
        "not an account handled here",
        "no position to exercise",
        "not in the money: override to exercise",
        "in the money: override to lapse",
        "executed",
        "failed"
    };

    protected String text;
    protected String account;
    protected String symbol;
    protected int action;
    protected int quantity;
    protected boolean override;
    protected int status;

    public int getParseStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccount() {
        return this.account;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public int getAction() {
        return this.action;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public boolean isOverride() {
        return this.override;
    }

    public String toString() {
        // Example: the instruction's text followed by " - valid" when the status is 1.
        return this.text + " - " + STATUS_TEXT[this.status];
    }
}
