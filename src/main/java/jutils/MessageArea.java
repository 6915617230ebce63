package jutils;

import javax.swing.JTextArea;

/**
 * A text area for a message, wrapping at word boundaries.
 */
public class MessageArea extends JTextArea {

	public MessageArea(String text) {
		super(text);
		setLineWrap(true);
		setWrapStyleWord(true);
	}
}
