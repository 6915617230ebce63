/*
 * An action labelled by its key that, when performed, runs ExerciseInstructionLoader.loadFromFile
 * for its owning loader.
 */
package trader.exercise;

import java.awt.event.ActionEvent;

import trader.action.TraderAction;
import trader.common.tag.TagKeys;

class LoadFromFileAction extends TraderAction {
    final ExerciseInstructionLoader owner;

    LoadFromFileAction(ExerciseInstructionLoader owner, TagKeys key) {
        super(key);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ExerciseInstructionLoader.loadFromFile(this.owner);
    }
}
