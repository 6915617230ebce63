/*
 * Builds a modal dialog from the scanner's parameters: each filter becomes a labelled row of text
 * fields, one for each field key, filled from the scan's current criteria. The fields are kept in
 * a map so that store can read them back after the user types. OK writes every field into the
 * scan's criteria and passes the scan to the similar-products store, which replaces or adds it by
 * id and notifies its listeners. Cancel only closes.
 */
package scanner.similarproducts;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jclient.ClientApp;

import scanner.ScanParameterResponse;
import scanner.filter.Filter;
import scanner.filter.FilterField;

import trader.common.FocusFinder;
import trader.common.tag.TagKeys;
import trader.common.tag.Tags;

/**
 * Edits a scan's criteria: a row for each filter of the scanner, a field for each of its keys. OK
 * stores the scan; an emptied field removes its key.
 */
public class ScanEditorDialog extends JDialog {
	/**
	 * The map keeps insertion order, so criteria are written in the order the rows show; when two
	 * filters share a key, only the later text field is kept.
	 */
	private final Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();

	private ScanEditorDialog(final ClientApp app, Frame owner, ScanParameterResponse parameters, final SimilarProductsScan scan) {
		// The true argument makes the dialog modal, so show blocks until OK or Cancel disposes it.
		super(owner, scan.getName(), true);
		JPanel rows = FocusFinder.createColumnPanel();
		// With no parameters the dialog has only its buttons, and OK stores the scan unchanged.
		if (parameters != null) {
			for (Object o : parameters.createFilters()) {
				Filter filter = (Filter)o;
				JPanel row = FocusFinder.flowPanel(4);
				row.add(new JLabel(filter.caption() + " (" + filter.unit() + ")"));
				for (FilterField field : filter.fields()) {
					// The caption label is component 0, so a separator goes before every field but
					// the first, giving caption, field, separator, field.
					if (row.getComponentCount() > 1) {
						row.add(new JLabel(Tags.RANGE_TO.text()));
					}
					// The field is filled with the criterion's current value for this key and is 7
					// columns wide.
					JTextField text = new JTextField(scan.criteria().valueFor(field.key()), 7);
					text.setName(field.key());
					fields.put(field.key(), text);
					row.add(text);
				}
				rows.add(row);
			}
		}

		JButton ok = new JButton(TagKeys.OK.getText());
		ok.addActionListener(e -> store(app, scan));
		JButton cancel = new JButton(TagKeys.CANCEL.getText());
		cancel.addActionListener(e -> dispose());
		JPanel buttons = FocusFinder.flowPanel(4);
		buttons.add(ok);
		buttons.add(cancel);

		add(rows, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public static void show(ClientApp app, Frame owner, ScanParameterResponse parameters, SimilarProductsScan scan) {
		new ScanEditorDialog(app, owner, parameters, scan).setVisible(true);
	}

	/**
	 * Every field is written back, changed or not; text of only spaces trims to empty and so
	 * clears the key just as an empty field does.
	 */
	private void store(ClientApp app, SimilarProductsScan scan) {
		for (Map.Entry<String, JTextField> field : fields.entrySet()) {
			String value = field.getValue().getText().trim();
			scan.criteria().setValue(field.getKey(), value.isEmpty() ? null : value);
		}
		// A null name keeps the scan's name, and the store matches the scan by id, so an edited
		// existing scan is replaced in place.
		app.scannerManager().similarProductsStore().storeScan(scan, null);
		dispose();
	}
}
