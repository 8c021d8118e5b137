import java.util.EventListener;

  /**
   * This is used to signal the listener that the symbolic
   * expansion dialog has ended its job.
   */
  public interface SymListener extends EventListener {    
    /**
     * Called on the thread that fires the event, which is the Swing event thread for the OK
     * button.
     */
    public void SymAction(SymEvent e);
  }
