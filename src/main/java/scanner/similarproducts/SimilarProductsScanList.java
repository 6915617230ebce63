/*
 * A named list type for the stored scans, with ArrayList behaviour unchanged.
 */
package scanner.similarproducts;

import java.util.ArrayList;

public class SimilarProductsScanList extends ArrayList<SimilarProductsScan> {
}
