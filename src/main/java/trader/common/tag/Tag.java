package trader.common.tag;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import ji18n.Language;

/** A label text; a language key gives the bundle's text, any other text stands for itself. */
public class Tag extends TextTag {

    public Tag(String text) {
        super(Language.get(text));
    }

    public String title() {
        return getText();
    }

    public JPanel createPanel() {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(getText()));
        return panel;
    }
}
