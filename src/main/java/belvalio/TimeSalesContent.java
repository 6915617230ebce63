package belvalio;

import jhmds.settings.ColumnDescription;

/**
 * The saved content of a Time&Sales window: the columns its tape shows.
 */
public class TimeSalesContent extends AbstractContent {
    private ColumnDescription[] columns;

    public ColumnDescription[] getColumns() {
        return columns;
    }

    public void setColumns(ColumnDescription[] columns) {
        this.columns = columns;
    }
}
