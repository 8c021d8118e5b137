/*
 * Asks for the schema and table that INSERT statements are to target and builds them on the
 * clipboard, headed by BATCH=YES;. Both names go to the Tmp store as SCHEMA and TABLE, where they
 * also prefill the fields next time. Built from a query, the query is run as type "I" (RunIt
 * writes one INSERT per result row); built from a result table, one INSERT is made per row the
 * table shows, from its visible columns in view order.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

class InsStmt extends JFrame {
    private static final long serialVersionUID = 1L;
    private final JButton BU_OK = new JButton("OK   "), BU_Cancel = new JButton("Cancel");
    private final JTextField T_Schema = new JTextField(), T_Table = new JTextField();
    private final String Query;
    private final JTable Table;

    InsStmt(String q) {
        super("Build Insert");
        Query = q;
        Table = null;
        DoRest();
    }

    InsStmt(JTable tb) {
        super("Build Insert");
        Query = null;
        Table = tb;
        DoRest();
    }

    private void DoRest() {
        Container cont = getContentPane();
        cont.setLayout(new BorderLayout());
        cont.add("North", getInsPanel());
        cont.add("South", getButtPanel());
        BU_OK.addActionListener(e -> {
            Sui.PutTmpProp("SCHEMA", T_Schema.getText().trim());
            Sui.PutTmpProp("TABLE", T_Table.getText().trim());
            if (Query != null) new RunSql(Query, "I");
            else BldIns();
            dispose();
        });
        BU_Cancel.addActionListener(e -> dispose());
    }

    /**
     * The table's counterpart of RunIt's type "I": "?" (SQL NULL) gives NULL, values of
     * non-numeric columns are quoted with embedded quotes doubled, numbers go in bare.
     */
    private void BldIns() {
        String Sql = "INSERT INTO " + Sui.GetTmpProp("SCHEMA", "") + "." + Sui.GetTmpProp("TABLE", "") + " (";
        int Ccnt = Table.getColumnCount();
        for (int c = 0; c < Ccnt; c++) {
            if (c > 0) Sql = Sql.concat(",");
            Sql = Sql.concat(Table.getColumnName(c).trim());
        }
        Sql = Sql.concat(") VALUES (");
        StringBuilder sb = new StringBuilder("BATCH=YES;\n");
        int Rcnt = Table.getRowCount();
        for (int r = 0; r < Rcnt; r++) {
            String SqlI = "";
            for (int c = 0; c < Ccnt; c++) {
                if (c > 0) SqlI = SqlI.concat(",");
                String Val = String.valueOf(Table.getValueAt(r, c));
                if (Val.equals("?"))
                    SqlI = SqlI.concat("NULL");
                else if (Number.class.isAssignableFrom(Table.getColumnClass(c)))
                    SqlI = SqlI.concat(Val.trim());
                else
                    SqlI = SqlI.concat("'").concat(Val.replace("'", "''")).concat("'");
            }
            sb.append(Sql).append(SqlI).append(");\n");
        }
        // As with a query, an empty result puts nothing on the clipboard.
        if (Rcnt > 0) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sb.toString()), null);
            Sui.SetMsg(Rcnt + " Insert statements added to the clipboard", "E", "I");
        }
    }

    private JPanel getInsPanel() {
        JPanel insPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(1, 1, 1, 1);
        T_Schema.setText(Sui.GetTmpProp("SCHEMA", ""));
        T_Table.setText(Sui.GetTmpProp("TABLE", ""));
        JTextField[] tf = { T_Schema, T_Table };
        String[] lb = { "Schema     ", "Table     " };
        for (int i = 0; i < 2; i++) {
            tf[i].setFont(new Font("Dialog", Font.PLAIN, 10));
            tf[i].setPreferredSize(new Dimension(200, 20));
            tf[i].setMinimumSize(new Dimension(200, 20));
            gbc.gridx = 0;
            gbc.gridy = i;
            insPanel.add(new JLabel(lb[i]), gbc);
            gbc.gridx = 1;
            insPanel.add(tf[i], gbc);
        }
        insPanel.setBorder(BorderFactory.createTitledBorder("Insert into"));
        return insPanel;
    }

    private JPanel getButtPanel() {
        JPanel buttPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(6, 12, 6, 12);
        BU_OK.setPreferredSize(new Dimension(75, 20));
        BU_Cancel.setPreferredSize(new Dimension(75, 20));
        gbc.gridx = 0;
        buttPanel.add(BU_OK, gbc);
        gbc.gridx = 1;
        buttPanel.add(BU_Cancel, gbc);
        return buttPanel;
    }
}
