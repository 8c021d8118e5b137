/*
 * Collects where a query's result set should be appended: target driver, JDBC URL, user id,
 * password, schema, table and a maximum row count. The driver and URL lists come from Sui
 * connection properties, and the user id and password fields are filled from Sui temporary
 * properties keyed by the URL. Pressing OK copies every entry into Sui temporary properties under
 * DER keys, starts a RunDerby thread for the query and closes the window. The table and schema
 * fields reopen with the last values written this way, and Cancel only closes the window.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class AppendToTable extends JFrame {
    private static final long serialVersionUID = 1L;
    boolean fComponentsAdjusted = false;
    private JButton BU_OK, BU_Cancel;
    private final JLabel L_Driver = new JLabel("Target Database Driver   ");
    private final JLabel L_URL = new JLabel("Target Database URL      ");
    private final JLabel L_Userid = new JLabel("Target Database Userid   ");
    private final JLabel L_PW = new JLabel("Target Database Password ");
    private final JLabel L_Table = new JLabel("Target Table Name        ");
    private final JLabel L_Schema = new JLabel("Target Table Schema      ");
    private final JLabel L_MaxRows = new JLabel("Max rows to insert       ");
    private javax.swing.JComboBox<Object> B_Driver, B_URL;
    private JTextField T_Userid;
    private JPasswordField T_PW;
    private JTextField T_Table;
    private JTextField T_Schema;
    private InNumericTextField T_MaxRows;
    /**
     * Query text handed unchanged to RunDerby when OK is pressed.
     */
    private final String Query;

    AppendToTable(String q) {
        super("Append resultset to a table");
        Query = q;
        DoRest();
    }

    private void DoRest() {
        Container cont = getContentPane();
        cont.setLayout(new BorderLayout());
        setResizable(false);
        JPanel appendPan = new JPanel();
        appendPan.setLayout(new BorderLayout());
        appendPan.add("North", getCopyPan());
        appendPan.add("Center", getOptPan());
        appendPan.add("South", getButtPanel());
        cont.add(appendPan);
        // All entries are stored before the thread is started; DERAPP is always Y and DERDDL
        // always N from this window, and the row limit is passed as the raw field text.
        getBU_OK().addActionListener(e -> {
            Sui.PutTmpProp("DERDRIV", (String) B_Driver.getSelectedItem());
            Sui.PutTmpProp("DERURL", (String) B_URL.getSelectedItem());
            Sui.PutTmpProp("DERUSER", T_Userid.getText());
            Sui.PutTmpProp("DERPW", T_PW.getText());
            Sui.PutTmpProp("DERTB", T_Table.getText());
            Sui.PutTmpProp("DERSC", T_Schema.getText());
            Sui.PutTmpProp("DERAPP", "Y");
            Sui.PutTmpProp("DERDDL", "N");
            Sui.PutTmpProp("DERMR", T_MaxRows.getText());
            // start returns at once, so the window closes without waiting for RunDerby, which runs
            // at minimum priority.
            Thread r = new Thread(new RunDerby(Query));
            r.setPriority(Thread.MIN_PRIORITY);
            r.start();
            dispose();
        });
        getBU_Cancel().addActionListener(e -> dispose());
    }

    /**
     * Builds the target-database grid with labels in column 0 and fields in column 1. The getter
     * order matters: getTUserid reads B_URL's first item and getTPW reads T_Userid's text, so
     * moving a row above the one it depends on would meet a null field.
     */
    private JPanel getCopyPan() {
        JPanel copyPan = new JPanel(new GridBagLayout());
        GridBagLayout gb;
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gb = new GridBagLayout();
        copyPan.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        copyPan.add(L_Driver, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        copyPan.add(getBDriver(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        copyPan.add(L_URL, gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        copyPan.add(getBURL(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        copyPan.add(L_Userid, gbc);
        gbc.gridx = 1;
        gbc.gridy = 2;
        copyPan.add(getTUserid(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        copyPan.add(L_PW, gbc);
        gbc.gridx = 1;
        gbc.gridy = 3;
        copyPan.add(getTPW(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 4;
        copyPan.add(L_Schema, gbc);
        gbc.gridx = 1;
        gbc.gridy = 4;
        copyPan.add(getTSchema(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 5;
        copyPan.add(L_Table, gbc);
        gbc.gridx = 1;
        gbc.gridy = 5;
        copyPan.add(getTTable(), gbc);

        copyPan.setBorder(BorderFactory.createTitledBorder("Database options, Target database"));

        return copyPan;
    }

    private JPanel getOptPan() {
        JPanel optPan = new JPanel(new GridBagLayout());
        GridBagLayout gb;
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gb = new GridBagLayout();
        optPan.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = 0;
        optPan.add(L_MaxRows, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        optPan.add(getTMaxRows(), gbc);

        optPan.setBorder(BorderFactory.createTitledBorder("Append Options"));

        return optPan;
    }

    private JPanel getButtPanel() {
        JPanel buttPanel = new JPanel(new GridBagLayout());
        GridBagLayout gb;
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gb = new GridBagLayout();
        buttPanel.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 12;
        gbc.insets.right = 12;
        gbc.insets.bottom = 6;
        gbc.insets.top = 6;
        gbc.gridx = 0;
        gbc.gridy = 0;
        buttPanel.add(getBU_OK(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        // gridx is overwritten to 2, leaving column 1 empty; an empty GridBag column takes no
        // width, so the buttons sit side by side, kept apart only by the 12-pixel insets on each.
        gbc.gridx = 2;
        buttPanel.add(getBU_Cancel(), gbc);
        return buttPanel;
    }

    /**
     * Reads SUI.DBDRIVER.0, .1 and onward, stopping at the first empty value or after 25 entries
     * (indices 0 to 24), whichever comes first.
     */
    private javax.swing.JComboBox<Object> getBDriver() {
        B_Driver = new javax.swing.JComboBox<>();
        B_Driver.setFont(new Font("Dialog", Font.PLAIN, 10));
        B_Driver.setPreferredSize(new Dimension(190, 25));
        for (int j = 0; ; j++) {
            String tdriv = Sui.GetConnProp("SUI.DBDRIVER." + j, "");
            if (tdriv == null || j == 25 || tdriv.trim().equals("")) break;
            B_Driver.addItem(tdriv);
            // This call is inside the loop, so the box becomes editable only when at least one
            // driver was found.
            B_Driver.setEditable(true);
        }
        return B_Driver;
    }

    private javax.swing.JComboBox<Object> getBURL() {
        B_URL = new javax.swing.JComboBox<>();
        B_URL.setFont(new Font("Dialog", Font.PLAIN, 10));
        B_URL.setPreferredSize(new Dimension(190, 25));
        // URLs come from SUI.JDBCURL.0.n under the same first-empty, 25-entry stop rule; unlike
        // the driver box this one is always editable.
        for (int j = 0; ; j++) {
            String turl = Sui.GetConnProp("SUI.JDBCURL.0." + j, "");
            if (turl == null || j == 25 || turl.trim().equals("")) break;
            B_URL.addItem(turl);
        }
        B_URL.setEditable(true);
        // Within one run the password is read with the user id still in the field, before that id
        // is replaced by the one stored under SUI.USERID.<url>. Swing usually sends both a
        // deselect and a select event for one change, and the later run then reads SUI.PW.<new
        // id>.<url>.
        B_URL.addItemListener(e -> {
            String xurl, xuid;
            xurl = (String) B_URL.getSelectedItem();
            xuid = T_Userid.getText();
            T_PW.setText(Sui.GetTmpProp2("SUI.PW." + xuid + "." + xurl, ""));
            T_Userid.setText(Sui.GetTmpProp("SUI.USERID." + xurl, ""));
        });
        return B_URL;
    }

    private JTextField getTUserid() {
        T_Userid = new JTextField("");
        // getItemAt(0) returns null when no URL was configured, and the key then ends in the text
        // null.
        String xurl = (String) B_URL.getItemAt(0);
        T_Userid.setText(Sui.GetTmpProp("SUI.USERID." + xurl, ""));
        T_Userid.setFont(new Font("Dialog", Font.PLAIN, 10));
        T_Userid.setPreferredSize(new Dimension(150, 20));
        T_Userid.setMinimumSize(new Dimension(150, 20));
        return T_Userid;
    }

    private JPasswordField getTPW() {
        T_PW = new JPasswordField("");
        // T_Userid must already be built; the key SUI.PW.<user id>.<url> is the same one the item
        // listener uses.
        String xurl = (String) B_URL.getSelectedItem();
        String xuid = T_Userid.getText();
        T_PW.setText(Sui.GetTmpProp2("SUI.PW." + xuid + "." + xurl, ""));
        T_PW.setFont(new Font("Dialog", Font.PLAIN, 10));
        T_PW.setPreferredSize(new Dimension(150, 20));
        T_PW.setMinimumSize(new Dimension(150, 20));
        return T_PW;
    }

    private JTextField getTTable() {
        T_Table = new JTextField("");
        // Pre-filled from DERTB, the value the OK handler last stored.
        T_Table.setText(Sui.GetTmpProp("DERTB", ""));
        T_Table.setFont(new Font("Dialog", Font.PLAIN, 10));
        T_Table.setPreferredSize(new Dimension(150, 20));
        T_Table.setMinimumSize(new Dimension(150, 20));
        return T_Table;
    }

    private JTextField getTSchema() {
        T_Schema = new JTextField("");
        // Pre-filled from DERSC, the value the OK handler last stored.
        T_Schema.setText(Sui.GetTmpProp("DERSC", ""));
        T_Schema.setFont(new Font("Dialog", Font.PLAIN, 10));
        T_Schema.setPreferredSize(new Dimension(150, 20));
        T_Schema.setMinimumSize(new Dimension(150, 20));
        return T_Schema;
    }

    private JTextField getTMaxRows() {
        // Starts blank and is then set to Sui.GetMaxSel, so the default row limit follows that
        // setting.
        T_MaxRows = new InNumericTextField("", 6);
        T_MaxRows.setText(Sui.GetMaxSel());
        T_MaxRows.setFont(new Font("Dialog", Font.PLAIN, 10));
        T_MaxRows.setPreferredSize(new Dimension(150, 20));
        T_MaxRows.setMinimumSize(new Dimension(150, 20));
        return T_MaxRows;
    }

    /**
     * Created once and cached, so the listener added in DoRest and getButtPanel use the same
     * button.
     */
    private JButton getBU_OK() {
        if (BU_OK == null) {
            BU_OK = new JButton("OK   ");
            BU_OK.setPreferredSize(new Dimension(75, 20));
        }
        return BU_OK;
    }

    private JButton getBU_Cancel() {
        if (BU_Cancel == null) {
            BU_Cancel = new JButton("Cancel");
            BU_Cancel.setPreferredSize(new Dimension(75, 20));
        }
        return BU_Cancel;
    }

}
