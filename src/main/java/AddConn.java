/*
 * Shows a small fixed-layout window where the user types a new connection alias and picks an
 * existing alias as a skeleton. The skeleton list and the duplicate check both read the numbered
 * properties SUI.CONN.ALIAS.1, .2 and so on from the supplied ConnProp, stopping at the first
 * missing index. Pressing OK with a non-blank, unused alias closes the window and notifies every
 * registered ConnAddListener. Cancel, F3 or closing the window only dispose it.
 */
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

class AddConn extends JFrame {
    private static final long serialVersionUID = 1L;
    private final JRootPane pRoot;
    private final Container pCont;
    private JTextField TAlias;
    private javax.swing.JComboBox<String> CSkel;
    private JButton BOK;
    private JButton BCancel;
    private String Alias = null;
    /**
     * Source of the alias properties; both rbldBox and the OK handler scan it by index.
     */
    private final ConnProp cpx;

    /**
     * Keeps listeners as class/listener pairs, which fireChgEvent walks.
     */
    private final EventListenerList listenerList = new EventListenerList();

    /**
     * co only decides whether the content pane is used: when co is null, pCont stays null and the
     * requireNonNull below throws NullPointerException, so callers must pass a non-null container.
     */
    AddConn(Container co, ConnProp cp) {
        cpx = cp;
        pRoot = getRootPane();
        if (co != null) {
            pCont = getContentPane();
        } else pCont = null;
        setResizable(false);
        setTitle("Add a connection");
        setSize(290, 170);
        setLocation(100, 100);
        // Null layout: every component is placed by the setBounds call in its getter, inside the
        // fixed 290 by 170 frame.
        Objects.requireNonNull(pCont).setLayout(null);
        pCont.add(getBOK());
        pCont.add(getBCancel());
        pCont.add(getLAlias());
        pCont.add(getTAlias());
        pCont.add(getLSkel());
        pCont.add(getCSkel());
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.getKeyText(e.getKeyCode()).equals("F3")) dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                dispose();
            }
        });
        getBCancel().addActionListener(e -> {
            setVisible(false);
            dispose();
        });
        getBOK().addActionListener(e -> {
            boolean dup = false;
            Alias = TAlias.getText();
            // Blank or all-space input is rejected and the window stays open.
            if (Alias == null || Alias.trim().length() == 0) {
                JOptionPane.showMessageDialog(pCont, "Invalid Alias Name");
                return;
            }
            // The loop has no bound of its own and ends at the first index with no alias, so every
            // existing alias is compared before deciding. Example: with aliases A and B at 1 and
            // 2, typing B sets dup at i=2 and the message shows at i=3.
            for (int i = 1; ; i++) {
                String Aliasn = cpx.GetConnProp("SUI.CONN.ALIAS." + i);
                if (Aliasn == null) {
                    if (dup) {
                        JOptionPane.showMessageDialog(pCont, "Specified Alias already exists");
                    } else {
                        // Only a unique alias gets here; the window is disposed before the
                        // listeners run.
                        dispose();
                        fireConnAddEv();
                    }
                    return;
                }
                // The comparison is exact, so case and surrounding blanks count.
                if (Aliasn.equals(Alias)) dup = true;
            }
        });

    }

    private JLabel getLAlias() {
        JLabel LAlias = new JLabel("Alias");
        LAlias.setFont(new Font("Dialog", Font.PLAIN, 12));
        LAlias.setToolTipText("Connection Alias");
        LAlias.setBounds(10, 10, 50, 20);
        return LAlias;
    }

    private JTextField getTAlias() {
        if (TAlias == null) {
            TAlias = new JTextField(120);
            TAlias.setBounds(70, 10, 190, 20);
        }
        return TAlias;
    }

    private JLabel getLSkel() {
        JLabel LSkel = new JLabel("Skeleton");
        LSkel.setFont(new Font("Dialog", Font.PLAIN, 12));
        LSkel.setToolTipText("Sekelton to use for creation of a new Alias");
        LSkel.setBounds(10, 40, 50, 20);
        return LSkel;
    }

    private javax.swing.JComboBox<String> getCSkel() {
        if (CSkel == null) {
            CSkel = new javax.swing.JComboBox<>();
            CSkel.setBounds(70, 40, 190, 20);
            CSkel.setEditable(false);
            rbldBox();
        }
        return CSkel;
    }

    /**
     * Clears and refills the list from SUI.CONN.ALIAS.1 upward, stopping at the first missing
     * index, and preselects the first entry when any exist. CSkel must already exist, which
     * getCSkel ensures before its first call.
     */
    void rbldBox() {
        CSkel.removeAllItems();
        for (int i = 1; ; i++) {
            String Alias = cpx.GetConnProp("SUI.CONN.ALIAS." + i);
            if (Alias == null) break;
            CSkel.addItem(Alias);
        }
        if (CSkel.getItemCount() > 0) CSkel.setSelectedIndex(0);
    }

    private JButton getBOK() {
        if (BOK == null) {
            BOK = new JButton("OK");
            BOK.setBounds(45, 100, 80, 20);
        }
        return BOK;
    }

    private JButton getBCancel() {
        if (BCancel == null) {
            BCancel = new JButton("Cancel");
            BCancel.setBounds(155, 100, 80, 20);
        }
        return BCancel;
    }

    void addConnAddListener(ConnAddListener listener) {
        listenerList.add(ConnAddListener.class, listener);
    }

    /**
     * The alias typed at the last OK, for the listeners to read.
     */
    String getAlias() {
        return Alias;
    }

    /**
     * The alias chosen as skeleton, or null when the list is empty.
     */
    String getSkel() {
        return (String) CSkel.getSelectedItem();
    }

    private void fireConnAddEv() {
        // The event's source is the root pane and its second argument is always 0.
        fireChgEvent(new ConnAddEvent(pRoot, 0));
    }

    /**
     * getListenerList returns alternating entries of listener class and listener, hence the step
     * of 2; only ConnAddListener entries receive the event, in the order they were added.
     */
    private void fireChgEvent(ConnAddEvent ev) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i = i + 2) {
            Class<?> listenerClass = (Class) listeners[i];
            if (listenerClass == ConnAddListener.class) {
                ConnAddListener listener = (ConnAddListener) listeners[i + 1];
                listener.ConnAddAction(ev);
            }
        }
    }


}
