/*
 * Builds the "Sheet Preferences" form: login, connection and SQL option groups stacked in one
 * BorderLayout panel that callers fetch with getQryPan(). The constructor builds the three groups.
 * Each group builder calls one private getter per component, and each getter creates a new Swing
 * component, stores it in its field and returns it. Only the user id, password, auto-connect flag
 * and isolation level are pre-filled, from Sui application properties. The rest start blank or at
 * "None". Nothing here reads the controls back or writes any property.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PropmSheet extends JPanel
{ 
private static final long serialVersionUID = 1L;

// fields for Sheet Prefs
private JCheckBox ChSQLToUcase;
private JCheckBox ChVarSubs;
private JCheckBox ChExMarkedSqlO;
private JCheckBox ChAutoc;

// Login Prefs 
private JLabel LUid;
private JLabel LPw;
private JTextField TUid;
private JPasswordField TPw;

private JLabel LIsoLev;
private JLabel LSQLDelim;
private JLabel LCommStrt;
private javax.swing.JComboBox<String> BIsoLev;
private JTextField TSQLDelim;
private JTextField TCommStrt;

// Panels
private JPanel SQLPanel;
/**
 * All three groups go into this panel, not into the PropmSheet panel itself, so a container must
 * add getQryPan() (or this field) to show the form. Both give the same instance.
 */
public JPanel QryPan = new JPanel();
private JPanel LoginPanel; 
private JPanel ConnectionPanel; 

private javax.swing.JComboBox<String> UrlBox;
private javax.swing.JComboBox<String> DriverBox;
private JLabel LDriver;
private JLabel LURL;


// -------------------------------------------------
//                       PropmSheet     
// -------------------------------------------------
 public PropmSheet()
    {
     QryPan.setLayout(new BorderLayout());
  
     // Each get...Panel call builds a new panel and new child components and overwrites their
     // fields. The constructor runs them once. A second call would leave the fields pointing at
     // components that are not in QryPan.
     QryPan.add("North",getLoginPanel());
     QryPan.add("Center",getConnectionPanel());
     QryPan.add("South",getSQLPanel());
     
    }

// -------------------------------------------------
//                       getQryPan     
// -------------------------------------------------
 public JPanel getQryPan()
    {
        return QryPan;
    }

// -------------------------------------------------
//                       getLoginPanel     
// -------------------------------------------------
private JPanel getLoginPanel()
{
 LoginPanel = new JPanel(new GridBagLayout());
 GridBagLayout gb = new GridBagLayout();
 GridBagConstraints gbc = new GridBagConstraints();
 // The GridBagLayout given to the JPanel constructor is replaced here by gb, which is the one that
 // manages this panel.
 LoginPanel.setLayout(gb);
 // NORTHWEST keeps each component at the top-left of its cell when the cell is larger than the
 // component.
 gbc.anchor = GridBagConstraints.NORTHWEST;
  
 gbc.gridx = 0;
 gbc.gridy = 0;
 // GridBagLayout copies the constraints when a component is added, so reusing one gbc and changing
 // only gridx/gridy between adds places each component in its own cell.
 LoginPanel.add(getLUid(),gbc);

 gbc.gridx = 1;
 gbc.gridy = 0;
 LoginPanel.add(getTUid(),gbc);
 
 gbc.gridx = 0;
 gbc.gridy = 1;
 LoginPanel.add(getLPw(),gbc); 

 gbc.gridx = 1;
 gbc.gridy = 1;
 LoginPanel.add(getTPw(),gbc);

 gbc.gridx = 2;
 gbc.gridy = 1;
 // The auto-connect checkbox sits in column 2 of the password row, to the right of the password
 // field.
 LoginPanel.add(getChAutoc(),gbc);
  
 LoginPanel.setBorder( BorderFactory.createTitledBorder("Login StartUp Preferences"));
 
 return LoginPanel;
}

