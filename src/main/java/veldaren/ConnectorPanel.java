package veldaren;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** The strip joining an overlay to its target; hidden until the overlay has been shown. */
class ConnectorPanel extends JPanel {
   
   ConnectorPanel(LayoutManager layout) {
      super(layout);
      setVisible(false);
   }
}
