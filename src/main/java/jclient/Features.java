package jclient;

/**
 * Optional client features: on unless started with -Dfeatures=false.
 */
public class Features {

	public boolean isEnabled() {
		return !"false".equals(System.getProperty("features"));
	}
}
