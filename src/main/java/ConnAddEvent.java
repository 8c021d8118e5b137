import java.awt.Component;
import java.awt.event.ComponentEvent;

/**
 * Event carrying a component source and id; getString returns ConnAdd, which nothing
 * assigns, so it is null.
 */
public class ConnAddEvent extends ComponentEvent {
    private static final long serialVersionUID = 1L;
    private String ConnAdd;
    public static final int ConnAdd_DONE = 0;

    public ConnAddEvent(Component src, int id){
        super(src, id);
    }

    public String getString(){
        return ConnAdd;
    }
}
