/*
 * Loads the saved window states once at construction and rewrites the whole file on every change.
 * A missing file starts with no entries; a file that fails to load is logged, not thrown.
 */
package jclient;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import belvalio.Settings;
import jutils.Logger;

/**
 * The saved state of the client's windows: whether each, by title, was open. Kept in
 * .trading-client-windows.properties in the home directory as "title=open" or "title=closed".
 */
public class WindowsSettings {

	private final File file = new File(Settings.getHomeDirectory(), ".trading-client-windows.properties");
	private final Properties windows = new Properties();

	public WindowsSettings() {
		if (file.exists()) {
			try (FileReader in = new FileReader(file)) {
				windows.load(in);
			} catch (IOException e) {
				Logger.logError("can't read " + file, e);
			}
		}
	}

	public boolean hasWindow(String title) {
		// True for any saved title, open or closed; getWindow cannot tell a missing title from a
		// closed one.
		return windows.containsKey(title);
	}

	public Entry getWindow(String title) {
		// Anything but exactly "open", including a title never saved, reads as closed.
		return new Entry("open".equals(windows.getProperty(title)));
	}

	public void setOpen(String title, boolean open) {
		// The in-memory entry is set before writing, so it stands even when saving fails.
		windows.setProperty(title, open ? "open" : "closed");
		try (FileWriter out = new FileWriter(file)) {
			windows.store(out, null);
		} catch (IOException e) {
			Logger.logError("can't save " + file, e);
		}
	}

	public static class Entry {

		private final boolean open;

		Entry(boolean open) {
			this.open = open;
		}

		public boolean isOpen() {
			return open;
		}
	}
}
