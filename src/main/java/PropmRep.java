/*
 * Builds a report preferences panel whose controls are filled from stored application properties
 * and can later write the user's choices back. The constructor wraps a grid panel in RepPan.
 * Building that grid calls each control factory once, and each factory creates its component,
 * stores it in a field and seeds it from Sui.GetAppProp. AppPropmRep reads those same fields and
 * saves them with Sui.PutAppProp under the same keys, so it relies on the constructor having run
 * first.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PropmRep extends javax.swing.JPanel {
private static final long serialVersionUID = 1L;
	boolean fComponentsAdjusted = false;
	private JCheckBox ChIntFldLen;
	private JComboBox<String> BFontSzr;
	private JComboBox<String> BFontr;
	private InNumericTextField TMaxSel;
	private javax.swing.JLabel LFontr;
	private javax.swing.JLabel LFontSzr;
	private javax.swing.JLabel LMaxSel;
	private JPanel RepPanel;
	/**
	 * RepPan is the container callers place on screen; the controls are added to it, never to this
	 * panel itself.
	 */
	public JPanel RepPan = new JPanel();
	private int AltKey;
	
	public PropmRep() {
		RepPan.setLayout(new BorderLayout());
		// Building the grid here assigns every control field, which AppPropmRep later reads.
		RepPan.add("Center", getRepPanel());
	}
	
	public JPanel getRepPan() {
		return RepPan;
	}
	
	private JPanel getRepPanel() {
		RepPanel = new JPanel(new GridBagLayout());
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        
        RepPanel.setLayout(gb);
        // One constraints object is reused for every cell and only gridx and gridy change
        // afterwards, so all cells keep the west anchor and zero insets.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0,0,0,0);
                
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        RepPanel.add(getChIntFldLen(), gbc);
        
        gbc.gridx = 0;
        gbc.gridy = 1;
        RepPanel.add(getLFontr(), gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 1;
        RepPanel.add(getBFontr(), gbc);
        
        gbc.gridx = 0;
        gbc.gridy = 2;
        RepPanel.add(getLFontSzr(), gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 2;
        RepPanel.add(getBFontSzr(), gbc);
        
        gbc.gridx = 0;
        gbc.gridy = 3;
        RepPanel.add(getLMaxSel(), gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 3;
        RepPanel.add(getTMaxSel(), gbc);
                        
        // The title mentions AltKey only when it is nonzero.
        if(AltKey == 0)
        	RepPanel.setBorder(BorderFactory.createTitledBorder("Report Preferences"));
        else
        	RepPanel.setBorder(BorderFactory.createTitledBorder("Report Preferences Alt-" +AltKey+ "-key"));
        
        return RepPanel;
	}
	
	/**
	 * Saves the four controls under the keys their factories read, so the panel shows the same
	 * values when it is built again; the checkbox is stored as Y or N and the max-rows text is
	 * saved exactly as typed.
	 */
	public void AppPropmRep() {
		Sui.PutAppProp("SUI.FONTR", (String) BFontr.getSelectedItem());
		Sui.PutAppProp("SUI.FONTSZR", (String) BFontSzr.getSelectedItem());
		Sui.PutAppProp("SUI.MAXROWS", TMaxSel.getText());
		if(ChIntFldLen.isSelected())
			Sui.PutAppProp("SUI.INTFLDLEN", "Y");
		else
			Sui.PutAppProp("SUI.INTFLDLEN", "N");
	}
		
	private JCheckBox getChIntFldLen() {
		ChIntFldLen = new JCheckBox("Intelligent field length");
		ChIntFldLen.setPreferredSize(new Dimension(190,25));
		// Only a stored value that trims to exactly Y checks the box, so a lower-case y does not.
		// If the lookup gives null, trim throws and the catch leaves the box unchecked.
		try {
			if(Sui.GetAppProp("SUI.INTFLDLEN").trim().equals("Y"))
				ChIntFldLen.setSelected(true);
		} catch(NullPointerException x){ChIntFldLen.setSelected(false);}
		return ChIntFldLen;
	}
	
	private JComboBox<String> getBFontSzr() {
		BFontSzr = new JComboBox<>();
		BFontSzr.addItem("4");
		BFontSzr.addItem("6");
		BFontSzr.addItem("8");
		BFontSzr.addItem("10");
		BFontSzr.addItem("12");
		BFontSzr.addItem("14");
		BFontSzr.addItem("16");
		BFontSzr.addItem("18");
		BFontSzr.addItem("20");
		BFontSzr.addItem("22");
		BFontSzr.addItem("24");
		BFontSzr.addItem("28");
		BFontSzr.addItem("32");
		BFontSzr.addItem("36");
		BFontSzr.addItem("44");
		BFontSzr.addItem("48");
		BFontSzr.addItem("52");
		BFontSzr.addItem("56");
		BFontSzr.addItem("60");
		BFontSzr.addItem("88");
		BFontSzr.setSelectedIndex(3);      // Default = 10 pts
		// The stored size is matched as text against the list. For example, a stored 12 selects
		// index 4, while 11 is not in the list and leaves the default at index 3.
		String tStr = Sui.GetAppProp("SUI.FONTSZR", "10");
		for(int j = 0; j < BFontSzr.getItemCount(); j++) {
			if(BFontSzr.getItemAt(j).equals(tStr)) {
				BFontSzr.setSelectedIndex(j);
			}
		}
		return BFontSzr;
	}
	
	private JComboBox<String> getBFontr() {
		BFontr = new JComboBox<>();
		String[] Fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		// The loop has no bound: it ends when Fonts[i] runs past the last family name, and the
		// catch then picks the selection and returns, so every installed family is added first.
		for(int i = 0; ; i++) {
			try {
				BFontr.addItem(Fonts[i]);
			} catch(ArrayIndexOutOfBoundsException x) {
				BFontr.setSelectedIndex(0);      // Default = Whatever is the first installed font
				for(int j = 0; j < BFontr.getItemCount(); j++) {
					// The stored name is looked up once per item; if it matches no installed
					// family, the first font stays selected.
					if(BFontr.getItemAt(j).equals(Sui.GetAppProp("SUI.FONTR"))) {
						BFontr.setSelectedIndex(j);
					}
				}
				return BFontr;
			}
		}
	}
	
	private javax.swing.JLabel getLFontr() {
		LFontr = new javax.swing.JLabel("Report font:");
		return LFontr;
	}
	
	private javax.swing.JLabel getLFontSzr() {
		LFontSzr = new javax.swing.JLabel("Report font size:");
		return LFontSzr;
	}
	
	private javax.swing.JLabel getLMaxSel() {
		LMaxSel = new javax.swing.JLabel("Max report rows:");
		return LMaxSel;
	}
	
	private JTextField getTMaxSel() {
		TMaxSel = new InNumericTextField("", 6);
		// Shows the stored row limit, with 1000 passed as the default.
		TMaxSel.setText(Sui.GetAppProp("SUI.MAXROWS", "1000"));
		return TMaxSel;
	}
}
