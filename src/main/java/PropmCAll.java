/*
 * Opens a small frame that hosts one PropmC1 panel under the tab "Connection #1", with Apply and
 * Cancel buttons below. Apply leaves the frame open after writing. Cancel and the window's close
 * box only hide and disable it, and write nothing.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PropmCAll extends JFrame {
    private static final long serialVersionUID = 1L;
    private JTabbedPane tp;
    private JButton BApply;
    private JButton BCancel;
    /**
     * Final and set once in the constructor, so the Apply lambda reads the user id from this same
     * panel.
     */
    final PropmC1 ps;
    protected final GetImageIcon I = new GetImageIcon();
    protected ImageIcon prefI = new ImageIcon();

    public PropmCAll() {
        super("Sui Connection Preferences");
        // icon
        prefI = I.GetImageIcon("pref.gif");

        super.setIconImage(new ImageIcon(this.getClass().getResource("pref.gif")).getImage());

        Container cont = this.getContentPane();
        cont.setLayout(new BorderLayout());
        setResizable(false);
        tp = getTp();
        ps = new PropmC1();

        // getC1Pan is added rather than ps itself, because PropmC1 places its grid in that inner
        // panel.
        tp.add("Connection #1", ps.getC1Pan());
        cont.add(BorderLayout.CENTER, tp);
        cont.add(BorderLayout.SOUTH, getButtPanel());
        setSize(400, 300);
        this.show();
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                disable();
            }
        });
        // Cancel hides the frame without calling GetUser, so an edited user id is not written.
        getBCancel().addActionListener(e -> {
            setVisible(false);
            disable();
        });
        // Apply copies the panel's user id into SUI.USERC1, the one field that has a key, then
        // stores the properties and refreshes font and look and feel.
        getBApply().addActionListener(e -> {
            Sui.PutAppProp("SUI.USERC1", ps.GetUser());
            Sui.StoreProp();
            Sui.setFontAndSize();
            Sui.setLF();
        });
    }

    private JTabbedPane getTp() {
        tp = new JTabbedPane();
        return tp;
    }

    private JPanel getButtPanel() {
        // One row of two cells: Apply at column 0 and Cancel at column 1, each with 12 pixels of
        // space to the left and right.
        JPanel buttPanel = new JPanel(new GridBagLayout());
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        buttPanel.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 12;
        gbc.insets.right = 12;
        gbc.gridx = 0;
        gbc.gridy = 0;
        buttPanel.add(getBApply(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        buttPanel.add(getBCancel(), gbc);
        return buttPanel;
    }

    private JButton getBApply() {
        // Created lazily, so the instance placed in the button panel is the same one the
        // constructor later attaches its listener to.
        if (BApply == null) {
            BApply = new JButton("Apply");
        }
        return BApply;
    }

    private JButton getBCancel() {
        if (BCancel == null) {
            BCancel = new JButton("Cancel");
            BCancel.setSize(10, 10);
        }
        return BCancel;
    }

    public static void main(String[] args) {
        new PropmCAll();
    }

}
