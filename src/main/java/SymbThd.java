/**
 * Builds the SymbRes dialog off the caller's thread; the caller polls isOpen and getString.
 */
public class SymbThd extends Thread {
  String Str;
  SymbRes Sr;
  
  public SymbThd(String InStr) {
    Str=InStr;
  }
  
  @Override
  public void run() {
    Sr = new SymbRes(Str);
    // Shown only when at least one variable was found.
    if (Sr.getVars() >0 ) {
      Sr.setLocation(30,30);
      Sr.setVisible(true);
    }
  }
  
  public String getString() {
    // Sr is null until run has started, so calling this earlier throws NullPointerException.
    return Sr.getString();
  }

  public int getVars() {
    return Sr.getVars();
  }

  public boolean isOpen() {
    return Sr.Open();
  }

}
