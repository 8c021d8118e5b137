/*
 * Builds a titled "Desktops" panel of connection settings, laid out as label-and-control pairs on
 * a GridBag grid: an alternate-key choice from 0 to 9, a prefix, a user id, a URL, a driver, a
 * maximum row count and two check boxes. The constructor places that grid in C1Pan, which callers
 * put on screen through getC1Pan, rather than in this JPanel itself. The user id is the only
 * control preloaded from the properties, from SUI.USERC1. GetUser is the only way its edited value
 * leaves the panel.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for connection parameters; all layouts are done with GridBag*
 */
public class PropmC1 extends JPanel {
    private static final long serialVersionUID = 1L;
    boolean fComponentsAdjusted = false;

    // Start Logon Pan
    private JLabel LUser;
    private JLabel LURL;
    private JLabel LDriver;
    private JLabel LMaxR;
    private JComboBox<String> BURL;
    private JComboBox<String> BAlt;
    private JComboBox<String> BDriver;
    private javax.swing.JTextField TUser;
    private javax.swing.JTextField TPre;
    private javax.swing.JTextField TMaxR;
    private JPanel C1Panel;
    /**
     * Created with the object and filled by the constructor. Callers must add this panel, since
     * the PropmC1 instance itself has no children.
     */
    public JPanel C1Pan = new JPanel();
    private JCheckBox ChTbFlt;
    private JCheckBox ChScL;

    // End Logon Pan

    /** This method initializes this. */
    public PropmC1() {
        super();
        C1Pan.setLayout(new BorderLayout());
        C1Pan.add(BorderLayout.CENTER, getC1Panel());
    }

    public JPanel getC1Pan() {
        return C1Pan;
    }

    /** The user id as edited, for SUI.USERC1. */
    String GetUser() {
        // Reads TUser directly and keeps no copy, so each call reflects the text at that moment.
        return TUser.getText();
    }

