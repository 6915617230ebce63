package jclient;

import jfix.RefPriceType;
import jfix.VolType;
import scanner.similarproducts.SimilarProductsSettings;

/**
 * The user's settings, kept while the client runs. The order ticket's by group: volatility orders
 * update no price continuously and pick reference futures themselves; new ones use annual
 * volatility on the average reference price; there is no FA configuration.
 */
public class ClientSettings {

	private final SimilarProductsSettings similarProducts = new SimilarProductsSettings();
	private final Workspace workspace = new Workspace();

	public Workspace getWorkspace() {
		return workspace;
	}

	public SimilarProductsSettings similarProductsSettings() {
		return similarProducts;
	}

	private final VolatilitySettings volatilitySettings = new VolatilitySettings();
	private final OrderDefaults orderDefaults = new OrderDefaults();
	private final FaConfig faConfig = new FaConfig();

	public VolatilitySettings getVolatilitySettings() {
		return volatilitySettings;
	}

	public OrderDefaults getOrderDefaults() {
		return orderDefaults;
	}

	public FaConfig getFaConfig() {
		return faConfig;
	}

	public static class VolatilitySettings {
		public boolean isContinuousUpdate() {
			return false;
		}

		public boolean isAutoRefFutures() {
			return true;
		}
	}

	public static class OrderDefaults {
		public VolType getVolType() {
			return VolType.ANNUAL;
		}

		public RefPriceType getRefPriceType() {
			return RefPriceType.AVERAGE;
		}
	}

	public static class FaConfig {
		public boolean isConfigured() {
			return false;
		}
	}
}
