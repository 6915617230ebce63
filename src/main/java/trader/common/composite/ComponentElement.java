package trader.common.composite;

/** A named part of a window with its title; the description is the title's longer form. */
public class ComponentElement {
    private final String name;
    private final String title;

    public ComponentElement(String name, String title, String description) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }
}
