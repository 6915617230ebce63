package jclient;

import scanner.similarproducts.SimilarProductsSettings;

/** The user's settings, kept while the client runs. */
public class ClientSettings {

	private final SimilarProductsSettings similarProducts = new SimilarProductsSettings();

	public SimilarProductsSettings similarProductsSettings() {
		return similarProducts;
	}
}
