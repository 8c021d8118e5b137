/*
 * Collects each distinct "&name" token in a query text into a frame of label and text-field rows,
 * prefilled from Sui's temporary properties and then its application properties. OK stores each
 * entered value back as a temporary property and replaces each token as a whole word in the
 * result. It then disposes the frame and notifies each registered SymListener with a SymEvent that
 * carries the result. Cancel or the title-bar close sets the result to null and fires nothing.
 * When the text holds no token, the constructor disposes the frame at once, so callers check
 * getVars before showing it.
 */
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * This is the GUI to resolve symbolic variables.
 * This is the event driven version.
 */
public class SymbResx extends JFrame{  
  private static final long serialVersionUID = 1L;
  boolean fComponentsAdjusted=false;
  final JButton BU_OK = new JButton("OK");
  final JButton BU_Cancel = new JButton("Cancel");
  final Container cont;
  final JRootPane root;
  final String Var;
  /**
   * Tokens in order of first appearance, at most 100, followed by a single null entry.
   */
  final String[] Si;
  /**
   * Starts at -1 and ends as the number of distinct tokens found by the search loop.
   */
  int NVars;
  /**
   * Holds the input until OK replaces the tokens; it becomes null after Cancel or a window close.
   */
  String ResStr;
  JLabel[] Lab;
  JTextField[] Fld;
  /**
   * Set false when OK, Cancel or the close box ends the dialog; callers read it through Open().
   */
  boolean open =true;

  //Create an Event listener storage.
  protected final EventListenerList listenerList = new EventListenerList();
  
  public SymbResx(String InStr) {

    ResStr = InStr;
    
    setResizable(false);
    setTitle("Symbolic Variable Resoloution");
    cont = getContentPane();
    root = getRootPane();
    
    boolean more = true;
    boolean dup = false;
    String Str = "";
    int i = 0;
    int StrtPos = 0;
    
    NVars=-1;
    Var = "&";
    StrtPos=FindVar(InStr,Var,0);
    Si = new String[100];
    // For "&a &b &a" the loop stores "&a" and "&b" and skips the repeat. It then stores the null
    // from the failed final search, so Si is {"&a","&b",null} and NVars is 2.
    while (more) { 
      try {
        Str = FindNextVar(InStr,Var,StrtPos);                                 
      } catch (NullPointerException x) {
        more = false;
      }
      
      dup=false;
      if (Str != null) {
        // A null token matches nothing, so the pass that finds no further token appends it.
        for (int j=0;j<=NVars;j++) {
          if (Str.equals(Si[j])) {
            dup = true;
            break;
          }
        }
      }
      if (!dup) {
        NVars++;
        Si[NVars] = Str;
      }
      if (Str!=null) {
        StrtPos=StrtPos+Str.length()+1;
      } else {
        more = false;
      }
    } //while more
    
    // NVars of 0 means no token besides the final null, so nothing is shown.
    if (NVars<=0) {
      dispose();
      return;
    }
    
    cont.setLayout(null);
    Lab = new JLabel[NVars];    
    Fld = new JTextField[NVars];  

    for (i=0;i<NVars;i++) {
      Lab[i] = new JLabel();

      // The label drops the leading "&"; the property lookups below drop it as well and trim the
      // name.
      Lab[i].setText(Si[i].substring(1));
      cont.add(Lab[i]);
      Lab[i].setBounds(8,5+25*i,150,24);
      Fld[i] = new JTextField();
      // Both lookups default to a single space, so a field still holding " " after the temporary
      // lookup falls back to the application property.
      Fld[i].setText(Sui.GetTmpProp(Si[i].substring(1).trim()," "));
      if (Fld[i].getText().equals(" ")) Fld[i].setText(Sui.GetAppProp(Si[i].substring(1).trim()," "));
      cont.add(Fld[i]);
      Fld[i].setBounds(170,5+25*i,150,24);
    }
    
    cont.add(BU_OK);
    // Rows are 25 pixels apart starting at y=5. With NVars of 2 the fields sit at y 5 and 30, the
    // buttons at 75, and the frame is 136 high.
    BU_OK.setBounds(30,25+25*NVars,130,24);	
    root.setDefaultButton(BU_OK);
    cont.add(BU_Cancel);
    BU_Cancel.setBounds(180,25+25*NVars,130,24);

    setSize(350,28*NVars+80);               

    /* Install window listener to catch title bar close */
    this.addWindowListener(new WindowAdapter() { 
        @Override
        public void windowClosing(WindowEvent we){ 
          ResStr = null;
          open = false;
          dispose();
        }
      });
    
    BU_Cancel.addActionListener(e -> {
      ResStr=null;
      open=false;
      dispose();
    });

    BU_OK.addActionListener(e -> {
      String str=null;

      for (int j=0;j<NVars;j++) {

        // Entered values are trimmed before they are stored and substituted.
        str=Fld[j].getText().trim();
        try {
          Sui.PutTmpProp(Si[j].substring(1).trim(),str);
        } catch (StringIndexOutOfBoundsException g) {
          System.out.println(g.getMessage());
        }
        // Tokens are replaced in the order they were found, each on the result of the previous
        // replacement.
        ResStr=ReplString(ResStr,Si[j],str);
      }	
      open=false;
      dispose();
      // Fired after dispose so listeners see the finished string; Cancel and closing fire nothing,
      // leaving ResStr null.
      fireSymEv();
    });

  } //SymbResx

