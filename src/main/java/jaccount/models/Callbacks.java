package jaccount.models;

import javax.swing.SwingUtilities;

public class Callbacks {
	/** The callback run on the Swing event thread: at once when called there, later otherwise. */
	public static Callback wrap(final Callback callback) {
		return new Callback() {
			public void execute(final Object object) {
				if (SwingUtilities.isEventDispatchThread())
					callback.execute(object);
				else
					SwingUtilities.invokeLater(() -> callback.execute(object));
			}
		};
	}
}
