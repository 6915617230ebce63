package trader.common.tag;

public enum Tags {
    ADD("Add..."),
    DELETE("Delete"),
    EDIT("Edit..."),
    RENAME("Rename..."),
    COPY("Copy"),
    DEFAULTS("Defaults"),
    SIMILAR_PRODUCTS("Similar Products"),
    SCAN_SIZE("Scan size"),
    ADD_SCAN("Name of the new scan"),
    NEW_SCAN("New Scan"),
    COPY_OF("Copy of"),
    RENAME_SCAN("New name of the scan"),
    INVALID_NAME("Invalid name"),
    DUPLICATE_NAME("A scan of that name exists already"),
    RESTORE_DEFAULTS("Restore the default scans?"),
    RANGE_TO("to"),
    ATTACHED_ORDERS("Attached Orders"),
    ONE_CANCELS_OTHER("One Cancels Other");

    private final String text;

    Tags(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public String text() {
        return this.text;
    }

    public String title() {
        return this.text;
    }
}
