/*
 * Builds the miscellaneous section of the preferences dialog: four Y/N option boxes, a data
 * directory field with a folder picker button, and a look and feel selector, all preset from SUI.*
 * properties through Sui.GetAppProp. The constructor loads the button icon first, then stacks the
 * option panel above the path and look and feel panel in MiscPan, which callers get through
 * getMiscPan. AppPropmMisc writes the controls back under the same keys but does not call
 * Sui.StoreProp itself. TSuiPath is package-visible, so code in the same package can reach the
 * path field.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class PropmMisc extends JPanel
{

   private static final long serialVersionUID = 1L;
   boolean fComponentsAdjusted = false;

   private JCheckBox ChTbFilter;
   private JCheckBox ChScList;
   private JCheckBox ChPrinA;
   private JCheckBox ChFastConn;

   private javax.swing.JComboBox<String> BLF;

   /**
    * Created in getTSuiPath and filled either from SUI.DEFSUIPATH or by the folder chooser.
    */
   JTextField TSuiPath;
   private JLabel LSuiPath;
   private JLabel LLF;
   private JPanel MiscPanel;
   public JPanel MiscPan;

   private JPanel MiPanel;
   private int AltKey;
   protected GetImageIcon I = new GetImageIcon();
   protected ImageIcon leftI = new ImageIcon();

   private JButton BU_Left;

   public PropmMisc() {

      MiscPan = new JPanel();

      // The icon must be loaded before getMiscPanel runs, because getBU_Left builds the button
      // with leftI when it is first called there.
      leftI = I.GetImageIcon("open.png");

      MiscPan.setLayout(new BorderLayout());
      // getMiscPanel runs first, creating the picker button and attaching its listener; getMiPanel
      // then adds that same instance to the path row.
      MiscPan.add("North", getMiscPanel());
      MiscPan.add("Center", getMiPanel());

   }

   public JPanel getMiscPan() {

      return MiscPan;
   }

   private JPanel getMiscPanel()
   {

      MiscPanel = new JPanel(new GridBagLayout());

      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      MiscPanel.setLayout(gb);
      gbc.anchor = GridBagConstraints.EAST;
      gbc.insets = new Insets(0, 0, 0, 0);

      gbc.gridx = 0;
      gbc.gridy = 0;
      MiscPanel.add(getChTbFilter(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 0;
      MiscPanel.add(getChScList(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 1;
      MiscPanel.add(getChPrinA(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 1;
      MiscPanel.add(getChFastConn(), gbc);

      if (AltKey == 0) {
         MiscPanel.setBorder(BorderFactory.createTitledBorder("Misc. Preferences"));
      } else {
         MiscPanel.setBorder(BorderFactory.createTitledBorder("Misc. Preferences -Alt-" + AltKey + "-key"));
      }
      // Opens a chooser limited to directories and starting at Sui.GetDefPath. Only an approved
      // choice overwrites TSuiPath, so cancelling keeps the typed path. TSuiPath exists by the
      // time a click can happen, because the constructor builds getMiPanel right after this panel.
      getBU_Left().addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(final ActionEvent e) {

            JFileChooser fd = new JFileChooser(Sui.GetDefPath());
            fd.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fd.setAcceptAllFileFilterUsed(false);

            final int rc = fd.showOpenDialog(null);

            if (rc == JFileChooser.APPROVE_OPTION) {
               TSuiPath.setText(fd.getSelectedFile().toString());
            }

         }
      });

      return MiscPanel;
   }

   /**
    * Writes the four flags as Y or N, the path text as typed, and the chosen look and feel name.
    * It only puts values, and unlike AppPropmLogin it does not end with Sui.StoreProp.
    */
   public void AppPropmMisc() {

      if (ChTbFilter.isSelected())
         Sui.PutAppProp("SUI.TBFILTER", "Y");
      else
         Sui.PutAppProp("SUI.TBFILTER", "N");

      if (ChScList.isSelected())
         Sui.PutAppProp("SUI.SCHEMALIST", "Y");
      else
         Sui.PutAppProp("SUI.SCHEMALIST", "N");

      if (ChPrinA.isSelected())
         Sui.PutAppProp("SUI.PRINALL", "Y");
      else
         Sui.PutAppProp("SUI.PRINALL", "N");

      if (ChFastConn.isSelected())
         Sui.PutAppProp("SUI.FASTCONN", "Y");
      else
         Sui.PutAppProp("SUI.FASTCONN", "N");

      // Stored even when empty, and no directory is created here.
      Sui.PutAppProp("SUI.DEFSUIPATH", TSuiPath.getText());

      Sui.PutAppProp("SUI.LF", (String) BLF.getSelectedItem());

   }

   /**
    * This box and the next three are checked only when their property trims to Y. A null result
    * throws NullPointerException on trim, and the catch leaves the box unchecked.
    */
   private JCheckBox getChTbFilter()
   {
      String s = "Y";
      ChTbFilter = new JCheckBox("Table filter");
      ChTbFilter.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.TBFILTER").trim().equals(s)) {
            ChTbFilter.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChTbFilter.setSelected(false);
      }

      return ChTbFilter;
   }

   private JCheckBox getChScList()
   {
      String s = "Y";
      ChScList = new JCheckBox("Schema list");
      ChScList.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.SCHEMALIST").trim().equals(s)) {
            ChScList.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChScList.setSelected(false);
      }

      return ChScList;
   }

   private JCheckBox getChPrinA()
   {
      String s = "Y";
      ChPrinA = new JCheckBox("Always print query");
      ChPrinA.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.PRINALL").trim().equals(s)) {
            ChPrinA.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChPrinA.setSelected(false);
      }

      return ChPrinA;
   }

   private JCheckBox getChFastConn()
   {
      String s = "Y";
      ChFastConn = new JCheckBox("Enable fast connection");
      ChFastConn.setPreferredSize(new Dimension(190, 25));

      try {
         if (Sui.GetAppProp("SUI.FASTCONN").trim().equals(s)) {
            ChFastConn.setSelected(true);
         }
      } catch (NullPointerException x) {
         ChFastConn.setSelected(false);
      }

      return ChFastConn;
   }

   /**
    * Row 0 holds the path label, field and picker button; row 1 holds the look and feel label and
    * combo.
    */
   private JPanel getMiPanel()
   {
      MiPanel = new JPanel(new GridBagLayout());

      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      MiPanel.setLayout(gb);
      gbc.anchor = GridBagConstraints.NORTHWEST;

      gbc.gridx = 0;
      gbc.gridy = 0;
      MiPanel.add(getLSuiPath(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 0;
      MiPanel.add(getTSuiPath(), gbc);

      gbc.gridx = 2;
      gbc.gridy = 0;
      MiPanel.add(getBU_Left(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 1;
      MiPanel.add(getLLF(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 1;
      MiPanel.add(getBLF(), gbc);

      MiPanel.setBorder(BorderFactory.createTitledBorder("Misc Startup Preferences"));
      return MiPanel;
   }

   private JTextField getTSuiPath()
   {
      TSuiPath = new JTextField(20);
      // Set straight from SUI.DEFSUIPATH, with no default value supplied.
      TSuiPath.setText(Sui.GetAppProp("SUI.DEFSUIPATH"));

      return TSuiPath;
   }

   private JLabel getLSuiPath()
   {
      LSuiPath = new JLabel("Sui data path:               ");

      return LSuiPath;
   }

   private JLabel getLLF()
   {
      LLF = new JLabel("Look and feel:               ");

      return LLF;
   }

   /**
    * Lists every installed look and feel by name, and the lookup defaults to Metal.
    * setSelectedIndex(i) is valid because item i was added just before. If no name matches, the
    * combo keeps its first item, which JComboBox selects when the first entry is added.
    */
   private javax.swing.JComboBox<String> getBLF()
   {
      BLF = new javax.swing.JComboBox<String>();

      String lfName = Sui.GetAppProp("SUI.LF", "Metal");
      // A null result becomes empty, which matches no installed name, so the first item stays
      // selected.
      if (lfName == null)
         lfName = "";

      final UIManager.LookAndFeelInfo[] Lfa = UIManager.getInstalledLookAndFeels();

      // select the installed look and feel with the stored name, as Sui.setLF finds it
      for (int i = 0; i < Lfa.length; i++) {
         BLF.addItem(Lfa[i].getName());

         if (Lfa[i].getName().equals(lfName))
            BLF.setSelectedIndex(i);
      }
      return BLF;
   }

   /**
    * Created on the first call and reused afterwards, so the listener added in getMiscPanel and
    * the component placed in getMiPanel belong to the same button.
    */
   private JButton getBU_Left()
   {
      if (BU_Left == null) {
         BU_Left = new JButton(leftI);
         BU_Left.setPreferredSize(new Dimension(25, 25));
         BU_Left.setToolTipText("Add selected classpath");
      }

      return BU_Left;
   }

}