    private JPanel getC1Panel() {
        // Each getX helper below builds a fresh component and overwrites its field, so each is
        // called exactly once, from here. Calling one again would leave the field pointing at a
        // component that is not on the panel.
        C1Panel = new JPanel(new GridBagLayout());
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        C1Panel.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(0, 0, 0, 0);

        // Column 0 holds the labels and column 1 their controls, one pair per row for rows 0 to 5.
        // Row 6 places the two check boxes side by side.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        C1Panel.add(getLAlt(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        C1Panel.add(getBAlt(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        C1Panel.add(getLPre(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        C1Panel.add(getTPre(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        C1Panel.add(getLUser(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 2;
        C1Panel.add(getTUser(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        C1Panel.add(getLURL(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 3;
        C1Panel.add(getBURL(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 4;
        C1Panel.add(getLDriver(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 4;
        C1Panel.add(getBDriver(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 5;
        C1Panel.add(getLMaxR(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 5;
        C1Panel.add(getTMaxR(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 6;
        C1Panel.add(getChTbFlt(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 6;
        C1Panel.add(getChScL(), gbc);

        // Only the user id is written back to properties, by PropmCAll's Apply through GetUser;
        // no apply method exists here.
        C1Panel.setBorder(BorderFactory.createTitledBorder("Desktops"));

        return C1Panel;
    }

    /**
     * This method initializes TUser
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTUser() {
        TUser = new javax.swing.JTextField(8);
        // Reads SUI.USERC1, the same key that PropmCAll's Apply writes from GetUser.
        TUser.setText(Sui.GetAppProp("SUI.USERC1", ";"));
        // Minimum, maximum and preferred sizes are all pinned to 30 by 20 pixels. GridBagLayout
        // sizes components from these values, so the 8 columns requested in the constructor call
        // do not decide the shown width.
        TUser.setMinimumSize(new java.awt.Dimension(30, 20));
        TUser.setMaximumSize(new java.awt.Dimension(30, 20));
        TUser.setPreferredSize(new java.awt.Dimension(30, 20));
        return TUser;
    }

    /**
     * This method initializes TMaxR
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTMaxR() {
        TMaxR = new javax.swing.JTextField(8);
        TMaxR.setMinimumSize(new java.awt.Dimension(30, 20));
        TMaxR.setMaximumSize(new java.awt.Dimension(30, 20));
        TMaxR.setPreferredSize(new java.awt.Dimension(30, 20));
        return TMaxR;
    }

    /**
     * This method initializes TPre
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTPre() {
        // Three columns are requested, but the pinned 30 by 20 size below governs the layout, just
        // as it does for TUser.
        TPre = new javax.swing.JTextField(3);
        TPre.setMinimumSize(new java.awt.Dimension(30, 20));
        TPre.setMaximumSize(new java.awt.Dimension(30, 20));
        TPre.setPreferredSize(new java.awt.Dimension(30, 20));

        return TPre;
    }

    /**
     * This method initializes BURL
     * 
     * @return javax.swing.JComboBox<String>
     */
    private JComboBox<String> getBURL() {

        BURL = new JComboBox<>();
        // Offers a single URL, and because the combo box is not made editable, no other URL can be
        // typed in.
        BURL.addItem("jdbc:db2:sample");

        return BURL;
    }

    /**
     * This method initializes BDriver
     * 
     * @return javax.swing.JComboBox<String>
     */
    private JComboBox<String> getBDriver() {
        BDriver = new JComboBox<>();
        BDriver.addItem("COM.ibm.db2.jdbc.app.DB2Driver");
        // With one item, index 0 selects it. setSelectedIndex would throw an
        // IllegalArgumentException if the list were empty.
        BDriver.setSelectedIndex(0);
        return BDriver;
    }

    /**
     * This method initializes ChTbFlt
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getChTbFlt() {
        ChTbFlt = new JCheckBox("Table filter");
        ChTbFlt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
        ChTbFlt.setPreferredSize(new java.awt.Dimension(190, 25));
        // Both check boxes start selected on every build, and no property is read for them.
        ChTbFlt.setSelected(true);
        return ChTbFlt;
    }

    /**
     * This method initializes ChScL
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getChScL() {
        ChScL = new JCheckBox("Schema List");
        ChScL.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
        ChScL.setPreferredSize(new java.awt.Dimension(190, 25));
        ChScL.setSelected(true);
        return ChScL;
    }

    /**
     * This method initializes BAlt
     * 
     * @return javax.swing.JComboBox<String> for alternate connection Key
     */
    private JComboBox<String> getBAlt() {
        BAlt = new JComboBox<>();
        // Ten keys, the digits 0 to 9, so each item's text equals its index; for example,
        // selecting index 3 shows "3".
        BAlt.addItem("0");
        BAlt.addItem("1");
        BAlt.addItem("2");
        BAlt.addItem("3");
        BAlt.addItem("4");
        BAlt.addItem("5");
        BAlt.addItem("6");
        BAlt.addItem("7");
        BAlt.addItem("8");
        BAlt.addItem("9");
        BAlt.setSelectedIndex(0);
        return BAlt;
    }

    private JLabel getLUser() {
        LUser = new JLabel("Userid       ");
        // Labels and check boxes use a 10-point bold Dialog font, while the text fields and combo
        // boxes keep their default font.
        LUser.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
        return LUser;
    }

    private JLabel getLURL() {
        LURL = new JLabel("URL:");
        LURL.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
        return LURL;
    }

    private JLabel getLDriver() {
        LDriver = new JLabel("Driver:");
        LDriver.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
        return LDriver;
    }

    private JLabel getLMaxR() {
        LMaxR = new JLabel("Max Rows:");
        LMaxR.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
        return LMaxR;
    }

    private JLabel getLAlt() {
        // This label and the prefix label reuse the LDriver field; getLDriver runs later and
        // replaces them, so after the panel is built LDriver refers to the driver label.
        LDriver = new JLabel("Alt-Key     ");
        LDriver.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        return LDriver;
    }

    private JLabel getLPre() {
        LDriver = new JLabel("Prefix      ");
        LDriver.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        return LDriver;
    }

}