// -------------------------------------------------
//                      getConnectionPanel     
// -------------------------------------------------
private JPanel getConnectionPanel()
{
 ConnectionPanel = new JPanel(new GridBagLayout());
 GridBagLayout gb = new GridBagLayout();
 GridBagConstraints gbc = new GridBagConstraints();
 ConnectionPanel.setLayout(gb);
 gbc.anchor = GridBagConstraints.NORTHWEST;
  
 gbc.gridx = 0;
 gbc.gridy = 0;
 // The connection group is a single row: driver label and box in columns 0-1, URL label and box in
 // columns 2-3.
 ConnectionPanel.add(getLDriver(),gbc);

 gbc.gridx = 1;
 gbc.gridy = 0;
 ConnectionPanel.add(getDriverBox(),gbc);
 
 gbc.gridx = 2;
 gbc.gridy = 0;
 ConnectionPanel.add(getLURL(),gbc); 

 gbc.gridx = 3;
 gbc.gridy = 0;
 ConnectionPanel.add(getURLBox(),gbc);


 ConnectionPanel.setBorder( BorderFactory.createTitledBorder("Connection Preferences"));
 
 return ConnectionPanel;
}

// -------------------------------------------------
//                       getSQLPanel     
// -------------------------------------------------
private JPanel getSQLPanel()
{
 SQLPanel = new JPanel(new GridBagLayout());
 GridBagLayout gb = new GridBagLayout();
 GridBagConstraints gbc = new GridBagConstraints();
 SQLPanel.setLayout(gb);
 // WEST centres each component vertically and left-aligns it in its cell, and zero insets leave no
 // gap between rows.
 gbc.anchor = GridBagConstraints.WEST;
 gbc.insets = new Insets(0, 0, 0, 0);
 gbc.gridx = 0;
 gbc.gridy = 0;
 SQLPanel.add(getChSQLToUcase(),gbc);

 gbc.gridx = 1;
 gbc.gridy = 0;
 SQLPanel.add(getChVarSubs(),gbc);
 
 gbc.gridx = 0;
 gbc.gridy = 1;
 // Row 1 holds only one checkbox, in column 0. Rows 2 to 4 below each pair a label in column 0
 // with its input in column 1.
 SQLPanel.add(getChExMarkedSqlO(),gbc);

 gbc.gridx=0;
 gbc.gridy = 2;
 SQLPanel.add(getLIsoLev(),gbc);
 
 gbc.gridx=1;
 gbc.gridy = 2;
 SQLPanel.add(getBIsoLev(),gbc);
   

 gbc.gridx=0;
 gbc.gridy = 3;
 SQLPanel.add(getLSQLDelim(),gbc);
 
 gbc.gridx=1;
 gbc.gridy = 3;
 SQLPanel.add(getTSQLDelim(),gbc);
    
 gbc.gridx=0;
 gbc.gridy = 4;
 SQLPanel.add(getLCommStrt(),gbc);
 
 gbc.gridx=1;
 gbc.gridy = 4;
 SQLPanel.add(getTCommStrt(),gbc);
 SQLPanel.setBorder( BorderFactory.createTitledBorder("SQL Preferences"));
 return SQLPanel;
}

// -------------------------------------------------
//                       getChAutoc     
// -------------------------------------------------
private JCheckBox getChAutoc()
{
  ChAutoc = new JCheckBox("Auto connect");
  ChAutoc.setFont(new Font("Dialog", Font.PLAIN, 10));
  ChAutoc.setPreferredSize(new java.awt.Dimension(90, 25));
 // The box is ticked only when SUI.AUTOC equals "Y" exactly after trimming, so "y" or "Yes" leave
 // it clear. If the single-argument lookup yields null, trim throws NullPointerException and the
 // catch leaves the box unselected.
 try
   {
   if (Sui.GetAppProp("SUI.AUTOC").trim().equals("Y")) ChAutoc.setSelected(true);
   } 
 catch (NullPointerException x) { ChAutoc.setSelected(false); }  
  return ChAutoc;
}

