package ia;

public class RiskSettings {
    private final boolean projectedPriceEnabled;

    public RiskSettings(boolean projectedPriceEnabled) {
        this.projectedPriceEnabled = projectedPriceEnabled;
    }

    // Whether a model (projected) price may stand as an option's mark.
    public boolean isProjectedPriceEnabled() {
        return projectedPriceEnabled;
    }
}
