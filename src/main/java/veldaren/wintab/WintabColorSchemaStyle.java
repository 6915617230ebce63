/*
 * Colour schemes for windows, each with its background colour; IBIS_BLACK, with black, is the only
 * one.
 */
package veldaren.wintab;

import java.awt.Color;

public enum WintabColorSchemaStyle {
    IBIS_BLACK(Color.BLACK);

    private final Color background;

    WintabColorSchemaStyle(Color background) {
        this.background = background;
    }

    public Color background() {
        return background;
    }
}
