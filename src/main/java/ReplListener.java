import java.util.EventListener;

public interface ReplListener extends EventListener {
	/**
	 * ReplListener.java
	 *
	 * Runs when a replacement has occurred
	 */
	void replAction(ReplEvent evt);
}
