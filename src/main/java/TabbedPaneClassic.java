/*
 * Builds a tabbed pane with tabs at the bottom: the first tab holds the given scroll pane, and
 * empty tabs follow up to the SUI.MAXSHEET count (default 12). Switching tabs first saves the
 * editor state of the tab being left, under its 1-based number, through Sui property calls: SQL,
 * driver, URL, user, title, password, connection flag and caret. It then loads the new tab's SQL
 * and highlight setting. When SUI.KEEPSVARS is Y it also loads that tab's user, password, title,
 * URL and driver. A middle-button press renames the selected tab.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

class TabbedPaneClassic extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	private final TabbedPaneClassic TabbedPane = this;
	/**
	 * Holds the 1-based number of the tab being left; it starts at 1 because the first tab is
	 * selected initially.
	 */
	private int		TabLast = 1;
	/**
	 * Caret positions indexed by 1-based tab number; a tab never visited restores position 0.
	 */
	private final int[]	TabPos = new int[100];

	TabbedPaneClassic getTabbedPane(JScrollPane Scrollpane) {

		TabbedPane.setTabPlacement(SwingConstants.BOTTOM);
		TabbedPane.addTab("#  1",Scrollpane);

		String	MaxTabsC	= Sui.GetAppProp ("SUI.MAXSHEET", "12");
		int	MaxTabs	= Integer.parseInt (MaxTabsC);

		// The increment makes the loop run up to the configured count, so the default 12 gives
		// tabs "#  2" to "#  12".
		MaxTabs ++;
		for (int k = 2; k < MaxTabs; k++) {
			TabbedPane.addTab("#  " + k,null);
		}

		/*
		 * Tabs Base
		 *
		 * SQLQUERY,
		 * DRIVER,
		 * URL,
		 * USER,
		 * CONNSTAT,
		 * PW,
		 * CONN(ECT),
		 *
		 *
		 */

		TabbedPane.addChangeListener(evt -> {
			JTabbedPane Pane = (JTabbedPane) evt.getSource();
			int Tab = Pane.getSelectedIndex() + 1;

			// All saves must happen before setSQL below replaces the editor text, or the old tab's
			// content would be lost.
			TabPos[TabLast] = Sui.getCaretPosition();

			Sui.PutSheetProp("SQLQUERY",Sui.getSQL(),TabLast);
			Sui.PutSheetProp("DRIVER",Sui.GetDriv(),TabLast);
			String t = (String) Sui.urlBox.getSelectedItem();

			if (t == null)
				t = " ";
			Sui.PutSheetProp("URL",t,TabLast);

			t = Sui.GetUid();
			if (t == null)
				t = " ";
			Sui.PutSheetProp("USER",t,TabLast);
			String OldTitle =	Sui.getTitleInSui();
			Sui.PutTmpProp2("CONNSTAT",OldTitle,TabLast);
			Sui.PutTmpProp2 ("PW",Sui.GetPw(),TabLast);
			if (Sui.IsConnect())
				Sui.PutTmpProp("CONN", "Y",TabLast);
			else
				Sui.PutTmpProp("CONN", "N",TabLast);

			Sui.setSQL(Sui.GetSheetProp("SQLQUERY",Tab," "));

			if (Sui.HighLightOn) {
				Sui.PutAppProp("SUI.HIGHL", "ON");
				Sui.PutAppProp("SUI.HIGHL","ON",TabLast);
			} else {
				Sui.PutAppProp("SUI.HIGHL", "OFF");
				Sui.PutAppProp("SUI.HIGHL","OFF",TabLast);
			}

			if (Sui.GetAppProp("SUI.HIGHL", "OFF", Tab).equals("ON"))
				Sui.setHighLightOn(true);
			else
				Sui.setHighLightOn(false);

			if (Sui.GetAppProp("SUI.KEEPSVARS").equals ("Y")) {
				Sui.setUserid( Sui.GetSheetProp("USER", Tab, Sui.GetUid()));
				Sui.setPw (Sui.GetTmpProp2 ("PW", "", Tab));
				String d = Sui.GetSheetProp("DRIVER", Tab, " ");
				String u = Sui.GetSheetProp("URL", Tab, " ");

				// The current title is the fallback when the new tab has no stored title.
				String NewTitle = Sui.GetTmpProp2("CONNSTAT", Sui.getTitleInSui(), Tab);

				Sui.setTitleInSui(NewTitle);

				Sui.PutTmpProp2("CONNSTAT",OldTitle,TabLast);

				Sui.FindURL(u);
				Sui.FindDriver(d);
				// CONN not used
			}
			// Updated only after saving and loading, so the next switch saves under this tab's
			// number.
			TabLast	= Tab;
			Sui.setCaretPosition(TabPos[Tab]);
		});

		TabbedPane.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evx) {
				// Only the middle mouse button triggers renaming.
				if ((evx.getModifiersEx() & InputEvent.BUTTON2_DOWN_MASK) != 0) {
					String label = TabbedPane.getTitleAt(TabbedPane.getSelectedIndex());
					String response = JOptionPane.showInputDialog("Change Sheet label",label);
					// A null response means the dialog was cancelled, so the title is left
					// unchanged.
					if (response != null)
						TabbedPane.setTitleAt(TabbedPane.getSelectedIndex(),response);
				}
			}});

		return (TabbedPane);
	}
}
