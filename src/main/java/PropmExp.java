/*
 * Builds the titled export-preferences panel, a GridBag grid of check boxes and label-and-field
 * pairs whose starting values come from Sui properties, and writes the edited values back on
 * request. The constructor places the grid in ExpPan, which callers add instead of this JPanel.
 * AppPropmExp is the write side: it first tries to create the export directory named in the path
 * field. It then puts each text field, and each check box as Y or N, under its SUI key. The check
 * box getters test for the same Y and N strings that AppPropmExp writes.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for export parameters; all layouts are done with GridBag*
 */
public class PropmExp extends JPanel {
    private static final long serialVersionUID = 1L;
    boolean fComponentsAdjusted = false;

    private JCheckBox ChLaunchXLS;
    private JCheckBox ChDelf;
    private JCheckBox ChEmpty;
    private JLabel LDelChar;
    private JLabel LCDelChar;
    private JLabel LXLSLaunchCmd;
    private JLabel LTmpDelCmd;
    private JLabel LCSVFileSuff;

    private javax.swing.JTextField TXLSLaunchCmd;
    private javax.swing.JTextField TTmpDelCmd;
    private javax.swing.JTextField TDelChar;
    private javax.swing.JTextField TCDelChar;
    private javax.swing.JTextField TCSVFileSuff;
    private javax.swing.JTextField TSuiEPath;
    private JLabel LSuiEPath;

    private JPanel ExpPanel;

    /**
     * Built with the object and filled by the constructor. This is the panel to place on screen,
     * not the PropmExp instance.
     */
    public JPanel ExpPan = new JPanel(); // master panel

    /** This method initializes this. */
    public PropmExp() {
        super();

        ExpPan.setLayout(new BorderLayout());
        ExpPan.add(BorderLayout.CENTER, getExpPanel());
    }

    public JPanel getExpPan() {
        return ExpPan;
    }

