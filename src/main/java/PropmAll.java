/*
 * Builds and shows the main preferences window: a tabbed frame whose tabs come from separate
 * settings objects, with OK, Apply and Cancel buttons below. OK and Apply call each panel's apply
 * method, which writes that panel's edited values. They then store the properties and refresh
 * font, size and look and feel through Sui. OK also hides the window, while Cancel hides it
 * without writing anything. The panel objects are fields that live as long as the frame, so the
 * button handlers reach the same panels that were added to the tabs.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Display preferences window
 */
public class PropmAll extends JFrame {
    private static final long serialVersionUID = 1L;
    private Container cont;
    private JPanel ButtPanel;
    private JTabbedPane tp;
    private JButton BOK;
    private JButton BApply;
    private JButton BCancel;
    PropmSQL ps;
    PropmMisc pm;
    PropmExp pe;
    PropmRep pr;
    Propmcp pc;
    PropmC1 p1;
    PropmLogin pl;
    PropmSheet sh;
    protected GetImageIcon I = new GetImageIcon();
    protected ImageIcon prefI = new ImageIcon();

    public PropmAll() {
        super("Sui Preferences");
        // icon
        prefI = I.GetImageIcon("pref.gif");

        // The frame icon is loaded from pref.gif through getResource, which resolves the name
        // relative to this class's package, so the image must be on the classpath there.
        super.setIconImage(new ImageIcon(getClass().getResource("pref.gif")).getImage());
        // end icon

        cont = this.getContentPane();
        cont.setLayout(new BorderLayout());
        setResizable(false);
        tp = getTp();
        pl = new PropmLogin();
        pc = new Propmcp();
        pe = new PropmExp();
        ps = new PropmSQL();
        pm = new PropmMisc();
        // Gives the login panel the misc panel's TSuiPath, so this assignment has to come after pm
        // is constructed, since it reads pm's field.
        pl.TSuiPath = pm.TSuiPath;
        pr = new PropmRep();
        sh = new PropmSheet();
        tp.add("Start up", pl.getLoginPan());
        tp.add("Query", ps.getQryPan());
        tp.add("Report", pr.getRepPan());
        tp.add("Export", pe.getExpPan());
        tp.add("Misc", pm.getMiscPan());
        tp.add("C Path", pc.getCpPanel());
        cont.add(BorderLayout.CENTER, tp);
        cont.add(BorderLayout.SOUTH, getButtPanel());
        setSize(650, 400);
        this.show();
        // Closing only hides and disables the frame, so the frame and its panels stay in memory,
        // and nothing is written.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                disable();
            }
        });
        getBCancel().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Cancel calls no panel's apply method, so values edited in the tabs are left
                // unsaved.
                setVisible(false);
                disable();
            }
        });
        getBOK().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tp.getSelectedIndex();
                pl.AppPropmLogin();
                pr.AppPropmRep();
                ps.AppPropmSQL();
                pm.AppPropmMisc();
                pe.AppPropmExp();
                pc.UpdList();
                // StoreProp runs only after all five apply calls and UpdList, so every panel has
                // already handed its values to Sui when it runs.
                Sui.StoreProp();
                Sui.setFontAndSize();
                Sui.setLF();
                setVisible(false);
                disable();
            }
        });
        // Apply runs the same sequence as OK but leaves the window open for more edits.
        getBApply().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tp.getSelectedIndex();
                pl.AppPropmLogin();
                pr.AppPropmRep();
                ps.AppPropmSQL();
                pm.AppPropmMisc();
                pe.AppPropmExp();
                pc.UpdList();
                Sui.StoreProp();
                Sui.setFontAndSize();
                Sui.setLF();
            }
        });
    }

    private JTabbedPane getTp() {
        tp = new JTabbedPane();
        return tp;
    }

    private JPanel getButtPanel() {
        ButtPanel = new JPanel(new GridBagLayout());
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        ButtPanel.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.left = 12;
        gbc.insets.right = 12;
        gbc.gridx = 0;
        gbc.gridy = 0;
        ButtPanel.add(getBOK(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        ButtPanel.add(getBApply(), gbc);
        gbc.gridx = 2;
        gbc.gridy = 0;
        ButtPanel.add(getBCancel(), gbc);
        return ButtPanel;
    }

    private JButton getBApply() {
        if (BApply == null) {
            BApply = new JButton("Apply ");
        }
        return BApply;
    }

    /**
     * Created on the first call only. getButtPanel and the listener setup in the constructor both
     * call this getter, and the null check makes them get the same button, so the listener is
     * attached to the button that is on screen.
     */
    private JButton getBOK() {
        if (BOK == null) {
            BOK = new JButton("  OK  ");
        }
        return BOK;
    }

    private JButton getBCancel() {
        if (BCancel == null) {
            BCancel = new JButton("Cancel");
            BCancel.setSize(10, 10);
        }
        return BCancel;
    }

    public static void main(String args[]) {

        new PropmAll();

    }

}
