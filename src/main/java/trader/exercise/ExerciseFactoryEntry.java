/*
 * The menu entry for an exercise window manager: it shows the manager's title and opens by calling
 * show.
 */
package trader.exercise;

import trader.common.factory.FactoryEntry;

class ExerciseFactoryEntry implements FactoryEntry {
    final ExerciseWindowManager owner;

    ExerciseFactoryEntry(ExerciseWindowManager owner) {
        this.owner = owner;
    }

    public String getTitle() {
        return this.owner.getTitle();
    }

    public void open() {
        this.owner.show();
    }
}
