/*
 * Builds a frame whose centre is a two-tab pane and whose bottom edge holds an Apply button. The
 * first tab is a panel with no layout manager, so its labels, driver combo boxes and Cancel button
 * are placed by their setBounds values; the second tab is an empty panel. The combo boxes are
 * created empty, no listeners are attached, and main only constructs the frame and shows it.
 */
import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PropEdit extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Private, so the frame is created only through main.
	 */
	private PropEdit() {
		Container cont = this.getContentPane();
		this.getRootPane();
		this.setSize(400, 370);
		JTabbedPane tabPan;
		JButton buCancel;
		JButton buApply;
		JComboBox<?> sampleDrivers, drivers;
		JLabel lab1, lab2;

		buCancel = new JButton();
		buCancel.setToolTipText("Cancel");
		buCancel.setMnemonic('C');
		buCancel.setText("Cancel");
		buCancel.setBounds(345, 154, 116, 25);

		buApply = new JButton();
		buApply.setName("JButton1");
		buApply.setSelected(true);
		buApply.setToolTipText("Apply Changes");
		buApply.setMnemonic('A');
		buApply.setText("Apply");
		buApply.setBounds(117, 149, 116, 25);

		sampleDrivers = new JComboBox<>();
		sampleDrivers.setName("SDrivers");
		sampleDrivers.setBounds(320, 62, 130, 23);

		drivers = new JComboBox<>();
		drivers.setName("Drivers");
		drivers.setBounds(40, 59, 130, 23);

		lab1 = new JLabel();
		lab1.setName("JLabel11");
		lab1.setText("Drivers");
		lab1.setBounds(65, 35, 49, 14);

		lab2 = new JLabel();
		lab2.setName("JLabel1x");
		lab2.setText("Sample Drivers");
		lab2.setBounds(344, 38, 92, 14);

		tabPan = new JTabbedPane();
		tabPan.setName("Pref");
		tabPan.setBounds(42, 71, 580, 244);

		JPanel page1 = new JPanel();
		page1.setName("ConnPref");
		page1.setToolTipText("Connection Preferences");
		// With a null layout, the setBounds calls above are the only thing that positions these
		// children; under a layout manager those calls would be overridden.
		page1.setLayout(null);

		page1.add(lab2);
		page1.add(buCancel);
		page1.add(sampleDrivers);
		page1.add(lab1);
		page1.add(drivers);
		page1.add(buApply);

		// A Swing component has one parent, so adding buApply to the content pane removes it from
		// page1; it goes below the tabbed pane, which takes the centre.
		cont.add(buApply, BorderLayout.SOUTH);
		// buCancel is already a child of page1; adding it again detaches it and appends it, so it
		// moves to the end of page1's child order.
		page1.add(buCancel);

		tabPan.insertTab("Connection Preferences", null, page1, null, 0);

		JPanel page2 = new JPanel();

		// The tab's content is the JPanel set up below.
		tabPan.insertTab("General Preferences", null, page2, null, 1);
		page2.setName("Page1");
		page2.setToolTipText("General Preferences");
		page2.setLayout(null);

		// Added without a constraint, the tab pane goes to BorderLayout's centre, so the bounds
		// set on it earlier are replaced by the content pane's layout.
		cont.add(tabPan);
	}

	public static void main(String[] args) {
		PropEdit aPropEdit = new PropEdit();
		aPropEdit.show();
	}
}
