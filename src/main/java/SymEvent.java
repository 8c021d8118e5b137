import java.awt.Component;
import java.awt.event.ComponentEvent;

  /**
   * This Event is used to return symbolic expansions, that's what it
   * is for.
   */
  
  public class SymEvent extends ComponentEvent {
    private static final long serialVersionUID = 1L;
    protected String Repl;
    /**
     * Only id defined; fired when the dialog closes with OK.
     */
    public static final int SYM_DONE =  0;
    
    /**
     * St is the query text after substitution, or null if none was set.
     */
    public SymEvent(Component src, int id, String St){
      super(src,id);
      Repl=St;
    }
    
    public String getString() {
      return Repl;
    }
  }
