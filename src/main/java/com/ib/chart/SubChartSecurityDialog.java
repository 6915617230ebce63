/*
 * Asks whether a new sub-chart should follow the current security and adds the resulting settings
 * to the window when OK is pressed. The use-current box starts checked; the hide-message box is
 * wired to a listener that gets this dialog and the window.
 */
package com.ib.chart;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jhmds.settings.ChartSecurityHelper;

import ji18n.Language;

import belvalio.chart.ChartSettingsFactory;
import belvalio.chart.TwsChartSettings;

import jutils.OkCancelDialog;

class SubChartSecurityDialog extends OkCancelDialog {

    final ChartWindow window;
    private final JCheckBox useCurrentSecurityBox = new JCheckBox(Language.get("Sub_chart_use_current_security"));
    private final JCheckBox hideMessageBox = new JCheckBox(Language.get("Hide_Msg"));

    SubChartSecurityDialog(ChartWindow window) {
        super(window);
        this.window = window;

        setTitle(Language.get("Sub_chart_security_selection"));

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalStrut(3));
        panel.add(useCurrentSecurityBox);
        panel.add(hideMessageBox);
        panel.add(Box.createVerticalStrut(3));
        panel.setBorder(BorderFactory.createRaisedBevelBorder());
        useCurrentSecurityBox.setSelected(true);
        hideMessageBox.addActionListener(new HideMessageListener(this, window));

        setMainPanel(panel);
        pack();
        positionDialog();
    }

    @Override
    public boolean onOk() {
        TwsChartSettings child;
        // Checked: the child takes the active chart's security; unchecked: it gets layout settings
        // only, with no security.
        if (useCurrentSecurityBox.isSelected()) {
            TwsChartSettings chartSettings = window.getActiveChart();
            // An active chart on the primary security takes the main chart's primary and is added
            // at once.
            if (chartSettings.usesPrimarySecurity()) {
                child = ChartSettingsFactory.createForSecurity(window.getChartArea().getMainChart().getPrimary(), window.getLayoutSettings());
                window.addSubChart(child);
                return true;
            }
            child = ChartSettingsFactory.createForSecurity(window.getChartArea().getSecuritySource().getContract(), window.getLayoutSettings());
            // Here the contract comes from the chart area's security source and is also applied to
            // the child through ChartSecurityHelper.
            ChartSecurityHelper.applySecurity(window.getChartArea().getSecuritySource().getContract(), child);
        } else {
            child = ChartSettingsFactory.create(window.getLayoutSettings());
        }
        window.addSubChart(child);
        return true;
    }

}
