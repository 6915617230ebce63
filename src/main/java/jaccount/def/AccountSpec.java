package jaccount.def;

public record AccountSpec(String name) {
    @Override
    public String toString() {
        return name;
    }
}
