package veldaren.wintab;

import belvalio.AbstractContent;

/**
 * A window's model and content, and the tab showing them.
 */
public abstract class Presentation {

    public abstract WintabWindow getTab();

    public abstract TapeModel getModel();

    public abstract AbstractContent getContent();
}