  /**
   * Returns the token at the first VarIdent at or after StartPos, running to the first character
   * outside letters, digits, "_" and "-" or to the end of the text. It returns null when no
   * VarIdent is left. The scan starts one past the match, which fits the one-character "&". For
   * "x=&id1;" it returns "&id1".
   */
  private String FindNextVar(String Is, String VarIdent, int StartPos) {
    String ValidStr="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_-";
    int Sp;
    int end   = -1;
    Sp = FindVar(Is,VarIdent,StartPos);  
    if (Sp >=0) {
      int len   = Is.length();
      for (int i=Sp+1;i<len;i++) {
        if (!ValidStr.contains(Is.substring(i,i+1))) {
          end=i;
          break;
        }
      }
      if (end >= 0) {
        return Is.substring(Sp,end);
      }	else {
        return Is.substring(Sp);
      }
    } else {
      return null;
    }
  }
  
  private int FindVar(String Is, String VarIdent, int StartPos) { 
    return Is.indexOf(VarIdent,StartPos);
  }

  /**
   * Replaces each match of Kwd that no name character follows. For Is "&ab &abc", Kwd "&ab" and
   * Rep "5": the match at 0 is followed by a space, so the text becomes "5 &abc" and the search
   * resumes at 1. The match at 2 is followed by "c" and is skipped, and "5 &abc" is returned. A
   * match at the very end of the text is always replaced.
   */
  private String ReplString(String Is, String Kwd, String Rep) {

    String ValidStr = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_-";
    int Kwdl = Kwd.length();
    int Sp = 0;
    int strt = 0;
    boolean skip;
    
    while (true) {
      skip = false;
      Sp = Is.indexOf(Kwd,strt);
      if (Sp < 0) return Is;
      // Moving on by one past a skipped match; past a replacement the search goes on behind Rep,
      // so a Rep that contains Kwd is not replaced again.
      strt = Sp + 1;
      
      if (Sp+Kwd.length() < Is.length()) {
        String nextCh = Is.substring(Sp+Kwd.length(),1+Sp+Kwd.length());
        // avoid as in e.g. &abc &abcd
        if (ValidStr.contains(nextCh)) {
          skip = true;
        }
      }
      if (!skip) {
        Is = Is.substring(0,Sp)+Rep+Is.substring(Sp+Kwdl);
        strt = Sp + Rep.length();
      }
    } // while 
  }
  
  public void SymAction() {
    System.out.println("xx");
  }

  public void addSymListener(SymListener listener){
    listenerList.add(SymListener.class,listener);
  }

  public void removeSymListener(SymListener listener){
    listenerList.remove(SymListener.class,listener);
  }
  
  /**
   * The event's source is the root pane and its id is SYM_DONE; it carries ResStr as it stands
   * when fired.
   */
  protected void fireSymEv() {
    fireChgEvent(new SymEvent(root,SymEvent.SYM_DONE,ResStr));
  }

  protected void fireChgEvent(SymEvent ev){
    // The array holds class and listener in pairs, hence the step of two. Exceptions thrown by a
    // listener are caught and dropped, so later listeners still run.
    Object[] list= listenerList.getListenerList();

    for (int i=0;i<list.length;i+=2){

      Class <?> listenerClass= (Class) list[i];
      
      if (listenerClass==SymListener.class){
        try {

          SymListener listener=(SymListener)list[i+1];
          listener.SymAction(ev);

        }catch(Exception e){

        }
      }

    }
  }
  
  public int getVars() {
    return NVars;
  }
  
  public String getString() {
    return ResStr;
  }

  public boolean Open() {
    return open;
  }

  public JFrame getFrame(){
	  return this;
  }
}
