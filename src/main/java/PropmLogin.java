/*
 * Builds the login and general startup section of the preferences dialog and writes its choices
 * back as application properties. The constructor stacks two titled GridBag panels into LoginPan,
 * which callers fetch through getLoginPan. Each getter that creates a control also stores it in a
 * field and preselects it from a SUI.* property read through Sui.GetAppProp. AppPropmLogin later
 * reads those same fields, puts each value back under the same key (Y/N flags or combo box
 * strings), and finishes with Sui.StoreProp. TSuiPath is not created here; AppPropmLogin reads it
 * only for the data directory step.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PropmLogin extends JPanel
{

   private static final long serialVersionUID = 1L;
   boolean fComponentsAdjusted = false;

   private JCheckBox ChAutoc;
   private JCheckBox ChFavBar;
   private JTextField TUid;
   private JPasswordField TPw;
   private javax.swing.JComboBox<String> BSizeH;
   private javax.swing.JComboBox<String> BSizeV;
   private javax.swing.JComboBox<String> MaxSheet;
   private javax.swing.JComboBox<String> BSizeFV;
   private JCheckBox ChKeepSVars;
   private JCheckBox ChWrap;
   private JCheckBox ChLoadAllDrivers;
   private JCheckBox ChFileTree;
   private JCheckBox ChRowNum;

   /**
    * Outer container with the login panel at the top and the startup panel in the center; it is
    * built once in the constructor and getLoginPan returns this same instance.
    */
   private final JPanel LoginPan = new JPanel();

   JTextField TSuiPath; // the data path field of the Misc tab, handed in by PropmAll

   public PropmLogin() {

      // getLoginPanel and getStartPanel also assign the control fields that AppPropmLogin reads,
      // so AppPropmLogin depends on this constructor having run.
      LoginPan.setLayout(new BorderLayout());
      LoginPan.add("North", getLoginPanel());
      LoginPan.add("Center", getStartPanel());
   }

   public JPanel getLoginPan() {

      return LoginPan;
   }

   /**
    * Lays out a two-row grid: user id label, field and Auto connect box on row 0, and password
    * label and field on row 1. The single GridBagConstraints object is reused; GridBagLayout
    * copies the constraints on each add, so later changes to gridx and gridy do not move
    * components already added.
    */
   private JPanel getLoginPanel()
   {
      JPanel loginPanel = new JPanel(new GridBagLayout());

      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      loginPanel.setLayout(gb);
      gbc.anchor = GridBagConstraints.NORTHWEST;

      gbc.gridx = 0;
      gbc.gridy = 0;
      loginPanel.add(getLUid(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 0;
      loginPanel.add(getTUid(), gbc);

      gbc.gridx = 2;
      gbc.gridy = 0;
      loginPanel.add(getChAutoc(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 1;
      loginPanel.add(getLPw(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 1;
      loginPanel.add(getTPw(), gbc);

      loginPanel.setBorder(BorderFactory.createTitledBorder("Login StartUp Preferences"));

      return loginPanel;
   }

   /**
    * Cells are placed by gridy, not by add order. Rows 0 and 1 hold vertical and horizontal size,
    * row 2 the session-vars and favourite bar boxes, and row 3 wrap and driver loading. Row 4
    * holds the sheet count with the file tree box in column 2, and row 5 the tree width with the
    * row number box in column 2.
    */
   private JPanel getStartPanel()
   {
      JPanel startPanel = new JPanel(new GridBagLayout());

      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      startPanel.setLayout(gb);
      gbc.anchor = GridBagConstraints.NORTHWEST;

      gbc.gridx = 0;
      gbc.gridy = 0;
      startPanel.add(getLInitV(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 0;
      startPanel.add(getSizeV(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 1;
      startPanel.add(getLInitH(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 1;
      startPanel.add(getSizeH(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 5;
      startPanel.add(getLSizeLF(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 5;
      startPanel.add(getSizeFV(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 2;
      startPanel.add(getChKeepSVars(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 2;
      startPanel.add(getChFavBar(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 3;
      startPanel.add(getChWrap(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 3;
      startPanel.add(getChLoadAllDrivers(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 4;
      startPanel.add(getLMaxSheet(), gbc);

      // gridy is still 4 from the previous cell, so the sheet combo and the file tree box share
      // row 4.
      gbc.gridx = 1;
      startPanel.add(getMaxSheet(), gbc);

      gbc.gridx = 2;
      startPanel.add(ShowFileTree(), gbc);

      // The row number box goes in column 2 of row 5, beside the tree width combo.
      gbc.gridy = 5;
      gbc.gridx = 2;
      startPanel.add(ShowRowNum(), gbc);

      startPanel.setBorder(BorderFactory.createTitledBorder("General Startup Preferences"));

      return startPanel;
   }

   /**
    * Copies every control's current state into the properties and then persists them. Check boxes
    * become Y or N, and combo boxes store the selected string; for example, choosing 80 in the
    * horizontal size box puts SUI.DSIZEH=80.
    */
   public void AppPropmLogin() {

      try {
    	  // mkdir creates only the last directory level. Any exception here, including one from an
    	  // unset TSuiPath, is ignored, so the property writes below still happen.
    	  File Dir = new File(TSuiPath.getText());
    	  if(Dir.exists() != true) Dir.mkdir(); // create the data directory if missing

      } catch (Exception ex) {
    	  ;
      }

      Sui.PutAppProp("SUI.USERID", TUid.getText());

      // The password is read as a plain String through the deprecated getText and passed as is
      // under SUI.PW.
      @SuppressWarnings("deprecation")
      String pw = TPw.getText();

      Sui.PutAppProp("SUI.PW", pw);

      if (ChAutoc.isSelected())
         Sui.PutAppProp("SUI.AUTOC", "Y");
      else
         Sui.PutAppProp("SUI.AUTOC", "N");

      // The casts hold because every combo box in this class is filled only with String items.
      Sui.PutAppProp("SUI.DSIZEH", (String) BSizeH.getSelectedItem());
      Sui.PutAppProp("SUI.DSIZEV", (String) BSizeV.getSelectedItem());
      Sui.PutAppProp("SUI.DSIZEFV", (String) BSizeFV.getSelectedItem());
      Sui.PutAppProp("SUI.MAXSHEET", (String) MaxSheet.getSelectedItem());

      if (ChKeepSVars.isSelected())
         Sui.PutAppProp("SUI.KEEPSVARS", "Y");
      else
         Sui.PutAppProp("SUI.KEEPSVARS", "N");

      // Besides recording the flag, this immediately adds or removes the favourites bar through
      // Sui. A failure there is ignored or only printed, and the flag is written either way.
      if (ChFavBar.isSelected()) {
         try {
            Sui.AddFavBar();
         } catch (Exception x) {
            ;
         }
         Sui.PutAppProp("SUI.FAVBAR", "Y");
      } else {
         try {
            Sui.RemoveFav();
            // Repaints this panel after the bar is removed.
            repaint();
         } catch (Exception x) {
            System.out.println("Gick \u00e5t skogen");
         }
         Sui.PutAppProp("SUI.FAVBAR", "N");
      }

      if (ChWrap.isSelected())
         Sui.PutAppProp("SUI.WRAP", "Y");
      else
         Sui.PutAppProp("SUI.WRAP", "N");

      if (ChLoadAllDrivers.isSelected())
         Sui.PutAppProp("SUI.LOADALL", "Y");
      else
         Sui.PutAppProp("SUI.LOADALL", "N");

      if (ChFileTree.isSelected())
         Sui.PutAppProp("SUI.SHOWFILETREE", "Y");
      else
         Sui.PutAppProp("SUI.SHOWFILETREE", "N");

      if (ChRowNum.isSelected())
         Sui.PutAppProp("SUI.SHOWROWNUM", "Y");
      else
         Sui.PutAppProp("SUI.SHOWROWNUM", "N");

      // Runs last so that every put above is included in what gets stored.
      Sui.StoreProp();

   }

   /**
    * Checked only when SUI.AUTOC trims to exactly Y. A null result makes trim throw
    * NullPointerException, and the catch leaves the box unchecked.
    */
   private JCheckBox getChAutoc()
   {
      String s = "Y";
      ChAutoc = new JCheckBox("Auto connect");
      ChAutoc.setPreferredSize(new Dimension(90, 25));

      try {
         if (Sui.GetAppProp("SUI.AUTOC").trim().equals(s)) {
            ChAutoc.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChAutoc.setSelected(false);
      }

      return ChAutoc;

   }

   /**
    * Falls back to the system user.name when the stored id is empty or the literal sxxxxx. The
    * minimum, maximum and preferred sizes are all fixed at 90x20, so those sizes, not the 70
    * columns, decide how wide the field is laid out.
    */
   private JTextField getTUid()
   {
      TUid = new JTextField(70);

      String ui = Sui.GetAppProp("SUI.USERID", "");
      if (Objects.equals(ui, "") || Objects.equals(ui, "sxxxxx")) {
         ui = System.getProperty("user.name", "");
      }

      TUid.setText(ui);
      TUid.setMinimumSize(new Dimension(90, 20));
      TUid.setMaximumSize(new Dimension(90, 20));
      TUid.setPreferredSize(new Dimension(90, 20));

      return TUid;
   }

   /**
    * Prefilled from SUI.PW with an empty default, and sized at 90x20 like the user id field.
    */
   private JPasswordField getTPw()
   {
      TPw = new JPasswordField(8);
      TPw.setText(Sui.GetAppProp("SUI.PW", ""));
      TPw.setMinimumSize(new Dimension(90, 20));
      TPw.setMaximumSize(new Dimension(90, 20));
      TPw.setPreferredSize(new Dimension(90, 20));

      return TPw;
   }

   private JLabel getLUid()
   {
      JLabel LUid = new JLabel("Userid:               ");

      return LUid;
   }

   private JLabel getLMaxSheet()
   {
      JLabel LMaxSheet = new JLabel("Number of Sheets");

      return LMaxSheet;
   }

   private JLabel getLPw()
   {
      JLabel LPw = new JLabel("Password:              ");

      return LPw;
   }

   private JLabel getLInitV()
   {
      JLabel LIV = new JLabel("Init. size, vert(%):");

      return LIV;
   }

   private JLabel getLInitH()
   {
      JLabel LIH = new JLabel("Init. size, horiz(%):");

      return LIH;
   }

   /**
    * Offers 50 to 100 percent in steps of 10. Index 1 (60) is preset, then replaced by the item
    * equal to SUI.DSIZEH, so an unlisted stored value such as 65 keeps 60. The loop bound 6 must
    * match the number of items added.
    */
   private javax.swing.JComboBox<String> getSizeH()
   {
      BSizeH = new javax.swing.JComboBox<String>();
      BSizeH.addItem("50");
      BSizeH.addItem("60");
      BSizeH.addItem("70");
      BSizeH.addItem("80");
      BSizeH.addItem("90");
      BSizeH.addItem("100");
      BSizeH.setSelectedIndex(1); // default

      String tStr = Sui.GetAppProp("SUI.DSIZEH", "60");
      for (int j = 0; j < 6; j++) {
         if (BSizeH.getItemAt(j).equals(tStr)) {
            BSizeH.setSelectedIndex(j);
         }
      }
      return BSizeH;
   }

   /**
    * Same scheme as getSizeH, for the vertical size under SUI.DSIZEV.
    */
   private javax.swing.JComboBox<String> getSizeV()
   {
      BSizeV = new javax.swing.JComboBox<String>();
      BSizeV.addItem("50");
      BSizeV.addItem("60");
      BSizeV.addItem("70");
      BSizeV.addItem("80");
      BSizeV.addItem("90");
      BSizeV.addItem("100");
      BSizeV.setSelectedIndex(1); // default

      String tStr = Sui.GetAppProp("SUI.DSIZEV", "60");
      for (int j = 0; j < 6; j++) {
         if (BSizeV.getItemAt(j).equals(tStr)) {
            BSizeV.setSelectedIndex(j);
         }
      }

      return BSizeV;
   }

   /**
    * Twelve tree widths from 150 to 500, and the loop bound 12 must match that count. Index 3
    * (225) survives only when the stored value matches no item. With SUI.DSIZEFV absent, the
    * default 200 matches index 2, so 200 is shown rather than 225.
    */
   private javax.swing.JComboBox<String> getSizeFV()
   {
      BSizeFV = new javax.swing.JComboBox<String>();
      BSizeFV.addItem("150");
      BSizeFV.addItem("175");

      BSizeFV.addItem("200");

      BSizeFV.addItem("225");

      BSizeFV.addItem("250");
      BSizeFV.addItem("275");

      BSizeFV.addItem("300");
      BSizeFV.addItem("325");

      BSizeFV.addItem("350");

      BSizeFV.addItem("400");
      BSizeFV.addItem("450");
      BSizeFV.addItem("500");

      BSizeFV.setSelectedIndex(3); // default

      String tStr = Sui.GetAppProp("SUI.DSIZEFV", "200");

      for (int j = 0; j < 12; j++) {
         if (BSizeFV.getItemAt(j).equals(tStr)) {
            BSizeFV.setSelectedIndex(j);
         }
      }

      return BSizeFV;
   }

   /**
    * Nine sheet counts, and the loop bound 9 must match. With SUI.MAXSHEET absent, the default 12
    * selects index 1, the same as the preset. A stored value not in the list, such as 20, also
    * keeps 12.
    */
   private javax.swing.JComboBox<String> getMaxSheet()
   {
      MaxSheet = new javax.swing.JComboBox<String>();
      MaxSheet.addItem("6");
      MaxSheet.addItem("12");

      MaxSheet.addItem("18");

      MaxSheet.addItem("24");

      MaxSheet.addItem("30");
      MaxSheet.addItem("36");

      MaxSheet.addItem("48");

      MaxSheet.addItem("60");

      MaxSheet.addItem("90");

      MaxSheet.setSelectedIndex(1); // default

      String tStr = Sui.GetAppProp("SUI.MAXSHEET", "12");

      for (int j = 0; j < 9; j++) {
         if (MaxSheet.getItemAt(j).equals(tStr)) {
            MaxSheet.setSelectedIndex(j);
         }
      }

      return MaxSheet;
   }

   private JLabel getLSizeLF()
   {
      JLabel LSizeFV = new JLabel("Initial Tree width:"
            + "               ");

      return LSizeFV;
   }

   /**
    * Same rule as Auto connect: only a value trimming to Y checks it, and null leaves it
    * unchecked.
    */
   private JCheckBox getChKeepSVars()
   {
      String s = "Y";
      ChKeepSVars = new JCheckBox("Connection vars. for each sheet");
      ChKeepSVars.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.KEEPSVARS").trim().equals(s)) {
            ChKeepSVars.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChKeepSVars.setSelected(false);
      }

      return ChKeepSVars;
   }

   /**
    * Here the default is reversed. The default Y makes an absent property show checked, and only a
    * value trimming to N unchecks it, so Y, blank or any other text all show checked.
    */
   private JCheckBox getChFavBar()
   {
      String s = "Y";
      ChFavBar = new JCheckBox("Show favorite query bar");
      ChFavBar.setPreferredSize(new Dimension(190, 25));

      try {
         if (!Sui.GetAppProp("SUI.FAVBAR", s).trim().equals("N")) {
            ChFavBar.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChFavBar.setSelected(false);
      }

      return ChFavBar;
   }

   /**
    * Checked when SUI.SHOWFILETREE trims to Y, and also when the lookup yields null, through the
    * catch. Any other value, such as N, leaves it unchecked.
    */
   private JCheckBox ShowFileTree()
   {
      String s = "Y";
      ChFileTree = new JCheckBox("Show File tree");
      ChFileTree.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.SHOWFILETREE").trim().equals(s)) {
            ChFileTree.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChFileTree.setSelected(true);
      }

      return ChFileTree;
   }

   /**
    * Same rule as the file tree box: Y or a null result checks it, and any other value leaves it
    * unchecked.
    */
   private JCheckBox ShowRowNum()
   {
      String s = "Y";
      ChRowNum = new JCheckBox("Show Row Numbers");
      ChRowNum.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.SHOWROWNUM").trim().equals(s)) {
            ChRowNum.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChRowNum.setSelected(true);
      }

      return ChRowNum;
   }

   /**
    * Checked for any value other than N. A null result takes the catch and unchecks it, so a
    * missing key and an explicit N both give an unchecked box, while Y or blank give a checked
    * one.
    */
   private JCheckBox getChWrap()
   {
      ChWrap = new JCheckBox("Wrap query text (req. restart)");
      ChWrap.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.WRAP").trim().equals("N")) {
            ChWrap.setSelected(false);
         } else {
            ChWrap.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChWrap.setSelected(false);
      }

      return ChWrap;
   }

   /**
    * Only a value trimming to Y checks it; N, other text and a null result all leave it unchecked.
    */
   private JCheckBox getChLoadAllDrivers()
   {
      ChLoadAllDrivers = new JCheckBox("Load All JDBC Drivers at startup");
      ChLoadAllDrivers.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.LOADALL").trim().equals("Y")) {
            ChLoadAllDrivers.setSelected(true);
         }else {
        	 ChLoadAllDrivers.setSelected(false);
         }
      } catch (NullPointerException x) {
         ChLoadAllDrivers.setSelected(false);
      }

      return ChLoadAllDrivers;
   }
}
