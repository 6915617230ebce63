/*
 * A plain label whose text is taken from the given tag.
 */
package trader.common.tag;

import javax.swing.JLabel;

public class TagLabel extends JLabel {

    public TagLabel(Tag tag) {
        super(tag.getText());
    }
}
