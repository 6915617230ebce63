package com.ib.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** While checked, the window's sub-chart action adds on the current security without asking. */
class HideMessageListener implements ActionListener {

    final SubChartSecurityDialog owner;
    final ChartWindow window;

    HideMessageListener(SubChartSecurityDialog owner, ChartWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        window.hideSubChartDialog = ((JCheckBox) e.getSource()).isSelected();
    }
}
