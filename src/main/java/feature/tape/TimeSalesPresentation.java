/*
 * Builds and wires one Time&Sales window. The constructor reads the workspace's Time&Sales config
 * and creates the tape over its columns, then a FilterNavigation and a TapeNavigator over that
 * tape, the contract panel and the hot keys. It wraps them all in a TapeSession and a TapeWindow.
 * One tape listener ties the parts together: once the window sits in its container, the hot keys
 * are installed; when the tape's active contract changes, the panel is updated and a details
 * request is sent. The getters expose these parts, and some of them return the same tape or
 * navigator under different roles.
 */
package feature.tape;

import com.ib.chart.timesales.columns.TapeColumns;

import feature.tape.navigation.FilterNavigation;
import feature.tape.navigation.TapeNavigator;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import jclient.ClientApp;
import jclient.Contract;

import jhmds.settings.TimeSalesConfig;

import jhotkey.HotkeyMgr;

import belvalio.AbstractContent;
import belvalio.TimeSalesContent;

import veldaren.contract.ContractPanel;
import veldaren.wintab.Presentation;
import veldaren.wintab.WintabEvent;

/**
 * One Time&Sales tape with its window, navigator, contract panel and hot keys: Ctrl+Right and
 * Ctrl+Left move a bar forward and back, Ctrl+R reverses the last move.
 */
public class TimeSalesPresentation extends Presentation {
    private final TimeSalesContent content;
    private final TimeSalesTape tape;
    private final TapeNavigator navigator;
    private final ContractPanel contractPanel;
    private final HotkeyMgr hotkeyMgr = new HotkeyMgr();
    private final TapeWindow tab;
    /**
     * The last contract handed to the panel, compared by reference, so a repeated CONTRACT event
     * for the same contract does nothing.
     */
    private Contract requested;

    public TimeSalesPresentation(TimeSalesContent content) {
        this.content = content;
        TimeSalesConfig config = ClientApp.instance().getSettings().getWorkspace().getHmdsSettings().getTimeSalesConfig();
        tape = new TimeSalesTape(new TapeColumns(config));
        FilterNavigation navigation = new FilterNavigation(tape);
        navigator = new TapeNavigator(tape, navigation, ClientApp.instance().getServices().getTapeQuery());
        contractPanel = new ContractPanel(tape);
        TimeSalesHotkeys hotkeys = new TimeSalesHotkeys(this);
        hotkeyMgr.bind(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK), hotkeys::onNextBar);
        hotkeyMgr.bind(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK), hotkeys::onPrevBar);
        hotkeyMgr.bind(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK), hotkeys::onReverse);
        // The keys go on the frame once the window sits in it. The panel shows the tape's contract,
        // whose details are asked once per contract.
        tape.addListener((WintabEvent event) -> {
            TapeEvent.Type type = ((TapeEvent) event).getType();
            Contract shown = tape.getActiveContract();
            if (type == TapeEvent.Type.WINDOW_CONTAINER) {
                hotkeyMgr.install(hotkeys);
            } else if (type == TapeEvent.Type.CONTRACT && shown != requested) {
                requested = shown;
                contractPanel.setContract(shown);
                if (!Contract.isNullOrEmpty(shown)) {
                    new ContractRequest(tape, shown).send();
                }
            }
        });
        // Built last, because the session needs this presentation, the tape, the navigation and
        // the config already in place.
        tab = new TapeWindow(new TapeSession(this, tape, navigation, config));
    }

    public TapeWindow getTab() {
        return tab;
    }

    public TimeSalesTape getModel() {
        return tape;
    }

    public AbstractContent getContent() {
        return content;
    }

    public TimeSalesTape getTimeZoneControl() {
        return tape;
    }

    public TapeNavigator getTimeControl() {
        return navigator;
    }

    public TapeNavigator getNavigator() {
        return navigator;
    }

    public HotkeyMgr getHotkeyMgr() {
        return hotkeyMgr;
    }

    public ContractPanel getContractPanel() {
        return contractPanel;
    }
}
