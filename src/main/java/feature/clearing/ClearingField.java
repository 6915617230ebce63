package feature.clearing;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JTextField;

import jclient.ClearingValues;

/** Edits a clearing as "broker/account": shows what the source holds and hands edits to the target. */
public class ClearingField extends JTextField {
    private final Supplier<ClearingValues> source;

    public ClearingField(Supplier<ClearingValues> source, Consumer<ClearingValues> target) {
        super(12);
        this.source = source;
        addActionListener(e -> target.accept(new ClearingValues(getText().trim())));
    }

    public void refresh() {
        ClearingValues values = this.source.get();
        setText(values == null ? "" : values.text());
    }
}
