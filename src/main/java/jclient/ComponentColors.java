package jclient;

import java.awt.Color;
import java.awt.Component;

public class ComponentColors {

	// Opaque components show it; the rest let their parent's show through.
	public static void setBackground(Component component, Color color) {
		component.setBackground(color);
	}
}
