package jaccount.def;

public class AccountSpec {
    private final String id;

    public AccountSpec(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}
