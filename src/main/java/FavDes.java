/*
 * Shows a small fixed-size window for editing the description of one favorite query, identified by
 * seq within the FavQry passed in. The text area starts with the stored SUI.FAVQRYDES.<seq>
 * property. OK writes the edited text back to that property, passes it to FavQry.sett, stores the
 * properties for the current favorite bar and closes the window. Cancel, or closing the window,
 * discards the edit.
 */
import java.awt.Container;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Gets the description of a favorite query
 *
 */

class FavDes extends JFrame {
	private static final long serialVersionUID = 1L;

	private final JRootPane pRoot;

	private final JTextArea TeArea = new JTextArea();
	private final JButton BuCancel = new JButton("Cancel");
	private final JButton BuOK = new JButton("OK");
	private final int seq;
	private final FavQry fq;

	FavDes(FavQry fq, int seq) {
		this.seq = seq;
		this.fq = fq;

		pRoot = this.getRootPane();

		Container pCont = this.getContentPane();
		this.setResizable(false);
		this.setTitle("Favorite Query Description");
		this.setSize(268, 185);
		this.setLocation(200,200);
		// With no layout manager, every component is placed by its setBounds call.
		pCont.setLayout(null);
		JScrollPane  scrollTxt= new JScrollPane(TeArea);
		scrollTxt.setFont(new Font("Dialog", Font.PLAIN, 12));
		scrollTxt.setBounds(15, 15, 235, 100);
		pCont.add(  scrollTxt );

		pCont.add(BuOK);
		BuOK.setBounds(15, 120, 110, 30);

		pCont.add(BuCancel);
		BuCancel.setBounds(140, 120, 110, 30);

		// A missing description appears as a single space.
		TeArea.setText(fq.GetQryProp("SUI.FAVQRYDES." + seq, " "));
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				FavDes.this.dispose();
			}
		});
		// Whichever button gains focus becomes the root pane's default button, so Enter activates
		// it.
		BuOK.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				pRoot.setDefaultButton(BuOK);
			}
		});
		// The property is set before StoreQryProp is called with the favorite bar number taken
		// from Sui.
		BuOK.addActionListener(e -> {
				fq.PutQryProp("SUI.FAVQRYDES." + seq, TeArea.getText());
				fq.sett(TeArea.getText(), seq);
				fq.StoreQryProp(Sui.GetFavBarNo());
				dispose();
		});
		BuCancel.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				pRoot.setDefaultButton(BuCancel);
			}

			public void focusLost(FocusEvent e) {
				pRoot.setDefaultButton(BuCancel);
			}
		});
		BuCancel.addActionListener(e -> {
				dispose();
		});
		pCont.repaint();
		this.show();
	} // end Constructor

}
