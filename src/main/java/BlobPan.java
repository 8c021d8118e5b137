/*
 * Asks for a file suffix and opens a blob file with the desktop's default application for that
 * suffix. OK finds the file in the SUI.DEFSUIEPATH directory by the base name of the path given to
 * the constructor. It renames the file to the entered suffix when the name lacks it, then opens
 * it. The suffix is saved as the SUI.BLOBSUFF temporary property, which pre-fills the field next
 * time.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.io.filefilter.WildcardFileFilter;

class BlobPan extends JFrame {
    private static final long serialVersionUID = 1L;
    private JButton BU_OK, BU_Cancel;
    private final JLabel L_Suff = new JLabel("File Suffix for Blob     ");
    private JTextField T_Suff;
    /**
     * Path of the blob file; its name must contain a dot, because the base name is cut at the last
     * one.
     */
    private final String fin;

    BlobPan(String path) {
        super("Launch a BlobFile");
        fin = path;
        DoRest();
    }

    private void DoRest() {
        Container cont = getContentPane();
        cont.setLayout(new BorderLayout());
        setResizable(false);
        JPanel blobP = new JPanel();
        blobP.setLayout(new BorderLayout());
        blobP.add("North", getBlobPanel());
        blobP.add("South", getButtPanel());
        cont.add(blobP);
        getBU_OK().addActionListener(e -> {
            try {
                File blobFile = new File(fin);
                String name = blobFile.getName();
                // Example: for prefix123.tmp the filter is prefix123.*, which matches the file
                // under any extension, including one set by an earlier rename.
                String filter = name.substring(0, name.lastIndexOf(".")).concat(".*");
                File dir = new File(Sui.GetAppProp("SUI.DEFSUIEPATH", ".")).getAbsoluteFile();
                FileFilter fileFilter = new WildcardFileFilter(filter);
                // listFiles returns null when the path is not a directory or an I/O error occurs,
                // and requireNonNull then throws NullPointerException; when several files match,
                // the loop keeps the last one listed.
                File[] files = dir.listFiles(fileFilter);
                File FileToUse = null;
                for (File file : Objects.requireNonNull(files)) {
                    FileToUse = file;
                }
                assert FileToUse != null;
                // The check finds .suffix anywhere after the first character of the name, not only
                // at its end.
                if (FileToUse.getName().lastIndexOf(".".concat(T_Suff.getText())) > 0) {
                    Desktop.getDesktop().open(FileToUse);
                } else {
                    // The new name keeps fin's directory and base name; for example
                    // /d/prefix123.tmp with suffix pdf becomes /d/prefix123.pdf.
                    String newPath = fin.substring(0, fin.lastIndexOf("."))
                            .concat(".").concat(T_Suff.getText());
                    File renamed = new File(newPath);
                    FileToUse.renameTo(renamed);
                    Desktop.getDesktop().open(renamed);
                }
                Sui.PutTmpProp("SUI.BLOBSUFF", T_Suff.getText());
                dispose();
            } catch (IOException x) {
                Sui.SetMsg(x.getMessage() + " Exception when reading Blob");
                x.printStackTrace();
                dispose();
            }
        });
        getBU_Cancel().addActionListener(e -> dispose());
    }

    private JPanel getBlobPanel() {
        JPanel blobPanel = new JPanel(new GridBagLayout());
        GridBagLayout gb;
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gb = new GridBagLayout();
        blobPanel.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        blobPanel.add(L_Suff, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        blobPanel.add(getTSuff(), gbc);

        blobPanel.setBorder(BorderFactory.createTitledBorder("Launch Blob File"));

        return blobPanel;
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
        gbc.gridx = 2;
        buttPanel.add(getBU_Cancel(), gbc);
        return buttPanel;
    }

    private JTextField getTSuff() {
        T_Suff = new JTextField("");
        T_Suff.setText(Sui.GetTmpProp("SUI.BLOBSUFF", ""));
        T_Suff.setFont(new Font("Dialog", Font.PLAIN, 10));
        T_Suff.setPreferredSize(new Dimension(150, 20));
        T_Suff.setMinimumSize(new Dimension(150, 20));
        return T_Suff;
    }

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
