import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTextField;

/**
 * This is the GUI to resolve symbolic variables.
 * Some Logic was added only to protect queries with
 * quoted ampersands.
 */
public class SymbRes extends JFrame{  
  private static final long serialVersionUID = 1L;
  private final String[] Si;
  private int NVars;
  private String ResStr; 
  private JTextField[] Fld;
  private boolean open =true;
  
  /**
   * Runs three passes over InStr: "&&name" from stored values, "/&x" unprotecting, then collects
   * remaining "&name" tokens for the dialog.
   */
  SymbRes(String InStr) {

    boolean more=true;
    String Str;
    String Var;
    int i; 
    int j=0;
    int StrtPos=0;
    
    /* need to check for first expansion */
    Var = "&&";
    StrtPos=FindVar(InStr,Var,0);
    if (StrtPos < 0) more = false;
    while (more) {
      Str = FindNextVar(InStr,Var,StrtPos);
      // Length above 2 means at least one name character after the two-character marker.
      if (Str!=null && Str.length() > 2) {
        StrtPos=FindVar(InStr,Str,StrtPos);
        String TmpVar = Str.substring(2);
        String Prop = Sui.GetTmpProp(TmpVar, null);
        if (Prop== null) {
        	// With no stored value, "&&abc" drops one ampersand and becomes "&abc", so the later
        	// pass asks for it.
        	Prop = Str.substring(1);
        }
        InStr=new ParseSQL().ReplString(InStr, Str, Prop);
        // the next search begins where the replacement ends
        StrtPos=StrtPos+Prop.length();
        
      } else {
        more = false;
      }
    } // while more
    ResStr = InStr;
    
    // protect &
    more = true;
    Str = "";
    Var = "/&";
    StrtPos=FindVar(InStr,Var,0);
    if (StrtPos < 0) more = false;
    while (more) {
      Str = FindNextVar(InStr,Var,StrtPos);
      if (Str!=null && Str.length() > 2) {
        StrtPos=FindVar(InStr,Str,StrtPos);
        // The result keeps "&x" for "/&x"; the text searched for tokens below keeps only "x", so
        // a protected name is not asked for.
        ResStr = ResStr.replace(Str, Str.substring(1));
        InStr = InStr.replace(Str, Str.substring(2));
      } else {
        more = false;
      }
    } // while more
    
    final Container cont;    
    final JRootPane root;
    
    setResizable(false);
    setTitle("Symbolic Variable Resoloution");
    cont = getContentPane();
    root = getRootPane();
    
    more = true;
    NVars=-1;
    Var = "&";
    StrtPos=FindVar(InStr,Var,0);
    // Holds at most 100 distinct tokens; a 101st throws ArrayIndexOutOfBoundsException.
    Si = new String[100];
    while (more) { 
      try {
        Str = FindNextVar(InStr,Var,StrtPos);                                 
      } catch (NullPointerException x) {
        more = false;
      }
      
      boolean dup=false;
      if (Str != null) {
        for (j=0;j<=NVars;j++) {
          if (Str.equals(Si[j])) {
            dup = true;
            break;
          }
        }
      }
      if (!dup) {
        NVars++;
        // The final null from the search is stored too, at the index one past the real tokens, so
        // NVars ends as their count; fields are built for indexes 0 to NVars-1.
        Si[NVars] = Str;
      }
      if (Str!=null) {
        // the next search begins right behind this token, so "&a&b" gives both
        StrtPos=FindVar(InStr,Str,StrtPos)+Str.length();
      } else {
        more = false;
      }
    } // while more
    
    // NVars of 0 means no token was found, so the frame closes without being shown.
    if (NVars<=0) {
      open=false;
      dispose();
      return;
    }
    
    cont.setLayout(null);
    final JLabel[] lab = new JLabel[NVars];    
    Fld =new JTextField[NVars];

    for (i=0;i<NVars;i++) {
      lab[i] = new JLabel();
      lab[i].setText(Si[i].substring(1));
      cont.add(lab[i]);
      lab[i].setBounds(8,5+25*i,150,24);
      
      Fld[i] = new JTextField();
      Fld[i].setText(Sui.GetTmpProp(Si[i].substring(1).trim()," "));
      // A single space marks "not set" in the temporary store, falling back to the application
      // properties.
      if (Fld[i].getText().equals(" ")) Fld[i].setText(Sui.GetAppProp(Si[i].substring(1).trim()," "));
      cont.add(Fld[i]);

      Fld[i].setBounds(170,5+25*i,150,24);
    }
    
    final JButton BU_OK = new JButton("OK");
    cont.add(BU_OK);
    BU_OK.setBounds(30,25+25*NVars,130,30);
    root.setDefaultButton(BU_OK);
    
    final JButton BU_Cancel = new JButton("Cancel");
    cont.add(BU_Cancel);
    BU_Cancel.setBounds(180,25+25*NVars,130,30);

    setSize(350,28*NVars+90);               
    
    //Install window listener to catch title bar close 
    this.addWindowListener(new WindowAdapter() { 
        @Override
        public void windowClosing(WindowEvent we){ 
          ResStr=null;
          open=false;
          dispose();
        }
      });

    BU_Cancel.addActionListener(e -> {
      ResStr=null;
      open=false;
      dispose();
    });
    
    BU_OK.addActionListener(e -> {
      String str;
      for (int j1=0;j1<NVars;j1++) {
        str=Fld[j1].getText().trim();
        try {
          Sui.PutTmpProp(Si[j1].substring(1).trim(),str);
        } catch (StringIndexOutOfBoundsException g) {
          System.out.println(g.toString());
        }
        // Whole-token replace, so "&ab" leaves "&abc" alone.
        ResStr=new ParseSQL().ReplString(ResStr, Si[j1], str);
      }	
      open=false;
      dispose();
    });                      

  } //SymbRes

  private String FindNextVar(String Is, String VarIdent, int StartPos) {
    String ValidStr="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_-";
    int Sp;
    int Varlen;
    int end=-1;
    Varlen=VarIdent.length();
    Sp=FindVar(Is,VarIdent,StartPos);  
    if (Sp >=0) {
      int len=Is.length();
      // Token runs from the marker until the first character outside letters, digits, '_' and '-';
      // example "&id,x" gives "&id".
      for (int i=Sp+Varlen;i<len;i++) {
        if (!ValidStr.contains(Is.substring(i,i+1))) {
          end=i;
          break;
        }
      }
      if (end>=0) {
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
  
  int getVars() {
    return NVars;
  }
  
  public String getString() {
    return ResStr;
  }
  
  public boolean Open() {
    return open;
  }
}
