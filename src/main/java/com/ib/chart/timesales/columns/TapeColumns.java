/*
 * Holds a tape's column descriptions, taken from the configuration at construction and again on
 * reload(); set() replaces them from any array. getColumns() builds a new non-editable column per
 * description, with its width, in array order.
 */
package com.ib.chart.timesales.columns;

import java.util.Arrays;
import java.util.List;

import jhmds.settings.ColumnDescription;
import jhmds.settings.TimeSalesConfig;

import jtable.basic.ColumnSet;
import jtable.basic.NonEditableColumn;

/**
 * The columns one tape shows, read from the Time&Sales configuration.
 */
public class TapeColumns {
    private final TimeSalesConfig config;
    private List<ColumnDescription> descriptions;

    public TapeColumns(TimeSalesConfig config) {
        this.config = config;
        reload();
    }

    public void reload() {
        set(config.getColumns());
    }

    public void set(ColumnDescription[] columns) {
        // Arrays.asList gives a fixed-size view backed by the array, so later writes to that array
        // show through.
        descriptions = Arrays.asList(columns);
    }

    public boolean containsAll(ColumnDescription[] columns) {
        // Order and repeats are ignored, and an empty array always gives true.
        return descriptions.containsAll(Arrays.asList(columns));
    }

    public List<ColumnDescription> getDescriptions() {
        return descriptions;
    }

    public ColumnSet getColumns() {
        ColumnSet set = new ColumnSet();
        for (ColumnDescription d : descriptions) {
            set.add(new NonEditableColumn(d.width()));
        }
        return set;
    }
}
