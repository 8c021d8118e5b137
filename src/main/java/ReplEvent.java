import java.awt.Component;
import java.awt.event.ComponentEvent;

/**
 * Carries the replacement text to ReplListener.
 */
public class ReplEvent extends ComponentEvent {
	/**
	 * ReplEvent.java
	 *
	 * Replacement  event class
	 */
	private static final long serialVersionUID = 1L;
	private final String Repl;

	/** Event ID for a completed replacement. */
	final static int REPL_DONE = 0;

	ReplEvent(Component src, int id, String St) {
		super(src, id);
		Repl = St;
	}

	public String getString() {
		return Repl;
	}
}