    private JPanel getExpPanel() {
        // Each getter called from here creates a new component and overwrites its field, and
        // AppPropmExp reads those fields. Building the grid twice would therefore leave
        // AppPropmExp reading controls that are not shown.
        ExpPanel = new JPanel(new GridBagLayout());
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        ExpPanel.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(0, 0, 0, 0);

        // Rows start at 1, and GridBagLayout gives the empty row 0 no height. Rows 1, 2 and 8 hold
        // a lone check box in column 0, and the other rows hold a label in column 0 with its field
        // in column 1.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        ExpPanel.add(getChLaunchXLS(), gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        ExpPanel.add(getChDelf(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        ExpPanel.add(getLXLSLaunchCmd(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 3;
        ExpPanel.add(getTXLSLaunchCmd(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 4;
        ExpPanel.add(getLTmpDelCmd(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 4;
        ExpPanel.add(getTTmpDelCmd(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 5;
        ExpPanel.add(getLCSVFileSuff(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 5;
        ExpPanel.add(getTCSVFileSuff(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 6;
        ExpPanel.add(getLDelChar(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 6;
        ExpPanel.add(getTDelChar(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 7;
        ExpPanel.add(getLCDelChar(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 7;
        ExpPanel.add(getTCDelChar(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 8;
        ExpPanel.add(getChEmpty(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 9;
        ExpPanel.add(getLSuiEPath(), gbc);

        gbc.gridx = 1;
        gbc.gridy = 9;
        ExpPanel.add(getTSuiEPath(), gbc);

        ExpPanel.setBorder(BorderFactory.createTitledBorder("Export Preferences"));

        return ExpPanel;
    }

    /**
     * Reads every field directly, so it must run after the constructor has built them. In this
     * program, PropmAll's OK and Apply handlers call it.
     */
    public void AppPropmExp() {

        // mkdir creates only the last element of the path, so a path whose parent is missing stays
        // absent. mkdir's false result is ignored, any exception is swallowed, and the properties
        // below are written either way.
        try {
            File Dir = new File(TSuiEPath.getText());
            if (!Dir.exists()) {
                Dir.mkdir();
            } // create directory if it does'nt exist
        } catch (Exception e) {
            ;
        }

        Sui.PutAppProp("SUI.DEFSUIEPATH", TSuiEPath.getText());
        Sui.PutAppProp("SUI.DELCHAR", TDelChar.getText());
        Sui.PutAppProp("SUI.CDELCHAR", TCDelChar.getText());
        Sui.PutAppProp("SUI.XLSLAUNCHCMD", TXLSLaunchCmd.getText());
        Sui.PutAppProp("SUI.TMPDELCMD", TTmpDelCmd.getText());
        Sui.PutAppProp("SUI.CSVFILESUFF", TCSVFileSuff.getText());

        // Each check box maps to Y when selected and N otherwise, the two values its getter tests
        // for when the panel is rebuilt.
        if (ChLaunchXLS.isSelected()) {
            Sui.PutAppProp("SUI.LAUNCHXLS", "Y");
        } else {
            Sui.PutAppProp("SUI.LAUNCHXLS", "N");
        }

        if (ChDelf.isSelected()) {
            Sui.PutAppProp("SUI.DELF", "Y");
        } else {
            Sui.PutAppProp("SUI.DELF", "N");
        }

        if (ChEmpty.isSelected()) {
            Sui.PutAppProp("SUI.CSVEMPTY", "Y");
        } else {
            Sui.PutAppProp("SUI.CSVEMPTY", "N");
        }

    }

    // *********************
    // Export Windows Pane

    /**
     * This method initializes ChLaunchXLS
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getChLaunchXLS() {
        ChLaunchXLS = new JCheckBox("Lauch XLS file");
        ChLaunchXLS.setPreferredSize(new java.awt.Dimension(190, 25));
        // If GetAppProp returns null for SUI.LAUNCHXLS, trim throws and the handler leaves the box
        // clear. Only a value that trims to exactly Y selects it, so " Y " does but "y" does not,
        // because equals is case-sensitive.
        try {
            if (Sui.GetAppProp("SUI.LAUNCHXLS").trim().equals("Y")) {
                ChLaunchXLS.setSelected(true);
            }
        } catch (NullPointerException x) {
            ChLaunchXLS.setSelected(false);
        }
        ChLaunchXLS.setToolTipText("Indicate if Excel is automatically launched");
        return ChLaunchXLS;
    }

    /**
     * This method initializes ChDelf
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getChDelf() {
        ChDelf = new JCheckBox("Delete temporary files at start up");
        ChDelf.setPreferredSize(new java.awt.Dimension(190, 25));
        // Differs from the launch flag when the key is missing: a null value reaches the handler,
        // which selects the box. Any present value other than a trimmed Y leaves the box clear.
        try {
            if (Sui.GetAppProp("SUI.DELF").trim().equals("Y")) {
                ChDelf.setSelected(true);
            }
        } catch (NullPointerException x) {
            ChDelf.setSelected(true);
        }
        ChDelf.setToolTipText("Delete temporary files");

        return ChDelf;
    }

    /**
     * This method initializes ChEmpty
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getChEmpty() {
        ChEmpty = new JCheckBox("First row empty in CSV");
        ChEmpty.setPreferredSize(new java.awt.Dimension(190, 25));
        // The test is inverted here: only a trimmed N clears the box. Every other value selects
        // it, including a missing key through the handler, so for example "Y" and "X" both give a
        // selected box.
        try {
            if (Sui.GetAppProp("SUI.CSVEMPTY").trim().equals("N")) {
                ChEmpty.setSelected(false);
            } else {
                ChEmpty.setSelected(true);
            }
        } catch (NullPointerException x) {
            ChEmpty.setSelected(true);
        }
        ChEmpty.setToolTipText("Empty firs row in CSV file");
        return ChEmpty;
    }

    /**
     * This method initializes LXLSLaunchCmd
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLXLSLaunchCmd() {
        LXLSLaunchCmd = new JLabel("XLS file launch cmd:");
        LXLSLaunchCmd.setToolTipText("Native OS command to launch XLS files");

        return LXLSLaunchCmd;
    }

    /**
     * This method initializes LTmpDelCmd
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLTmpDelCmd() {
        LTmpDelCmd = new JLabel("Delete command:");
        LTmpDelCmd.setToolTipText("Native OS command to delete files");

        return LTmpDelCmd;
    }

    /**
     * This method initializes LDelChar
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLDelChar() {
        LDelChar = new JLabel("CSV delimiter char:");
        LDelChar.setToolTipText("CSV delmiter character, normally , or ;");

        return LDelChar;
    }

    /**
     * This method initializes LCDelChar
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLCDelChar() {
        LCDelChar = new JLabel("CSV character delimiter char:");
        LCDelChar.setToolTipText("CSV string delmiter character, normally '");

        return LCDelChar;
    }

    /**
     * This method initializes LCSVFileSuff
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLCSVFileSuff() {
        LCSVFileSuff = new JLabel("CSV file suffix:");
        LCSVFileSuff.setToolTipText("File suffix for CSV files, normally CSV");

        return LCSVFileSuff;
    }

    /**
     * This method initializes TXLSLaunchCmd
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTXLSLaunchCmd() {
        TXLSLaunchCmd = new javax.swing.JTextField(10);
        // Each text field getter passes a second argument to GetAppProp along with the key. The
        // returned value becomes the field's starting text, and AppPropmExp later writes the field
        // back under the same key.
        TXLSLaunchCmd.setText(Sui.GetAppProp("SUI.XLSLAUNCHCMD", "cmd /c start"));
        return TXLSLaunchCmd;
    }

    /**
     * This method initializes TTmpDelCmd
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTTmpDelCmd() {
        TTmpDelCmd = new javax.swing.JTextField(10);
        TTmpDelCmd.setText(Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del"));
        return TTmpDelCmd;
    }

    /**
     * This method initializes TDelChar
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTDelChar() {
        // Two columns are sized for a single delimiter character, but nothing limits the length,
        // and AppPropmExp writes the text as typed.
        TDelChar = new javax.swing.JTextField(2);
        TDelChar.setText(Sui.GetAppProp("SUI.DELCHAR", ","));
        return TDelChar;
    }

    /**
     * This method initializes TCDelChar
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTCDelChar() {
        TCDelChar = new javax.swing.JTextField(2);
        TCDelChar.setText(Sui.GetAppProp("SUI.CDELCHAR", "'"));
        return TCDelChar;
    }

    /**
     * This method initializes TCSVFileSuff
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTCSVFileSuff() {
        TCSVFileSuff = new javax.swing.JTextField(3);
        TCSVFileSuff.setText(Sui.GetAppProp("SUI.CSVFILESUFF", "CSV"));
        return TCSVFileSuff;
    }

    /**
     * This method initializes TSuiEPath
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTSuiEPath() {
        TSuiEPath = new javax.swing.JTextField(10);
        // Fetches the general working path first, so it can be handed to GetAppProp as the second
        // argument for SUI.DEFSUIEPATH.
        String WorkPath = Sui.GetAppProp("SUI.DEFSUIPATH"); // get SUI working
                                                     // path
        TSuiEPath.setText(Sui.GetAppProp("SUI.DEFSUIEPATH", WorkPath));
        return TSuiEPath;
    }

    /**
     * This method initializes LSuiEPath
     * 
     * @return javax.swing.JLabel
     */

    private JLabel getLSuiEPath() {
        LSuiEPath = new JLabel("Sui export data path:");

        return LSuiEPath;
    }

}
