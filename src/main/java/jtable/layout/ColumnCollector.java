package jtable.layout;

/** Takes the columns a builder makes; none is needed when every layout column is shown. */
public interface ColumnCollector {
}
