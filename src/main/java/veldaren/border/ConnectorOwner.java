package veldaren.border;

import java.awt.Component;

/** A panel joined to its target by a connector strip; its border leaves the joint open. */
public interface ConnectorOwner {
   boolean isOpenBelow();
   boolean isConnectorComponent(Component comp);
   int getConnectorWidth();
   int getConnectorX();
   int getPanelX();
}
