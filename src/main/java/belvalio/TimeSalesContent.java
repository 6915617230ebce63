package belvalio;

import jhmds.settings.ColumnDescription;

/**
 * The saved content of a Time&Sales window: the columns its tape shows. Once released, the window
 * holds them itself and the content has none.
 */
public class TimeSalesContent extends AbstractContent {
    private ColumnDescription[] columns;

    public ColumnDescription[] getColumns() {
        return columns;
    }

    public void setColumns(ColumnDescription[] columns) {
        this.columns = columns;
    }

    @Override
    public void release() {
        columns = null;
    }
}
