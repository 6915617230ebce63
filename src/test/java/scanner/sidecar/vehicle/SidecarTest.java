package scanner.sidecar.vehicle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.Client;
import jclient.ClientApp;
import jutils.ArString;
import scanner.AdvancedFilter;
import scanner.Instrument;
import scanner.InstrumentList;
import scanner.filter.FilterField;
import scanner.filter.FilterUIRegistry;
import scanner.filter.SimpleFilter;
import scanner.filter.ui.FilterControl;
import scanner.filter.ui.IFilterUI;
import scanner.sidecar.SidecarScannerContent;
import stubs.StandInServer;
import veldaren.InfoLabel;

class SidecarTest {

	/**
	 * Copies the list model's elements on the event thread.
	 */
	private static List<Object> rows(JList list) throws Exception {
		List<Object> rows = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++) {
				rows.add(list.getModel().getElementAt(i));
			}
		});
		return rows;
	}

	/**
	 * Polls every 50 ms until the rows match or 5 s pass, then asserts against the latest rows.
	 */
	private static void await(JList list, List<Object> expected) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; !rows(list).equals(expected) && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		assertEquals(expected, rows(list));
	}

	private static void enter(JTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			field.postActionEvent();
		});
	}

	/**
	 * The values are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException at
	 * values[i + 1].
	 */
	private static TemplateProxy template(ClientApp app, String... values) {
		TemplateProxy template = new TemplateProxy(app.sidecarScanners().parameters().createFilters(), new AdvancedFilter());
		for (int i = 0; i < values.length; i += 2) {
			template.filter().setValue(values[i], values[i + 1]);
		}
		return template;
	}

	/**
	 * Clicks the menu item on the event thread, then scans frames for a showing one with that
	 * title. The last match wins, and the result is null if none is found.
	 */
	private static SidecarView open() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JMenu windows = Client.getMainFrame().getJMenuBar().getMenu(1);
			for (int i = 0; i < windows.getItemCount(); i++) {
				if ("Scanner Sidecar".equals(windows.getItem(i).getText())) {
					windows.getItem(i).doClick();
				}
			}
		});
		SidecarView view = null;
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && "Scanner Sidecar".equals(f.getTitle())) {
				view = (SidecarView) ((JFrame) f).getContentPane();
			}
		}
		return view;
	}

	/**
	 * Component 1 of the view is the filter rows and row picks a panel. In these tests, row 0
	 * index 0 and 4 are the lower and upper price, and row 1 index 2 is the volume field.
	 */
	private static JTextField field(SidecarView view, int row, int index) {
		return (JTextField) ((FilterPanel) ((PositionState) view.getComponent(1)).getComponent(row)).getComponent(index);
	}

	@Test
	void sidecarFromTheMainFrameFollowsAnEditedPriceRangeASecondLater() throws Exception {
		ClientApp.start(new StandInServer());
		SidecarView view = open();
		JList list = SidecarView.contentOf(view).component();
		assertEquals(Arrays.asList("AAPL", "MSFT", "TSLA"), rows(list));

		JTextField lower = field(view, 0, 0);
		JTextField upper = field(view, 0, 4);
		enter(lower, "100");
		enter(upper, "300");
		// After 600 ms the rows are still unchanged, because the new range has not yet been
		// applied.
		Thread.sleep(600);
		assertEquals(Arrays.asList("AAPL", "MSFT", "TSLA"), rows(list));
		await(list, Arrays.asList("AAPL", "TSLA"));

		// Lower above upper: the template is invalid and the content empty.
		enter(lower, "400");
		await(list, Arrays.asList());
		// A word in the volume field; after reopening it comes back empty.
		enter(field(view, 1, 2), "many");
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(view).dispose());
		// Lets events queued by the dispose run before isActive is checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(view.isActive());

		// Reopened, it shows and applies the values kept for the client's run, a word dropped.
		SidecarView again = open();
		assertEquals("400", field(again, 0, 0).getText());
		assertEquals("300", field(again, 0, 4).getText());
		assertEquals("", field(again, 1, 2).getText());
		assertEquals(Arrays.asList(), rows(SidecarView.contentOf(again).component()));

		// The chosen instrument is kept with them: options (the third) priced 5 to 20, where no stock is.
		enter(field(again, 0, 0), "5");
		enter(field(again, 0, 4), "20");
		// Index 2 of the instrument box is options.
		SwingUtilities.invokeAndWait(() -> ((JComboBox) again.getComponent(0)).setSelectedIndex(2));
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(again).dispose());
		SidecarView third = open();
		assertEquals("OPT", ((Instrument) ((JComboBox) third.getComponent(0)).getSelectedItem()).getCode());
		await(SidecarView.contentOf(third).component(), Arrays.asList("AAPL270115C00190000", "AAPL270115P00190000", "AAPL270115C00200000", "AAPL270115P00180000"));
	}

	@Test
	void filterPanelsShowStoredValuesFormattedAndApplyEditsBack() throws Exception {
		ClientApp app = ClientApp.start(new StandInServer());
		TemplateProxy template = template(app, "priceAbove", "100.50", "volumeAbove", "2000.0");
		int[] changes = new int[1];
		template.addTemplateListener(e -> changes[0]++);
		PositionState rows = new PositionState(template, new FilterUIRegistry());
		RangeFilterPanel price = (RangeFilterPanel) rows.getComponent(0);
		SimpleFilterPanel volume = (SimpleFilterPanel) rows.getComponent(1);
		JTextField lower = (JTextField) price.getComponent(0);
		JTextField upper = (JTextField) price.getComponent(4);
		JTextField minVolume = (JTextField) volume.getComponent(2);
		// Stored values are shown trimmed: 100.50 becomes 100.5 and 2000.0 becomes 2000.
		assertEquals("100.5", lower.getText());
		assertEquals("", upper.getText());
		assertEquals("0 - 100000", ((InfoLabel) price.getComponent(6)).getText());
		assertEquals("Volume", ((JLabel) volume.getComponent(0)).getText());
		assertEquals("2000", minVolume.getText());

		enter(upper, "150");
		assertEquals("150", template.filter().valueFor("priceBelow"));
		assertEquals("100.5", template.filter().valueFor("priceAbove"));
		enter(minVolume, "");
		// An emptied field removes the value rather than storing an empty string.
		assertEquals(null, template.filter().valueFor("volumeAbove"));
		assertEquals(3, changes[0]);
		// Entering the same value again fires no further change.
		enter(upper, "150");
		assertEquals(3, changes[0]);

		// A control that is a plain text field is shown without the unit hint.
		JTextField text = new JTextField();
		FilterUIRegistry plain = new FilterUIRegistry() {
			public FilterControl create(FilterField field, IFilterUI.FilterView view) {
				return new FilterControl() {
					public Component component() { return text; }
					public boolean apply(AdvancedFilter filter) { return false; }
				};
			}
		};
		// With a registry whose control is a plain text field, the panel holds that field
		// directly.
		assertSame(new SimpleFilterPanel(rows, template, (SimpleFilter) template.filters().get(1), template.filter(), plain), text.getParent());

		// Building the panels parses stored values, so a non-numeric price makes the constructor
		// throw.
		template.filter().setValue("priceAbove", "cheap");
		assertThrows(NumberFormatException.class, () -> new PositionState(template, new FilterUIRegistry()));
	}

	@Test
	void refresherResolvesRegistersAndGivesEmptyContentForAnInvalidTemplate() throws Exception {
		ClientApp app = ClientApp.start(new StandInServer());
		List<SidecarScannerContent> shown = new ArrayList<>();
		List<SidecarScannerTemplate> observed = new ArrayList<>();
		// Lower bound 300 above upper bound 100 makes the template invalid. It gets empty content
		// and is not registered, yet the observer still sees it, with instrument STK.
		TemplateProxy bad = template(app, "priceAbove", "300", "priceBelow", "100");
		new SidecarContentRefresher(shown::add, bad, observed::add).refresh();
		assertSame(SidecarScannerContent.EMPTY, shown.get(0));
		assertFalse(bad.isRegistered());
		assertEquals("STK", observed.get(0).instrument());

		// A word as the volume also gives empty content, here with no observer.
		TemplateProxy words = template(app, "volumeAbove", "many");
		new SidecarContentRefresher(shown::add, words, null).refresh();
		assertSame(SidecarScannerContent.EMPTY, shown.get(1));

		// Only AAPL is priced below 200, and a valid template is registered.
		TemplateProxy good = template(app, "priceBelow", "200");
		SidecarContentRefresher refresher = new SidecarContentRefresher(shown::add, good, null);
		refresher.refresh();
		assertEquals(Arrays.asList("AAPL"), shown.get(2).symbols());
		assertTrue(good.isRegistered());

		// A change after destroy starts no refresh.
		refresher.destroy();
		SwingUtilities.invokeAndWait(() -> good.setInstrument("CASH"));
		// Gives any pending refresh time to run; the count must stay at 3.
		Thread.sleep(1300);
		assertEquals(3, shown.size());
	}

	@Test
	void instrumentsGroupByCodeInFirstSeenOrder() {
		// Codes keep the order they were first added, so STK stays first although it appears
		// twice.
		InstrumentList list = new InstrumentList();
		list.add(new Instrument("STK", "US stocks"));
		list.add(new Instrument("OPT", "US options"));
		list.add(new Instrument("STK", "EU stocks"));
		InstrumentGroups groups = new InstrumentGroups(list);
		assertEquals(Arrays.asList("STK", "OPT"), new ArrayList<>(groups.getCodes()));
		assertEquals(list.get(2), groups.instrumentsFor("STK").get(1));
		assertTrue(groups.instrumentsFor("BOND").isEmpty());
		ArString codes = new ArString();
		codes.addAll(Arrays.asList("OPT", "BOND", "STK", "OPT"));
		// Each code maps to the names of its instruments in list order. An unknown code adds
		// nothing and a repeated code repeats its names, so OPT, BOND, STK, OPT gives four names.
		assertEquals(Arrays.asList("US options", "US stocks", "EU stocks", "US options"), groups.namesFor(codes));
	}
}
