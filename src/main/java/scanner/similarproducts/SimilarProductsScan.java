package scanner.similarproducts;

import scanner.AdvancedFilter;

/**
 * A stored similar-products scan: its id, name and filter criteria.
 */
public class SimilarProductsScan implements Cloneable {
	private int id;
	private String name;
	private AdvancedFilter criteria;

	public SimilarProductsScan(int id, String name, AdvancedFilter criteria) {
		this.id = id;
		this.name = name;
		this.criteria = criteria;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AdvancedFilter criteria() {
		return criteria;
	}

	public void setCriteria(AdvancedFilter criteria) {
		this.criteria = criteria;
	}

	// A shallow copy: it shares the criteria until setCriteria replaces them.
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
