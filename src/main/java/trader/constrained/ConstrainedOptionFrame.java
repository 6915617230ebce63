/*
 * A modal dialog that asks the user to pick one of several options with radio buttons, and offers
 * a confirmation checkbox and OK and Cancel buttons. Each constructor stores the initial option
 * and the message, then buildUi lays out the message, the radio buttons and the button row. The
 * listener classes in this package reach the dialog only through the static accessors at the
 * bottom, which read and write selectedOption, the OK button and the checkbox. After the modal
 * dialog closes, callers read getSelectedOption, which is null after Cancel or a title-bar close;
 * OK also writes the checkbox state to the Message flag.
 */
package trader.constrained;

import feature.messages.Message;
import feature.search.recorder.SearchRecorder;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import veldaren.BaseDialog;

import jutils.Logger;
import jutils.MessageArea;
import jutils.ModalWindow;

import trader.common.FocusFinder;
import trader.common.tag.TagCheckBox;
import trader.common.tag.TagKeys;
import trader.common.tag.TextTag;

import twslaunch.jutils.LaunchFlags;

public class ConstrainedOptionFrame extends BaseDialog implements ModalWindow {
    private final JButton cancelButton = new CancelButtonAction(this, TagKeys.CANCEL).createButton();
    private final JButton okButton = new OkButtonAction(this, TagKeys.OK).createButton();
    private final TagCheckBox checkBox = new TagCheckBox(TagKeys.CONFIRM_CHECKBOX, TagKeys.CONFIRM_CHECKBOX_TIP, true);
    private final Message messages;
    /**
     * Starts as initialOption, is replaced through assignSelectedOption when a radio button is
     * picked, and is set to null by onCancel.
     */
    private ConstrainedFrameOption selectedOption;

    public ConstrainedFrameOption getSelectedOption() {
        return this.selectedOption;
    }

    public ConstrainedOptionFrame(JFrame frame, TextTag title, Message messages, ConstrainedFrameOption[] options, ConstrainedFrameOption initialOption) {
        super(frame, true);
        // The shared flag is read before buildUi runs, so the UI is built with its old value. The
        // flip below only affects later reads, such as in onOk.
        boolean guard = ConstrainedFrame.guardFlag;
        this.selectedOption = initialOption;
        this.messages = messages;
        this.buildUi(title, options);
        if (LaunchFlags.guardFlag) {
            ConstrainedFrame.guardFlag = !guard;
        }
    }

    /**
     * Mirrors the JFrame constructor with the two flags swapped: a set ConstrainedFrame.guardFlag
     * flips LaunchFlags.guardFlag.
     */
    public ConstrainedOptionFrame(JDialog dialog, TextTag title, Message messages, ConstrainedFrameOption[] options, ConstrainedFrameOption initialOption) {
        super(dialog, true);
        boolean guard = ConstrainedFrame.guardFlag;
        this.selectedOption = initialOption;
        this.messages = messages;
        this.buildUi(title, options);
        if (guard) {
            LaunchFlags.guardFlag = !LaunchFlags.guardFlag;
        }
    }

    private void buildUi(TextTag title, ConstrainedFrameOption[] options) {
        this.getDialogSupport().init();

        JPanel contentPanel = FocusFinder.createColumnPanel();
        contentPanel.setBorder(FocusFinder.createDialogBorder());
        contentPanel.add(FocusFinder.createTopGap());
        contentPanel.add(this.createMessagePanel());
        contentPanel.add(FocusFinder.createGap());
        contentPanel.add(this.createOptionPanel(options));
        contentPanel.add(FocusFinder.createGap());
        contentPanel.add(this.createButtonPanel());

        setContentPane(contentPanel);
        setTitle(title.getText());

        // Enter and Escape fire the same actions as clicking OK and Cancel.
        FocusFinder.bindEnterKey(this, this.okButton.getAction());
        FocusFinder.bindEscapeKey(this, this.cancelButton.getAction());

        // Packing before positioning lets the window be placed using its final, fixed size.
        pack();
        setResizable(false);
        Logger.positionWindow(this);
    }

