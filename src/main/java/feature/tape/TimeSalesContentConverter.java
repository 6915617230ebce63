package feature.tape;

import belvalio.TimeSalesContent;

/**
 * Applies a window's saved content to it: its tape shows the content's columns, if it still has
 * them.
 */
class TimeSalesContentConverter {
    private final TimeSalesContent content;

    TimeSalesContentConverter(TimeSalesContent content) {
        this.content = content;
    }

    void applyTo(TapeWindow window) {
        if (content.getColumns() == null) {
            return;
        }
        TapePanel panel = window.getTapePanel();
        panel.getSession().getTape().getColumns().set(content.getColumns());
        panel.refresh();
    }
}
