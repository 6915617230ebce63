package trader.action;

import javax.swing.AbstractAction;

import trader.common.tag.TagKeys;

/**
 * An action of the trader's menus, named by its tag's text.
 */
public abstract class TraderAction extends AbstractAction {
    protected TraderAction(TagKeys key) {
        super(key.getText());
    }
}
