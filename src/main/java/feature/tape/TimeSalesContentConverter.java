package feature.tape;

import belvalio.TimeSalesContent;

/**
 * Applies a window's saved content to it: its tape shows the content's columns.
 */
class TimeSalesContentConverter {
    private final TimeSalesContent content;

    TimeSalesContentConverter(TimeSalesContent content) {
        this.content = content;
    }

    void applyTo(TapeWindow window) {
        TapePanel panel = window.getTapePanel();
        panel.getSession().getTape().getColumns().set(content.getColumns());
        panel.refresh();
    }
}
