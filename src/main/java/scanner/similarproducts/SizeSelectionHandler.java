/*
 * An action listener for the size combo that writes each chosen Integer into the client's
 * similar-products settings as the scan size.
 */
package scanner.similarproducts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import jclient.ClientApp;

// Stores the size chosen in the size combo.
class SizeSelectionHandler implements ActionListener {

	SizeSelectionHandler(SimilarProductsPanel owner) {
	}

	public void actionPerformed(ActionEvent e) {
		// Every combo item must be an Integer, or this cast throws.
		Integer size = (Integer)((JComboBox)e.getSource()).getSelectedItem();
		ClientApp.instance().settings().similarProductsSettings().setScanSize(size.intValue());
	}
}
