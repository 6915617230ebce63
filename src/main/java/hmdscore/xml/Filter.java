package hmdscore.xml;

/**
 * A tape filter spec such as "lowPrice=180 highPrice=200 onlyBlocks=300" (items separated by
 * spaces or ';'; excludeBlocks=size is the other block item). Absent items are null.
 */
public class Filter {

	private Double lowPrice;
	private Double highPrice;
	private Integer onlyBlocksSize;
	private Integer excludeBlocksSize;

	/** Null for a null or blank spec; an unknown item or a bad number throws. */
	public static Filter parse(String spec) {
		if (spec == null || spec.isBlank()) {
			return null;
		}
		Filter f = new Filter();
		for (String item : spec.trim().split("[;\\s]+")) {
			String[] kv = item.split("=", 2);
			String value = kv.length > 1 ? kv[1] : "";
			switch (kv[0]) {
				case "lowPrice" -> f.lowPrice = Double.valueOf(value);
				case "highPrice" -> f.highPrice = Double.valueOf(value);
				case "onlyBlocks" -> f.onlyBlocksSize = Integer.valueOf(value);
				case "excludeBlocks" -> f.excludeBlocksSize = Integer.valueOf(value);
				default -> throw new IllegalArgumentException("Unknown filter item " + item);
			}
		}
		return f;
	}

	public Double getLowPrice() {
		return lowPrice;
	}

	public Double getHighPrice() {
		return highPrice;
	}

	public Integer getOnlyBlocksSize() {
		return onlyBlocksSize;
	}

	public Integer getExcludeBlocksSize() {
		return excludeBlocksSize;
	}
}
