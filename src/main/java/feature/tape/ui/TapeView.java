/*
 * Shows a tape session's trades in a Swing table whose columns are read from the tape's column
 * settings on every call. reload pulls the rows from the session's navigation and rebuilds the
 * columns. It runs when the navigation reports DATA or the tape reports a column-mode or time-zone
 * change. The combo box writes a block-filter choice into the navigation, which then drives the
 * reload. getPrices serves the loaded rows to a chart, and destroy removes both listeners; until
 * it runs, the session and tape keep calling reload on this view.
 */
package feature.tape.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import feature.tape.TapeEvent;
import feature.tape.TapeSession;
import feature.tape.TapeTransferHandler;
import feature.tape.TimeSalesTape;
import feature.tape.navigation.NavigationEvent;
import feature.tape.navigation.NavigationListener;
import feature.tape.query.TapeRow;

import hmdscore.data.TapeFilterActionType;

import jhmds.data.TimeRange;
import jhmds.settings.ColumnDescription;

import jmarketrules.MarketRules;

import veldaren.wintab.TapeListener;

import trader.common.tag.Labels;

/**
 * The table of a tape's trades, newest first, in the tape's columns and time zone. A contract
 * dropped on it replaces the tape's. The combo above it sets the block filter.
 */
@SuppressWarnings("serial")
public class TapeView extends JPanel {
    private final TimeSalesTape tape;
    private final TapeSession session;
    private final JTable table;
    /**
     * Replaced as a whole by reload or clear, never changed in place; it starts empty, so the
     * model reports zero rows before the first reload.
     */
    private List<TapeRow> rows = List.of();
    // A moved range or a changed filter is followed by DATA, which reloads.
    private final NavigationListener navigationListener = event -> {
        if (event.getType() == NavigationEvent.Type.DATA) {
            reload();
        }
    };
    /**
     * Both column mode and time zone change what the cells show, so either one triggers a full
     * reload rather than a repaint.
     */
    private final TapeListener tapeListener = event -> {
        TapeEvent.Type type = ((TapeEvent) event).getType();
        if (type == TapeEvent.Type.COLUMN_MODE || type == TapeEvent.Type.TIME_ZONE) {
            reload();
        }
    };

    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            // The columns are read from the tape on each call, so a changed column set appears
            // only once reload fires a structure change.
            return columns().size();
        }

        @Override
        public String getColumnName(int column) {
            return columns().get(column).header();
        }

        public Object getValueAt(int row, int column) {
            TapeRow r = rows.get(row);
            switch (columns().get(column)) {
                case TIME:
                    // A new formatter per cell, set to the tape's current zone; for example, a
                    // time of 0 in UTC shows as 00:00:00.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    format.setTimeZone(tape.getTimeZone());
                    return format.format(new Date(r.time()));
                case PRICE:
                    MarketRules rules = tape.getMarketRules();
                    // Without market rules the price prints as a plain double, so 101.5 shows as
                    // "101.5".
                    return rules == null ? String.valueOf(r.price()) : rules.format(r.price());
                case SIZE:
                    return r.size();
                default:
                    // Any column other than time, price and size shows the active contract's
                    // exchange.
                    return tape.getActiveContract().getExchange();
            }
        }
    };

    public TapeView(TapeSession session) {
        super(new BorderLayout());
        this.session = session;
        this.tape = session.getTape();
        table = new JTable(model);
        table.setFillsViewportHeight(true);
        table.setTransferHandler(new TapeTransferHandler());
        add(new JScrollPane(table), BorderLayout.CENTER);
        // Index 0 maps to an empty action set, index 1 to only blocks and index 2 to excluding
        // blocks.
        JComboBox<String> filter = new JComboBox<>(new String[] {"All trades", Labels.ONLY_BLOCKS.text(), Labels.EXCLUDE_BLOCKS.text()});
        filter.addActionListener(e -> session.getNavigation().setActions(filter.getSelectedIndex() == 0 ? EnumSet.noneOf(TapeFilterActionType.class)
                : EnumSet.of(filter.getSelectedIndex() == 1 ? TapeFilterActionType.FILTER_ONLY_BLOCKS : TapeFilterActionType.FILTER_EXCLUDE_BLOCKS)));
        add(filter, BorderLayout.NORTH);
        // Removed only by destroy.
        session.getNavigation().addListener(navigationListener);
        tape.addListener(tapeListener);
    }

    private List<ColumnDescription> columns() {
        return tape.getColumns().getDescriptions();
    }

    public void reload() {
        rows = session.getNavigation().getRows();
        // A structure change rather than a data change, because the columns may differ; JTable
        // then recreates its columns, which drops their widths.
        model.fireTableStructureChanged();
        // Reapplies each column's preferred width from the settings after the columns were
        // recreated.
        for (int i = 0; i < columns().size(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(columns().get(i).width());
        }
    }

    public void clear() {
        rows = List.of();
        // Only the data changed, so the columns and their widths are kept.
        model.fireTableDataChanged();
    }

    public void setTapeFont(Font font) {
        table.setFont(font);
    }

    // Oldest first, for the chart.
    public double[] getPrices(TimeRange range) {
        // A range that TimeRange.isNone accepts keeps every row, and any other range keeps only
        // the rows whose time it contains; with no rows loaded the array is empty.
        return rows.stream().filter(r -> TimeRange.isNone(range) || range.contains(r.time()))
                .sorted((a, b) -> Long.compare(a.time(), b.time())).mapToDouble(TapeRow::price).toArray();
    }

    public void destroy() {
        session.getNavigation().removeListener(navigationListener);
        tape.removeListener(tapeListener);
    }
}
