package feature.tape;

import trader.tab.TabFrame;

import veldaren.TitleComponent;

/**
 * Puts the window's title on its frame, and shows it (or only the filter suffix) in the title bar.
 */
@SuppressWarnings("serial")
class ClassicTitleComponent extends TitleComponent {
    private final TapeWindow window;
    private final TabFrame frame;
    private final boolean suffixOnly;

    ClassicTitleComponent(TapeWindow window, TabFrame frame, boolean suffixOnly) {
        this.window = window;
        this.frame = frame;
        this.suffixOnly = suffixOnly;
    }

    @Override
    public void update() {
        String title = TapeWindow.accessBuildTitle(window);
        frame.setTitle(title);
        setText(suffixOnly ? TapeWindow.accessBuildFilterSuffix(window) : title);
    }
}
