/**
 * Shows the SymbRes dialog off the caller's thread; the caller polls isOpen and getString.
 */
public class SymbThd extends Thread {
  String Str;
  SymbRes Sr;
  
  public SymbThd(String InStr) {
    Str=InStr;
    // Built here, so the getters have it as soon as the thread is made.
    Sr = new SymbRes(Str);
  }
  
  @Override
  public void run() {
    // Shown only when at least one variable was found.
    if (Sr.getVars() >0 ) {
      Sr.setLocation(30,30);
      Sr.setVisible(true);
    }
  }
  
  public String getString() {
    return Sr.getString();
  }

  public int getVars() {
    return Sr.getVars();
  }

  public boolean isOpen() {
    return Sr.Open();
  }

}
