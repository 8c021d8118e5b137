/*
 * Shows the stored classpath entries in an editable combo box with buttons to move, delete and add
 * entries, and writes the list back as properties. The constructor lays out the combo and four
 * buttons in a grid and attaches their listeners. An item listener records the last deselected and
 * last selected item and raises a flag. UpdList reads that flag and those two items to put a typed
 * entry in place. It then rewrites the SUI.CLASSPATH.n keys in combo order, and getCpBox reads
 * those same keys back when the combo is first built.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class Propmcp extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Item last deselected in the combo; ObjA below holds the item last selected. Each starts as
	 * its own new Object, so the two differ by reference until events set them.
	 */
	private Object ObjB = new Object();

	private Object ObjA = new Object();

	/**
	 * Set by every SELECTED event and cleared at the end of UpdList; together with ObjA != ObjB it
	 * marks a pending edit.
	 */
	private boolean ListUpd = false;

	private final ImageIcon leftI;

	private final ImageIcon downI;

	private final ImageIcon upI;

	private final ImageIcon delI;

	private JButton BU_Left;

	private JButton BU_Del;

	private JButton BU_Up;

	private JButton BU_Down;

	private final JPanel CpPanel = new JPanel();

	private javax.swing.JComboBox<Object> CpBox;

	/**
	 * The icons must be assigned before the getters run, because each getter builds its button
	 * from an icon field, and a final field read before assignment is still null.
	 */
	Propmcp() {
		GetImageIcon imageLoader = new GetImageIcon();
		leftI = imageLoader.GetImageIcon("open.png");
		downI = imageLoader.GetImageIcon("down.png");
		upI = imageLoader.GetImageIcon("up.png");
		delI = imageLoader.GetImageIcon("cancel.png");
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		CpPanel.setLayout(gb);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		CpPanel.setLayout(gb);
		gbc.gridy = 0;
		gbc.gridx = 0;
		CpPanel.add(getBU_Up(), gbc);
		gbc.gridy = 0;
		gbc.gridx = 1;
		CpPanel.add(getBU_Del(), gbc);
		gbc.gridy = 0;
		gbc.gridx = 2;
		// This call creates CpBox; the listener code below uses the field directly, so it must
		// come after this line.
		CpPanel.add(getCpBox(), gbc);
		gbc.gridy = 0;
		gbc.gridx = 3;
		CpPanel.add(getBU_Left(), gbc);
		gbc.gridy = 1;
		gbc.gridx = 0;
		CpPanel.add(getBU_Down(), gbc);
		CpPanel.setBorder(BorderFactory.createTitledBorder("Class path preferences"));
		// Remember the previous and the newly selected/edited item
		CpBox.addItemListener(e -> {

			// On a selection change JComboBox fires DESELECTED for the old item, then SELECTED for
			// the new one, so ObjB ends as the previous value and ObjA as the new one.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				ObjB = e.getItem();
			}
			if (e.getStateChange() == ItemEvent.SELECTED) {
				ObjA = e.getItem();
				ListUpd = true;
			}
		});
		//
		// Manage Del button
		//
		getBU_Del().addActionListener(e -> {
			int i = CpBox.getSelectedIndex();
			if (i < 0) {
				JOptionPane.showInternalMessageDialog(Sui.getCont(), "No row Selected, Delete not possible",
						"No row Selected", JOptionPane.INFORMATION_MESSAGE);

			} else
				CpBox.removeItemAt(i);
		});
		//
		// Manage Down button
		//
		getBU_Down().addActionListener(e -> {
			int i = CpBox.getSelectedIndex();
			if (i < 0) {
				JOptionPane.showInternalMessageDialog(Sui.getCont(), "No row Selected, Row can not be moved",
						"No row Selected", JOptionPane.INFORMATION_MESSAGE);

			} else {
				// j is the last index: with 3 rows and row 2 selected, j = 2, so the row is
				// already at the bottom.
				int j = CpBox.getItemCount() - 1;
				if (j <= i) {
					JOptionPane.showInternalMessageDialog(Sui.getCont(),
							"Row is already at bottom, can not be moved further down", "Move not possible",
							JOptionPane.INFORMATION_MESSAGE);

				} else {
					// Removing at i twice drops rows i and i+1, because the second row shifts
					// down; for example, [a,b,c] with i=0 becomes [c], and the inserts give
					// [b,a,c]. The selection then follows the moved row to index 1.
					String tm1 = (String) CpBox.getItemAt(i);
					String tm2 = (String) CpBox.getItemAt(i + 1);
					CpBox.removeItemAt(i);
					CpBox.removeItemAt(i);
					CpBox.insertItemAt(tm2, i);
					CpBox.insertItemAt(tm1, i + 1);
					CpBox.setSelectedIndex(i + 1);
				}
			}
		});
		//
		// Manage up button
		//
		getBU_Up().addActionListener(e -> {
			int i = CpBox.getSelectedIndex();
			if (i < 0) {
				JOptionPane.showInternalMessageDialog(Sui.getCont(), "No row Selected, Row can not be moved",
						"No row Selected", JOptionPane.INFORMATION_MESSAGE);

			} else {
				// A negative index was handled above, so this branch is taken only for row 0.
				if (i <= 0) {
					JOptionPane.showInternalMessageDialog(Sui.getCont(),
							"Row is already at top, can not be moved further up", "Move not possible",
							JOptionPane.INFORMATION_MESSAGE);

				} else {
					// For [a,b,c] with i=2: removing c, then b, leaves [a]; inserting c at 1 and b
					// at 2 gives [a,c,b], and index 1 is selected.
					String tm1 = (String) CpBox.getItemAt(i);
					String tm2 = (String) CpBox.getItemAt(i - 1);
					CpBox.removeItemAt(i);
					CpBox.removeItemAt(i - 1);
					CpBox.insertItemAt(tm1, i - 1);
					CpBox.insertItemAt(tm2, i);
					CpBox.setSelectedIndex(i - 1);
				}
			}
		});
		//
		// Manage add button
		//
		getBU_Left().addActionListener(e -> {
			// The chooser opens at the stored SUI.JARFOLDER value, which holds the last chosen
			// file's full path; JFileChooser uses a file's parent folder when the path is not a
			// directory.
			JFileChooser fd = new JFileChooser(Sui.GetTmpProp2("SUI.JARFOLDER", Sui.GetDefPath()));
			fd.setFileFilter(new FileSuff("jar", "Query Filter (*.jar)"));
			int rc = fd.showOpenDialog(null);
			// On cancel or on an error the list is left unchanged.
			if (rc != JFileChooser.APPROVE_OPTION)
				return;
			String fi = fd.getSelectedFile().toString();
			CpBox.addItem(fi);
			Sui.PutTmpProp2("SUI.JARFOLDER", fd.getSelectedFile().toString());
			System.out.println(Sui.GetTmpProp2("SUI.JARFOLDER", "X"));
		});
	}
	/**
	 * Puts any typed entry in place, then saves the whole combo list in row order.
	 */
	void UpdList() {
		// -----------------------------------------------------
		// Clean up preference table to inactivate deleted items
		// -----------------------------------------------------
		Object tObjB = ObjB;
		// The values are copied first because setSelectedItem and setSelectedIndex below fire item
		// events that overwrite ObjA and ObjB.
		Object tObjA = ObjA;
		// ---------------------------------------------------
		// If editing has been activated, move new row to proper place
		// -------------------------------------------------
		if ((((tObjA != tObjB)) && (ListUpd))) {
			// A negative index means the combo holds typed text that matches no row, so the typed
			// value replaces the previously selected row in place, or is added at the end when
			// that row is not in the list (as in an empty list).
			if (CpBox.getSelectedIndex() < 0) {
				// Example: rows [a,b] with b selected, and the user types c. Then ObjB=b and
				// ObjA=c; reselecting b finds index 1, and c replaces it, giving [a,c].
				CpBox.setSelectedItem(tObjB);
				int selIx = CpBox.getSelectedIndex();
				if (selIx >= 0) {
					CpBox.removeItemAt(selIx);
					CpBox.insertItemAt(tObjA, selIx);
					CpBox.setSelectedIndex(selIx);
				} else {
					CpBox.addItem(tObjA);
					CpBox.setSelectedItem(tObjA);
				}
				// Both fields are set to the same object so that the next call sees no pending
				// edit.
				ObjB = tObjA;
				ObjA = tObjA;
			}
		}
		ListUpd = false;
		// Clears the stored indexes from 0 up to the first missing one, all that the loader reads,
		// so none stay stored if the list shrinks.
		for (int j = 0; Sui.GetCPProp("SUI.CLASSPATH." + j) != null; j++) {
			Sui.RemCPProp("SUI.CLASSPATH." + Integer.toString(j).trim());
		}
		// Each row is read by selecting it, so row i is saved under SUI.CLASSPATH.i, the same
		// order getCpBox loads. When the loop ends, the last row is selected.
		for (int i = 0; i < CpBox.getItemCount(); i++) {
			CpBox.setSelectedIndex(i);
			Sui.PutCPProp("SUI.CLASSPATH." + Integer.toString(i).trim(), (String) CpBox.getSelectedItem());
		}
		if ((CpBox.getSelectedIndex() < 0) && (CpBox.getItemCount() > 0))
			CpBox.setSelectedIndex(0);
	}

	/**
	 * Returns the panel that the constructor built.
	 */
	JPanel getCpPanel() {
		return CpPanel;
	}

	/**
	 * Each button getter builds its button on the first call as a 25x25 icon button and returns
	 * the same instance on later calls.
	 */
	private JButton getBU_Up() {
		if (BU_Up == null) {
			BU_Up = new JButton(upI);
			BU_Up.setPreferredSize(new Dimension(25, 25));
			BU_Up.setToolTipText("Move selected classpath up");
		}
		return BU_Up;
	}

	private JButton getBU_Down() {
		if (BU_Down == null) {
			BU_Down = new JButton(downI);
			BU_Down.setPreferredSize(new Dimension(25, 25));
			BU_Down.setToolTipText("Move selected classpath down");
		}
		return BU_Down;
	}

	private JButton getBU_Left() {
		if (BU_Left == null) {
			BU_Left = new JButton(leftI);
			BU_Left.setPreferredSize(new Dimension(25, 25));
			BU_Left.setToolTipText("Add selected classpath");
		}
		return BU_Left;
	}

	private JButton getBU_Del() {
		if (BU_Del == null) {
			BU_Del = new JButton(delI);
			BU_Del.setPreferredSize(new Dimension(25, 25));
			BU_Del.setToolTipText("Remove selected classpath");
		}
		return BU_Del;
	}

	/**
	 * The combo is editable so that paths can be typed. It is filled from SUI.CLASSPATH.0 upward
	 * and stops at the first index that returns null, so any key after a gap is never loaded.
	 */
	private javax.swing.JComboBox<Object> getCpBox() {
		if (CpBox == null) {
			CpBox = new javax.swing.JComboBox<>();
			CpBox.setFont(new Font("Dialog", Font.PLAIN, 10));
			CpBox.setPreferredSize(new Dimension(300, 25));
			CpBox.setMinimumSize(new Dimension(300, 25));
			CpBox.setMinimumSize(new Dimension(300, 25));
			CpBox.setEditable(true);
			// Load stored classpath entries until the first missing index
			boolean bryt = false;
			int i = 0;
			while (!bryt) {
				String cp = Sui.GetCPProp("SUI.CLASSPATH." + Integer.toString(i).trim());
				if (cp == null)
					bryt = true;
				else {
					CpBox.addItem(cp);
				}
				i++;
			}
		}
		return CpBox;
	}
}
