/*
 * Configuration panel that lists similar-products scans, with a scan-size combo above the list and
 * a button column beside it. The static reload stores the scan list and parameters, rebuilds the
 * list model and enables add and defaults. It then either opens a just-copied scan for editing or
 * selects the first scan. The add, delete, copy, rename and defaults actions go through the shared
 * scan store. A panel created with activeInstrumentPanel false listens to that store, and destroy
 * removes the listener.
 */
package scanner.similarproducts;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import feature.configure.panels.generic.ConfigPanel;

import jclient.ClientApp;

import jconnection.service.ContractQuery;
import jconnection.service.LookupType;

import jfix.FixValues;

import veldaren.StyledComboBox;

import jutils.Logger;
import jutils.Validation;

import scanner.ScanParameterResponse;

import trader.common.FocusFinder;
import trader.common.tag.Tags;
import trader.order.entry.FieldLabel;

public class SimilarProductsPanel extends ConfigPanel {

	private static final int defaultIndex = 0;

	private SimilarProductsScanList scanList;
	private ScanParameterResponse scanParameters;
	private final StyledComboBox sizeCombo;
	private final DefaultListModel listModel;
	private JList scanJList;
	private JScrollPane listScroll;
	/**
	 * Id of a copied scan to open after the next reload. A value of 0 means none, so a scan whose
	 * id is 0 can never be a pending edit.
	 */
	private int pendingEdit = 0;

	private final SimilarProductsButtons buttons;

	private final Runnable refreshTask = new ListReloadTask(this);
	private final ScanSelectionListener selectionListener = new ScanSelectionHandler(this);
	/**
	 * Kept in a field so destroy can remove the same listener object that the constructor added.
	 */
	private final StoreListener storeListener = new StoreChangeHandler(this);

	private SimilarProductsStore getScanStore() {
		return client().scannerManager().similarProductsStore();
	}

	private ScanParameterResponse getScanParameters() {
		return scanParameters;
	}
	
	public SimilarProductsScanList getScanList() {
		return scanList;
	}

	/**
	 * Creates the panel.
	 *
	 * @param activeInstrumentPanel if false, the panel listens for changes to the stored scans.
	 */
	public SimilarProductsPanel(boolean activeInstrumentPanel) {
		super(true);

		buttons = new SimilarProductsButtons(this);
		setBorder(FocusFinder.titledBorder(Tags.SIMILAR_PRODUCTS.title()));

		listModel = new DefaultListModel();
		scanJList = new JList(listModel);
		// Single selection matches the edit, copy, rename and delete actions, which each read only
		// getSelectedValue.
		scanJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scanJList.setCellRenderer(new ScanCellRenderer(this, null));
		scanJList.addListSelectionListener(new ListSelectionHandler(this));
		scanJList.addMouseListener(new ListMouseHandler(this));
		scanJList.addKeyListener(new ListKeyHandler(this));

		listScroll = new JScrollPane(scanJList);

		setLayout(new GridBagLayout());

		// Sizes run downward: index 0 holds 50 and index 49 holds 1. updateSizeSelection relies on
		// this when it maps a size to the index 50 - size.
		Integer[] items = new Integer[50];
		for (int i = 0; i < items.length; i++) {
			items[i] = new Integer(items.length - i);
		}

		sizeCombo = new StyledComboBox(items);
		sizeCombo.addActionListener(new SizeSelectionHandler(this));

		FieldLabel sizeLabel = new FieldLabel(sizeCombo, Tags.SCAN_SIZE.text());
		JPanel sizePanel = FocusFinder.flowPanel(2);
		sizePanel.add(sizeLabel);
		sizePanel.add(FocusFinder.createGap());
		sizePanel.add(sizeCombo);
		sizePanel.add(Box.createHorizontalGlue());

		add(sizePanel,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, FocusFinder.TOP_INSETS, 0, 0));

		add(listScroll,
			new GridBagConstraints(0, 1, 1, 1, 0.95, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, FocusFinder.LIST_INSETS, 0, 0));

		add(buttons,
			new GridBagConstraints(1, 1, 1, 1, 0.05, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, FocusFinder.BUTTON_INSETS, 0, 0));