// -------------------------------------------------
//                      getTUid()      
// -------------------------------------------------
private JTextField getTUid()
{
  TUid = new JTextField(70);
  // The two-argument lookup returns "" when SUI.USERID is absent, so ui is never null here.
  String ui = Sui.GetAppProp("SUI.USERID","");
  // An empty stored id, or one equal to the literal "sxxxxx", is replaced by the OS login from the
  // user.name system property. If that property is also missing, the field stays empty.
  if ( ui.equals("") || ui.equals("sxxxxx")) 
        ui = System.getProperty("user.name","");  
  TUid.setText(ui);
  // The fixed 90x20 minimum, maximum and preferred sizes decide the field's width in the grid, not
  // the 70-column hint passed to the constructor.
  TUid.setMinimumSize(new java.awt.Dimension(90, 20));
  TUid.setMaximumSize(new java.awt.Dimension(90, 20));
  TUid.setPreferredSize(new java.awt.Dimension(90, 20)); 
  return TUid;
}

// -------------------------------------------------
//                      getTPw      
// -------------------------------------------------
private JPasswordField getTPw()
{
  TPw = new JPasswordField(8);
  // The field is pre-filled with the stored SUI.PW value, or left empty when the property is
  // absent.
  TPw.setText(Sui.GetAppProp("SUI.PW",""));
  TPw.setMinimumSize(new java.awt.Dimension(90, 20));
  TPw.setMaximumSize(new java.awt.Dimension(90, 20));
  TPw.setPreferredSize(new java.awt.Dimension(90, 20)); 
  return TPw;
}

