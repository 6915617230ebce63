package feature.selector;

/**
 * The feature selector: remembers the tab it shows.
 */
public class Selector {
    private SelectorTab shown;

    public void show(SelectorTab tab) {
        shown = tab;
    }
}