		validate();

		// Any exception while reading the stored size is ignored, which leaves the combo's default
		// selection in place.
		try {
			updateSizeSelection(true);
		} catch (Exception e) {
		}

		if (!activeInstrumentPanel) {
			getScanStore().addListener(storeListener);
		}
	}


	/**
	 * Return true if a lookup for ANYEXCH finds an entry.
	 *
	 * @return true if the lookup finds an entry.
	 */
	private boolean hasExchangeScan() {
		ContractQuery request = new ContractQuery("ANYEXCH", FixValues.ANY_TYPE, "*", LookupType.DEFAULT);
		Object reply = client().contractCache().lookup(request);
		return (reply != null);
	}

	public Runnable createSelectionTask(int index) {
		return new SelectScanTask(this, index);
	}

	/**
	 * Invoke Swing Thread.
	 *
	 * @param runnable runnable task.
	 */
	public void invokeLater(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	/**
	 * Add a scan.
	 */
	public void onAdd() {
		String name = Logger.prompt(this, Tags.ADD_SCAN.text(), Tags.NEW_SCAN.text());
		// An empty name does nothing. A name already used by a listed scan shows an error instead
		// of creating a scan.
		if (Logger.isNotEmpty(name)) {
			if (isNameUnique(name)) {
				SimilarProductsScan scan = getScanStore().createScan(name);
				  ScanEditorDialog.show(ClientApp.instance(), client().mainWindow().frame(), getScanParameters(), scan);
			} else {
				Logger.showError(ClientApp.instance().mainWindow().frame(), "must have unique name");
			}
		}
	}

	/**
	 * Delete the selected scan.
	 */
	public void onDelete() {
		SimilarProductsScan scan = (SimilarProductsScan) scanJList.getSelectedValue();
		if (scan != null) {
			if (Logger.confirm(this, Tags.DELETE.text() + " " + scan.getName() + "?")) {
				getScanStore().deleteScan(scan);
			}
		}
	}

	/**
	 * Edit the selected scan.
	 */
	public void onEdit() {
		SimilarProductsScan selected = (SimilarProductsScan) scanJList.getSelectedValue();
		if (selected != null) {
			// The editor gets a clone with its own copy of the criteria, so the listed scan keeps
			// its original criteria object.
			SimilarProductsScan scan = (SimilarProductsScan) selected.clone();
			scan.setCriteria(selected.criteria().copy());
			  ScanEditorDialog.show(ClientApp.instance(), client().mainWindow().frame(), getScanParameters(), scan);
		}
	}

	/**
	 * Copy the selected scan to a new scan.
	 */
	public void onCopy() {
		SimilarProductsScan selected = (SimilarProductsScan) scanJList.getSelectedValue();
		if (selected != null) {
			SimilarProductsScan scan = (SimilarProductsScan) selected.clone();
			scan.setCriteria(selected.criteria().copy());
			String name = Tags.COPY_OF.text() + " " + scan.getName();
			int i = 2;

			// For a scan named N, the loop tries the COPY_OF text plus N, then adds " 2", " 3" and
			// so on. If the first two names are taken, it settles on the one ending in " 3".
			while (!isNameUnique(name)) {
				name = Tags.COPY_OF.text() + " " + scan.getName() + " " + i++;
			}

			scan.setId(SimilarProductsStore.nextId());
			// The new id is recorded before the store call, so a later reload can find the copy
			// and open it in the editor.
			pendingEdit = scan.getId();
			scan.setName(name);
			getScanStore().storeScan(scan, null);
		}
	}

	/**
	 * Rename the selected scan.
	 */
	public void onRename() {
		SimilarProductsScan scan = (SimilarProductsScan) scanJList.getSelectedValue();
		if (scan != null) {
			String name = scan.getName();
			name = Logger.prompt(this, Tags.RENAME_SCAN.text(), name);
			// An empty result ends quietly. Otherwise the name must pass the validity check and
			// then the uniqueness check. Keeping the current name fails uniqueness, because the
			// scan itself is in the list.
			if (Logger.isNotEmpty(name)) {
				if (Validation.isInvalidName(name)) {
					Logger.showError(client().mainWindow().frame(), Tags.INVALID_NAME.text());
					return;
				} else if (!isNameUnique(name)) {
					Logger.showError(client().mainWindow().frame(), Tags.DUPLICATE_NAME.text());
					return;
				}
			} else {
				return;
			}

			// The new name goes to storeScan next to the scan. onCopy passes null here because it
			// has already set the name on the scan.
			getScanStore().storeScan(scan, name);
		}
	}

	/**
	 * Apply default lists.
	 */
	public void onDefaults() {
		if (Logger.confirm(this, Tags.RESTORE_DEFAULTS.text())) {
			getScanStore().restoreDefaults();
		}
	}

	/**
	 * Prepare for shutdown.
	 */
	@Override
	public void destroy() {
		getScanStore().removeListener(storeListener);
	}

	/**
	 * Select the stored scan size in the size combo when loading.
	 *
	 * @param loading true if loading the size.
	 */
	@Override
	protected void updateSizeSelection(boolean loading) {
		// With loading false the size is 0, giving index 50, so nothing is selected. A stored size
		// of 10 gives index 40, which holds 10. A size above 50 gives a negative index and
		// returns.
		int size = (loading ? client().settings().similarProductsSettings().getScanSize() : 0);

		int index = 50 - size;
		if (index < 0) {
			return;
		}

		if (index < 50) {
			sizeCombo.setSelectedIndex(index);
		}
	}
	
	

	private void selectAndEdit(int target) {
		// Finds the scan with that id, selects it and scrolls to it, and opens the editor.
		// pendingEdit is cleared whether or not the scan was found, so a missing copy is not
		// retried.
		if (target != 0) {
			for (int i = 0; i < listModel.getSize(); i++) {
				if (((SimilarProductsScan) listModel.elementAt(i)).getId() == target) {
					scanJList.setSelectedValue(listModel.elementAt(i), true);
					onEdit();
					break;
				}
			}

			pendingEdit = 0;
		}
	}

	private void reloadList() {
		// The panel and button sizes are captured before the model is cleared. They are re-applied
		// afterwards, also as preferred sizes, so refilling the list asks the layout to keep them.
		Dimension listSize = getSize();
		Dimension buttonSize = buttons.getSize();
		listModel.removeAllElements();

		for (SimilarProductsScan scan : getScanList()) {
			listModel.addElement(scan);
		}

		// Restore the sizes saved before reloading the list

		setSize(listSize);
		buttons.setSize(buttonSize);
		buttons.setPreferredSize(buttonSize);
		setPreferredSize(listSize);
	}



	private boolean isNameUnique(String name) {
		// The match is exact and case-sensitive against every listed scan. The scan list must
		// already be set by reload.
		for (SimilarProductsScan scan : getScanList()) {
			if (scan.getName().equals(name)) {
				return false;
			}
		}

		return true;
	}

	// Shows the scans; then opens the pending copy for editing, or selects the first scan.
	static void reload(SimilarProductsPanel panel, SimilarProductsScanList scans, ScanParameterResponse parameters) {
		panel.scanList = scans;
		panel.scanParameters = parameters;
		panel.reloadList();
		// This is the point where add and defaults become usable, once a scan list and parameters
		// exist.
		panel.buttons.setAddAndDefaultsEnabled(true);
		if (panel.pendingEdit != 0) {
			panel.selectAndEdit(panel.pendingEdit);
		} else {
			// With no pending copy, the selection listener is given index 0, the first scan.
			panel.selectionListener.selectScan(defaultIndex);
		}
	}

	/**
	 * This accessor and the two below give package code the panel's internals when it holds only a
	 * panel reference.
	 */
	static Runnable refreshTaskOf(SimilarProductsPanel panel) {
		return panel.refreshTask;
	}

	static JList listOf(SimilarProductsPanel panel) {
		return panel.scanJList;
	}

	static SimilarProductsButtons buttonsOf(SimilarProductsPanel panel) {
		return panel.buttons;
	}
}