// -------------------------------------------------
//                      getLUid     
// -------------------------------------------------
private JLabel getLUid()
{
  // The trailing spaces widen the label, and so column 0 of the login grid, which both labels
  // share.
  LUid = new JLabel("Userid:               ");
  LUid.setFont(new Font("Dialog", Font.PLAIN, 10));
  return LUid;
}
// -------------------------------------------------
//                      getLPw     
// -------------------------------------------------
private JLabel getLPw()
{
  LPw = new JLabel("Password:              ");
  LPw.setFont(new Font("Dialog", Font.PLAIN, 10));
  return LPw;
}
// -------------------------------------------------
//                      getChSQLToUcase     
// -------------------------------------------------
private JCheckBox getChSQLToUcase() 
{
  ChSQLToUcase = new JCheckBox("SQL to upper case");
  ChSQLToUcase.setFont(new Font("Dialog", Font.PLAIN, 10));
  ChSQLToUcase.setPreferredSize(new java.awt.Dimension(190, 25));
  return ChSQLToUcase;
}
// -------------------------------------------------
//                      getChVarSubs     
// -------------------------------------------------
private JCheckBox getChVarSubs() 
{
  ChVarSubs = new JCheckBox("Variable Substitution");
  ChVarSubs.setFont(new Font("Dialog", Font.PLAIN, 10));
  ChVarSubs.setPreferredSize(new java.awt.Dimension(190, 25));
  return ChVarSubs;
}
// -------------------------------------------------
//                      getChExMarkedSqlO     
// -------------------------------------------------
private JCheckBox getChExMarkedSqlO() 
{
  ChExMarkedSqlO = new JCheckBox("Selected SQL only");
  ChExMarkedSqlO.setFont(new Font("Dialog", Font.PLAIN, 10));
  ChExMarkedSqlO.setPreferredSize(new java.awt.Dimension(190, 25));
  return ChExMarkedSqlO;
}
// -------------------------------------------------
//                      getTSQLDelim     
// -------------------------------------------------
private JTextField getTSQLDelim()
{
  // The 4-column hint is overridden by the fixed 30x20 size. No stored value is loaded, so the
  // field starts empty, like TCommStrt.
  TSQLDelim = new JTextField(4);
  TSQLDelim.setMinimumSize(new java.awt.Dimension(30, 20));
  TSQLDelim.setMaximumSize(new java.awt.Dimension(30, 20));
  TSQLDelim.setPreferredSize(new java.awt.Dimension(30, 20)); 
  return TSQLDelim;
} 
// -------------------------------------------------
//                      getTCommStrt     
// -------------------------------------------------
private JTextField getTCommStrt()
{
  TCommStrt = new JTextField(4);
  TCommStrt.setMinimumSize(new java.awt.Dimension(30, 20));
  TCommStrt.setMaximumSize(new java.awt.Dimension(30, 20));
  TCommStrt.setPreferredSize(new java.awt.Dimension(30, 20)); 
  return TCommStrt;
} 
// -------------------------------------------------
//                      getLIsoLev     
// -------------------------------------------------
private JLabel getLIsoLev()
{
  LIsoLev = new JLabel("Isolation level:");
  LIsoLev.setFont(new Font("Dialog", Font.PLAIN, 10));
  return LIsoLev;  
}
// -------------------------------------------------
//                      getBIsoLev     
// -------------------------------------------------
private javax.swing.JComboBox<String> getBIsoLev()
{
  BIsoLev = new javax.swing.JComboBox<String>();
  
  // The item order matters: the loop below looks items up by index 0 to 4.
  BIsoLev.addItem("None");    
  BIsoLev.addItem("Uncommitted read");    
  BIsoLev.addItem("Committed read");    
  BIsoLev.addItem("Repeatable read");    
  BIsoLev.addItem("Serializable txn");    
  // Index 0, "None", is the default when no stored value matches.
  BIsoLev.setSelectedIndex(0);      
  
  int j;
  String tStr=Sui.GetAppProp("SUI.ISOLEV","None");  
      
  // Each item is compared with the stored SUI.ISOLEV text, and a match selects its index. For
  // example, "Repeatable read" selects index 3. The match is exact and case-sensitive, so an
  // unknown value leaves "None". The bound 5 must equal the number of addItem calls: with fewer
  // items, getItemAt returns null and equals throws.
  for (j=0;j<5;j++) 
        {
          if (BIsoLev.getItemAt(j).equals(tStr)) BIsoLev.setSelectedIndex(j);
        }  
  
  return BIsoLev;
}


// -------------------------------------------------
// getDriverBox, getLDriver, getLURL, getURLBox
// -------------------------------------------------

private javax.swing.JComboBox<String> getDriverBox()
   {
   DriverBox = new javax.swing.JComboBox<String>();  
   // The driver and URL boxes start with only "None". Nothing here fills them from properties.
   DriverBox.addItem("None");              
   return DriverBox;
   }

private JLabel getLDriver()
    {
        LDriver = new JLabel("   Driver :");
        LDriver.setFont(new Font("Dialog", Font.PLAIN, 10));
        return LDriver;
    }

private JLabel getLURL()
    {
        LURL = new JLabel("  URL:");
        LURL.setFont(new Font("Dialog", Font.PLAIN, 10));
        return LURL;
    }

private javax.swing.JComboBox<String> getURLBox()
    {
        UrlBox = new javax.swing.JComboBox<String>();      
        UrlBox.addItem("None");   
        return UrlBox;
    }

// -------------------------------------------------
//                      getLSQLDelim     
// -------------------------------------------------
private JLabel getLSQLDelim()
{
  LSQLDelim = new JLabel("SQL delimeter:");
  LSQLDelim.setFont(new Font("Dialog", Font.PLAIN, 10));
  return LSQLDelim;
}

// -------------------------------------------------
//                     getLCommStrt     
// -------------------------------------------------
private JLabel getLCommStrt()
{
  LCommStrt = new JLabel("SQL comment start:");
  LCommStrt.setFont(new Font("Dialog", Font.PLAIN, 10));
  return LCommStrt;
  
}

} // end of PropmSheet
