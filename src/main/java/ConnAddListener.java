/*
 * Callback interface that receives a ConnAddEvent through ConnAddAction.
 */
import java.util.EventListener;

interface ConnAddListener  extends EventListener {
	void ConnAddAction(ConnAddEvent evt);
}
