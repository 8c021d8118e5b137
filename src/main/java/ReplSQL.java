/*
 * Searches and edits a string inside a small fixed-layout Swing frame, and reports each result to
 * registered listeners. Find Next searches the held text `inSQL` from `startpos` and records the
 * match start in `findpos`. Replace Next and Replace All rewrite `inSQL` through `ReplStr`. After
 * each successful action `fireReplEv` sends the current text in a `ReplEvent`, and it sets the
 * `find` or `repl` flag, which a caller can poll until `Reset` clears it. Closing the frame with
 * Cancel, F3 or the window button sets `open` to false, which `Open()` reports.
 */
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class ReplSQL extends JFrame {
    private static final long serialVersionUID = -7258014474990344654L;
	private final JRootPane pRoot;
    private final Container pCont;
    private final JTextField TeFind = new JTextField();
    private final JTextField TeRepl = new JTextField();
    private final JButton BuFindN = new JButton("Find Next");
    private final JButton BuReplA = new JButton("Replace All");
    private final JButton BuReplN = new JButton("Replace Next");
    private final JButton BuCancel = new JButton("Cancel");
    private final JCheckBox ChCase = new JCheckBox("Case Sensitive");
      /**
       * The text being searched; each replacement swaps in the rewritten string, which `getString`
       * then returns.
       */
      private String inSQL;
      /**
       * Set to the Find field's text on every Find Next press, even when that text is empty and no
       * search runs.
       */
      private String sStr = "";
      private boolean open = true;
    private boolean repl = false;
    private boolean find = false;
    /**
     * Start index of the last match, or -1 after a failed search; `getFindPL` hands it out.
     */
    private int findpos;
    /**
     * Where Replace Next begins searching. Find Next sets it to the match start, so a following
     * Replace Next replaces exactly the match just shown.
     */
    private int reppos = 0;
    /**
     * Where the next Find Next resumes searching; it is reset to 0 when nothing more is found, so
     * the next search starts again from the beginning.
     */
    private int startpos = 0;
    /**
     * Reused by `getFindPL`, which returns this same array on every call.
     */
    private final int[] pl = new int[2];
      private final EventListenerList listenerList = new EventListenerList();

    ReplSQL(String in, Container co) {
        super();
        inSQL = in;
        pRoot = this.getRootPane();
        // The fields go on the frame's own content pane, whether co is given or null.
        pCont = this.getContentPane();


        setResizable(false);
        this.setTitle("Find and Replace string");
        this.setSize(480, 185);
        this.setLocation(200, 200);
        // With a null layout, the `setBounds` calls below give absolute positions inside the fixed
        // 480x185 frame.
        Objects.requireNonNull(pCont).setLayout(null);
        final JLabel laFind = new JLabel("Find");
        pCont.add(laFind);
        laFind.setBounds(10, 15, 80, 24);
        pCont.add(TeFind);
        TeFind.setFont(new Font("Dialog", Font.PLAIN, 12));
        TeFind.setBounds(100, 15, 300, 24);
        final JLabel laRepl = new JLabel("Replace with");
        pCont.add(laRepl);
        laRepl.setBounds(10, 50, 80, 24);
        pCont.add(TeRepl);
        TeRepl.setFont(new Font("Dialog", Font.PLAIN, 12));
        TeRepl.setBounds(100, 50, 300, 24);
        pCont.add(ChCase);
        ChCase.setBounds(100, 85, 130, 24);
        pCont.add(BuFindN);
        BuFindN.setBounds(10, 120, 110, 30);
        pCont.add(BuReplN);
        BuReplN.setBounds(124, 120, 110, 30);
        pCont.add(BuReplA);
        BuReplA.setBounds(240, 120, 110, 30);
        pCont.add(BuCancel);
        BuCancel.setBounds(355, 120, 110, 30);
        // Pressing Enter triggers Find Next.
        pRoot.setDefaultButton(BuFindN);
        this.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.getKeyText(e.getKeyCode()).equals("F3")) {
                    open = false;
                    ReplSQL.this.dispose();
                }
            }
        });

        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent we) {
                open = false;
                ReplSQL.this.dispose();
            }
        });

        BuCancel.addActionListener(e -> {
            open = false;
            ReplSQL.this.dispose();
        });

        // Example: `inSQL` "a b a" with search "a". The first press gives `findpos` 0, `startpos`
        // 1 and `reppos` 0. The second press gives `findpos` 4 and `startpos` 5. A third press
        // finds nothing and resets both positions to 0.
        BuFindN.addActionListener(e -> {
            sStr = TeFind.getText();
            if (TeFind.getText().length() > 0) {
                if (ChCase.isSelected()) {
                    findpos = inSQL.indexOf(TeFind.getText(), startpos);
                } else {
                    findpos = ReplStr.IndexOfAnyCase(inSQL, TeFind.getText(), startpos);
                }
                if (findpos < 0) {
                    JOptionPane.showMessageDialog(pCont, TeFind.getText() + "  Not Found");
                    TeFind.requestFocus();
                    startpos = 0;
                    reppos = 0;
                } else {
                    startpos = findpos + TeFind.getText().length();
                    reppos = findpos;
                    find = true;
                    // The event carries the unchanged text; the `find` flag tells the listener
                    // that this was only a search.
                    fireReplEv();
                }
            } else {
                JOptionPane.showMessageDialog(pCont, "You must enter a search string");
                TeFind.requestFocus();
            }
        });

        // The search from 0 only decides whether any match exists; `ReplStr` with `all` set then
        // replaces every occurrence. `startpos` and `reppos` are left as they were.
        BuReplA.addActionListener(e -> {
            boolean upper = false;
            if (TeFind.getText().length() > 0) {
                System.out.println("Tefind" + TeFind.getText());
                System.out.println("InSQL" + inSQL);
                if (ChCase.isSelected()) {
                    findpos = inSQL.indexOf(TeFind.getText(), 0);
                } else {
                    findpos = ReplStr.IndexOfAnyCase(inSQL, TeFind.getText(), 0);
                    upper = true;
                }

                if (findpos < 0) {
                    JOptionPane.showMessageDialog(pCont, "Nothing to change");
                    TeFind.requestFocus();
                } else {
                    inSQL = ReplStr.ReplStr(inSQL, TeFind.getText(), TeRepl.getText(),
                            0, upper, true);
                    repl = true;
                    fireReplEv();
                }
            } else {
                JOptionPane.showMessageDialog(pCont, "You must enter a search string");
                TeFind.requestFocus();
            }
        });

        // Example: "x=1 x=2", replacing "x" with "yy" from `reppos` 0. The result is "yy=1 x=2"
        // and `reppos` becomes 2, so the next press matches at 5. Skipping past the replacement
        // text keeps a replacement that contains the search text from being matched again.
        BuReplN.addActionListener(e -> {
            boolean upper = false;

            if (TeFind.getText().length() > 0) {
                if (ChCase.isSelected()) {
                    findpos = inSQL.indexOf(TeFind.getText(), reppos);
                } else {
                    findpos = ReplStr.IndexOfAnyCase(inSQL, TeFind.getText(), reppos);
                    upper = true;
                }

                if (findpos < 0) {
                    JOptionPane.showMessageDialog(pCont, "Nothing to change");
                    TeFind.requestFocus();
                    startpos = 0;
                    reppos = 0;
                } else {
                    inSQL = ReplStr.ReplStr(inSQL, TeFind.getText(), TeRepl.getText(), findpos,
                            upper, false);
                    startpos = findpos + TeRepl.getText().length();
                    reppos = findpos + TeRepl.getText().length();
                    repl = true;
                    fireReplEv();
                }
            } else {
                JOptionPane.showMessageDialog(pCont, "You must enter a search string");
                TeFind.requestFocus();
            }
        });
        pCont.repaint();
        // The frame is made visible only after every listener is attached.
        this.show();
    }

    public String getString() {
        return inSQL;
    }

    /**
     * Returns the match start and the current length of the Find field, read at call time. If the
     * user edits the field after searching, the length no longer matches the found text.
     */
    int[] getFindPL() {
        pl[0] = findpos;
        pl[1] = TeFind.getText().length();
        return pl;
    }

    void addReplListener(ReplListener listener) {

        listenerList.add(ReplListener.class, listener);

    }

    private void fireReplEv() {
        // The root pane is the event source, and the event carries the current text.
        fireChgEvent(new ReplEvent(pRoot, ReplEvent.REPL_DONE, inSQL));
    }

    private void fireChgEvent(ReplEvent ev) {
        // The listener list holds (class, listener) pairs
        Object[] list = listenerList.getListenerList();
        // Entries alternate class and listener, hence the step of 2. An exception thrown by one
        // listener is discarded, and the loop goes on to the next listener.
        for (int i = 0; i < list.length; i += 2) {
            @SuppressWarnings("unchecked") Class<ReplListener> listenerClass = (Class<ReplListener>)list[i];
            if (listenerClass == ReplListener.class) {
                try {
                    ReplListener listener = (ReplListener)list[i + 1];
                    listener.replAction(ev);
                } catch (Exception e) {}
            }
        }

    }

    public String getsStr() {
        return sStr;
    }

    public boolean Open() {
        return open;
    }
    /**
     * `repl` and `find` stay true until `Reset` clears them, so a polling caller sees each action
     * once if it resets after reading.
     */
    boolean Repl() {
        return repl;
    }
    boolean Find() {
        return find;
    }
    void Reset() {
        repl = false;
        find = false;
    }

}