    private JPanel createMessagePanel() {
        MessageArea messageField = new MessageArea(this.messages.getText());
        messageField.setEditable(false);
        FocusFinder.styleMessageArea(messageField);

        JPanel row = FocusFinder.createRowPanel(0);
        row.add(FocusFinder.createGap());
        row.add(messageField);
        row.add(FocusFinder.createGap());
        return row;
    }

    /**
     * The buttons share one ButtonGroup, so at most one is selected, and the grid has one row per
     * option.
     */
    private JPanel createOptionPanel(ConstrainedFrameOption[] options) {
        boolean guard = ConstrainedFrame.guardFlag;
        ButtonGroup group = new ButtonGroup();
        JPanel radioContainer = new JPanel();
        radioContainer.setLayout(FocusFinder.createGridLayout(options.length, 1));

        int count = options.length;
        int index = 0;

        while (true) {
            if (index < count) {
                ConstrainedFrameOption option = options[index];
                JRadioButton radio = option.tag().createRadioButton();
                // With the shared flag set, the loop exits at the first option before adding it,
                // which leaves the panel empty and without the options border.
                if (guard) {
                    break;
                }

                // Selection uses reference equality, so a null or foreign initialOption leaves
                // every radio button unselected.
                radio.setSelected(this.selectedOption == option);
                FocusFinder.styleComponents(new Component[]{radio});
                group.add(radio);
                radioContainer.add(radio);
                radio.addActionListener(new OptionSelectionListener(this, radio, option));
                ++index;

                if (!guard) {
                    continue;
                }
            }

            radioContainer.setBorder(FocusFinder.createOptionsBorder());
            break;
        }

        JPanel wrapper = FocusFinder.createRowPanel(0);
        wrapper.add(Box.createHorizontalGlue());
        wrapper.add(radioContainer);
        wrapper.add(Box.createHorizontalGlue());
        return wrapper;
    }

    private JPanel createButtonPanel() {
        this.checkBox.getCheckBox().addActionListener(new CheckBoxListener(this));
        this.checkBox.setChecked(false);

        JPanel panel = new JPanel();
        FocusFinder.styleButton(this.cancelButton);
        FocusFinder.styleButton(this.okButton);
        panel.add(this.checkBox);
        panel.add(this.cancelButton);
        panel.add(this.okButton);

        // The box was just unchecked, so with the shared flag clear, enabled becomes !false = true
        // and OK starts usable.
        boolean enabled = this.checkBox.isChecked();
        if (!ConstrainedFrame.guardFlag) {
            enabled = !enabled;
        }

        this.okButton.setEnabled(enabled);
        return panel;
    }

    /**
     * With the shared flag clear, the flag gets the inverse of the box: a checked box gives
     * setFlag(false) and an unchecked one gives setFlag(true). selectedOption is left as picked.
     */
    private void onOk() {
        boolean show = this.checkBox.isChecked();
        if (!ConstrainedFrame.guardFlag) {
            show = !show;
        }

        this.messages.setFlag(show);
        super.dispose();
    }

    private void onCancel() {
        SearchRecorder.record(null, null);
        // Nulling the selection is how callers tell a cancel from an OK.
        this.selectedOption = null;
        super.dispose();
    }

    // Closing from the title bar is a Cancel.
    @Override
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.onCancel();
        }
        super.processWindowEvent(e);
    }

    // Accessors for the listener classes in this package.
    static void invokeOk(ConstrainedOptionFrame frame) {
        frame.onOk();
    }

    static JButton okButtonOf(ConstrainedOptionFrame frame) {
        return frame.okButton;
    }

    static void invokeCancel(ConstrainedOptionFrame frame) {
        frame.onCancel();
    }

    /**
     * Returns the option it stored so a caller can use the value in the same expression.
     */
    static ConstrainedFrameOption assignSelectedOption(ConstrainedOptionFrame frame, ConstrainedFrameOption option) {
        frame.selectedOption = option;
        return option;
    }

    static ConstrainedFrameOption selectedOptionOf(ConstrainedOptionFrame frame) {
        return frame.selectedOption;
    }

    static TagCheckBox checkBoxOf(ConstrainedOptionFrame frame) {
        return frame.checkBox;
    }
}
