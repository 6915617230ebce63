package trader.exercise.data;

/**
 * An instruction read from one line of an instruction file:
 * account,contract,action,quantity,override where action is EXERCISE or LAPSE, quantity a positive
 * number of contracts and override Y or N. Fields are trimmed and words are not case sensitive.
 * Any other line gets parse status 0.
 */
public class FileExerciseInstruction extends ExerciseInstruction {
    public FileExerciseInstruction(String line) {
        this.text = line.trim();
        String[] fields = this.text.split(",", -1);
        if (fields.length != 5) {
            return;
        }

        for (int index = 0; index < fields.length; ++index) {
            fields[index] = fields[index].trim().toUpperCase();
        }

        this.account = fields[0];
        this.symbol = fields[1];
        this.action = fields[2].equals("EXERCISE") ? EXERCISE : fields[2].equals("LAPSE") ? LAPSE : 0;
        this.override = fields[4].equals("Y");
        try {
            this.quantity = Integer.parseInt(fields[3]);
        } catch (NumberFormatException exception) {
            return;
        }

        if (!this.account.isEmpty() && !this.symbol.isEmpty() && this.action != 0 && this.quantity > 0
            && (this.override || fields[4].equals("N"))) {
            this.status = 1;
        }
    }
}
