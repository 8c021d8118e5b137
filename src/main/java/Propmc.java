/*
 * Lets the user edit three ordered lists in one frame: JDBC driver class names, JDBC URLs and
 * class path jar entries. Each list is loaded at construction from numbered keys counted up from
 * 0, and is written back under the same numbering when saved. Sample drivers and URLs come from
 * property files inside a jar and can be copied into the editable lists. Item listeners record
 * which item was replaced and which was chosen, so the UpdList methods can fold typed text into
 * the list. Every save path runs those folds before the stored keys are cleared and rewritten.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Builds and shows itself entirely in the constructor; all later behaviour lives in the listener
 * lambdas registered there, which share the fields below.
 */
public class Propmc extends JFrame  implements SymListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Last item deselected in the driver box; it marks the entry that typed text replaces.
	 */
	private Object		ObjB		= new Object();
	/**
	 * Last item selected in the driver box; after the user types text and presses Enter, this
	 * holds the new text.
	 */
	private Object		ObjA		= new Object(); 
	/**
	 * Index found by UpdList and UpdListc when they put edited text in place; both methods share
	 * this field.
	 */
	private int 		SelIx;
	/**
	 * Set by the driver box's item listener on each selection and cleared by UpdList, so UpdList
	 * acts only on a selection made since its last call.
	 */
	private boolean 	ListUpd = false; 
	/**
	 * URL-box counterpart of ObjB, paired with ObjAu and ListUpdu for UpdListU.
	 */
	private Object		ObjBu		= new Object();
	private Object		ObjAu		= new Object(); 
	private boolean 	ListUpdu = false;
	/**
	 * Class path box counterpart of ObjB, paired with ObjAc and ListUpdc for UpdListc.
	 */
	private Object		ObjBc		= new Object();
	private Object		ObjAc		= new Object(); 
	private boolean 	ListUpdc = false;
	private SymbResx	Sr;
	private final Container cont;
	/**
	 * Editable lists hold the user's entries; the S-prefixed boxes below only list samples to copy
	 * from.
	 */
	private final JComboBox<Object>	JDrivBox 	= new javax.swing.JComboBox<>();
	private final JComboBox<Object>	CpBox 	= new javax.swing.JComboBox<>();
	private final JComboBox<String>	SDrivBox 	= new javax.swing.JComboBox<>();
	private final JComboBox<Object>	JUrlBox 	= new javax.swing.JComboBox<>();
	private final JComboBox<String>	SUrlBox 	= new javax.swing.JComboBox<>();
	private final static GetPropFromJar S = new GetPropFromJar();
	/**
	 * Used by the move handlers to put the new one-based position of a moved row in the title.
	 */
	private final JFrame ThisFrame	= this;
	

	Propmc() {

		setTitle("Assign available JDBC Resources");
		ParseSQL 	Ps	= new ParseSQL();

		SUrlBox.setPreferredSize(new java.awt.Dimension(120, 25));
		SDrivBox.setPreferredSize(new java.awt.Dimension(120, 25));
		JUrlBox.setPreferredSize(new java.awt.Dimension(250, 25));
		JUrlBox.setEditable(true);
		JDrivBox.setPreferredSize(new java.awt.Dimension(250, 25));
		JDrivBox.setEditable(true);
		CpBox.setPreferredSize(new java.awt.Dimension(400, 25));
		CpBox.setEditable(true);

		GetImageIcon t = new GetImageIcon();
		ImageIcon leftI 	= t.GetImageIcon("Plusx.png");
		ImageIcon downI 	= t.GetImageIcon("down.png");
		ImageIcon upI 	= t.GetImageIcon("up.png");
		ImageIcon delI 	= t.GetImageIcon("cancel.png");
		ImageIcon addI 	= t.GetImageIcon("open.png");

		ImageIcon icon = new ImageIcon(this.getClass().getResource("prop.gif"));
		setIconImage(icon.getImage());
		
		int 		i;
		String	turl,tdriv;
		Properties urlsp		= S.GetPropFromJar("Sui.jar","url.pro");
		 // Sample keys must be numbered from 0 without gaps: the loop stops at the first missing
		 // key, so entries after a gap are never shown. On exit i equals the number of items
		 // added, which is why i > 0 means the box is not empty.
		 for (i = 0; true ; i++) {
			turl	 	= urlsp.getProperty("SUI.SAMPLEURL." + i, null);
			if (turl == null) break;
			// The box shows field 0 of each comma-separated entry; the add-sample handlers later
			// look up the full entry again by key or index.
			SUrlBox.addItem(Ps.GetTokens(turl,",",0));
		}
		if (i > 0) {
			SUrlBox.setSelectedIndex(0);
		}
		String jurl = "";
		for (i = 0; true ; i++) {
			// Loads the saved URLs in key order; the box index of each URL equals its key number,
			// which the save loops rely on.
			jurl 	= Sui.GetConnProp("SUI.JDBCURL.0." + Integer.toString(i).trim(), null);
			if (jurl == null) break;
			JUrlBox.addItem(jurl);
		}
		if (i > 0) {
			JUrlBox.setSelectedIndex(0);
		}

		String jdriv = "";
		// Kept in a local variable because the add-sample-driver handler reads it again later.
		Properties drivsp		= S.GetPropFromJar("Sui.jar","driver.pro");
		for (i = 0; true ; i++) {
			tdriv	 	= drivsp.getProperty("SUI.SAMPLEDRIVER." + i, null);
			if (tdriv == null) break;
			SDrivBox.addItem(Ps.GetTokens(tdriv,",",0));
		}
		if (i > 0) {
			SDrivBox.setSelectedIndex(0);
		}
		for (i = 0; true ; i++) {
			jdriv 	= Sui.GetConnProp("SUI.DBDRIVER." + Integer.toString(i).trim(), null);
			if (jdriv == null) break;
			JDrivBox.addItem(jdriv);
		}
		if (i > 0) {
			JDrivBox.setSelectedIndex(0);
		}

		final JButton 	BU_Apply	= new JButton("Apply ");
		JButton 	BU_Cancel	= new JButton("Cancel");
		JButton 	BU_OK		= new JButton("  OK  ");
		final JButton 	BU_Left		= new javax.swing.JButton(leftI);
		final JButton 	BU_Del		= new javax.swing.JButton(delI);
		final JButton 	BU_Up		= new javax.swing.JButton(upI);
		final JButton 	BU_Down		= new javax.swing.JButton(downI);

		final JButton 	BU_Leftu	= new javax.swing.JButton(leftI);
		final JButton 	BU_Delu		= new javax.swing.JButton(delI);
		final JButton 	BU_Upu		= new javax.swing.JButton(upI);
		final JButton 	BU_Downu	= new javax.swing.JButton(downI);

		final JButton 	BU_new		= new JButton();
		final JButton 	BU_Upc		= new javax.swing.JButton(upI);
		final JButton 	BU_Delc		= new javax.swing.JButton(delI);
		final JButton 	BU_Add		= new javax.swing.JButton(addI);
		final JButton 	BU_Downc	= new javax.swing.JButton(downI);

		BU_Left.setPreferredSize(new Dimension(25,25));
		BU_Del.setPreferredSize(new Dimension(25,25));
		BU_Up.setPreferredSize(new Dimension(25,25));
		BU_Down.setPreferredSize(new Dimension(25,25));
		BU_Leftu.setPreferredSize(new Dimension(25,25));
		BU_Delu.setPreferredSize(new Dimension(25,25));
		BU_Upu.setPreferredSize(new Dimension(25,25));
		BU_Downu.setPreferredSize(new Dimension(25,25));
		BU_new.setPreferredSize(new Dimension(25,25));
		BU_Add.setPreferredSize(new Dimension(25,25));
		BU_Upc.setPreferredSize(new Dimension(25,25));
		BU_Downc.setPreferredSize(new Dimension(25,25));
		BU_Delc.setPreferredSize(new Dimension(25,25));

		setResizable(true);

		cont = getContentPane();
    		GridBagLayout gbx = new GridBagLayout();
    		GridBagConstraints gbcx = new GridBagConstraints();
		cont.setLayout(gbx);
    		// One layout and one constraints object serve all inner panels; each add copies the
    		// current constraints, so later changes to gbc do not move components already added.
    		GridBagLayout gb = new GridBagLayout();
    		GridBagConstraints gbc = new GridBagConstraints();

		JPanel DriverPanel = new JPanel();
		DriverPanel.setLayout(gb);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Row 0 holds the up and delete buttons, the list and the sample controls; row 1 puts the
		// down button under the up button because gridx stays RELATIVE.
		gbc.gridy = 0;
		DriverPanel.setLayout(gb);
		DriverPanel.add(BU_Up,gbc);
		BU_Up.setToolTipText("Move selected Driver up");
		DriverPanel.add(BU_Del,gbc);
		BU_Del.setToolTipText("Remove selected Driver");
		DriverPanel.add(JDrivBox,gbc);
		DriverPanel.add(BU_Left,gbc);
		BU_Left.setToolTipText("Add sample Driver");
		final JLabel	LSDriver 	= new JLabel("Sample Driver");
		DriverPanel.add(LSDriver,gbc);
		DriverPanel.add(SDrivBox,gbc);
		gbc.gridy = 1;
		DriverPanel.add(BU_Down,gbc);
		BU_Down.setToolTipText("Move selected Driver down");
		DriverPanel.add(BU_new,gbc);
		BU_new.setToolTipText("Check if driver Exists in classpath");
		DriverPanel.setBorder(BorderFactory.createTitledBorder("Driver Properties"));
		// The outer layout stacks the four panels by gridy 0 to 3: drivers, class path, URLs,
		// buttons.
		gbcx.gridy = 0;
		cont.add(DriverPanel,gbcx);

		JPanel ClaypPanel = new JPanel();
		gbc.gridy = 0;
		ClaypPanel.setLayout(gb);
		ClaypPanel.add(BU_Upc,gbc);
		ClaypPanel.add(BU_Delc,gbc);
		// getCpBox fills the box from the stored class path before it is placed in the panel.
		ClaypPanel.add(getCpBox(),gbc);
		ClaypPanel.add(BU_Add,gbc);
		final JLabel	LClassp 	= new JLabel("              ");
		ClaypPanel.add(LClassp,gbc);
		gbc.gridy = 1;
		ClaypPanel.add(BU_Downc,gbc);
		ClaypPanel.setBorder(BorderFactory.createTitledBorder("Class path"));
		gbcx.gridy = 1;
		cont.add(ClaypPanel,gbcx);

		JPanel URLPanel = new JPanel();
		gbc.insets.left = 0;
		gbc.insets.right = 0;
		URLPanel.setLayout(gb);
		gbc.gridy = 0;
		URLPanel.add(BU_Upu,gbc);
		BU_Upu.setToolTipText("Move selected URL up");
		URLPanel.add(BU_Delu,gbc);
		BU_Delu.setToolTipText("Remove selected URL");
		URLPanel.add(JUrlBox,gbc);
		URLPanel.add(BU_Leftu,gbc);
		BU_Leftu.setToolTipText("Add sample URL");
		final JLabel	LSUrl 	= new JLabel("Sample URL   ");
		URLPanel.add(LSUrl,gbc);
		URLPanel.add(SUrlBox,gbc);
		gbc.gridy = 1;
		URLPanel.add(BU_Downu,gbc);
		BU_Downu.setToolTipText("Move selected URL down");
		URLPanel.setBorder(BorderFactory.createTitledBorder("URL Properties"));
		gbcx.gridy = 2;
		cont.add(URLPanel,gbcx);

		gbc.insets.left = 5;
		gbc.insets.right = 5;
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(gb);
		gbc.gridy = 0;
		gbc.gridx = 1;
		ButtonPanel.add(BU_OK,gbc);
		gbc.gridy = 0;
		gbc.gridx = 2;
		ButtonPanel.add(BU_Apply,gbc);
		gbc.gridx = 3;
		ButtonPanel.add(BU_Cancel,gbc);

		gbc.insets.left = 0;
		gbc.insets.right = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new java.awt.Insets(0,0,0,0);
		setSize(675,350);

		gbc.gridy = 1;
		gbc.gridx = 1;
		gbcx.gridy = 3;
		cont.add(ButtonPanel,gbcx);


		// When a typed text is committed, JComboBox fires DESELECTED for the old item and then
		// SELECTED for the new text, which is not in the list, so its selected index is -1.
		// UpdList uses this pair to put the text in place of the old item.
		JDrivBox.addItemListener(e -> {
            if(e.getStateChange() == ItemEvent.DESELECTED)
         {                 ObjB = e.getItem();
         }
            if(e.getStateChange() == ItemEvent.SELECTED)
            {                    ObjA = e.getItem();
         ListUpd = true;
         }
			} );

		JUrlBox.addItemListener(e -> {
            if(e.getStateChange() == ItemEvent.DESELECTED) {
                ObjBu = e.getItem();
            }
            if(e.getStateChange() == ItemEvent.SELECTED)
            {                    ObjAu = e.getItem();
                ListUpdu = true;
            }
			} );


		// Closes without rewriting drivers or URLs; class path keys already written by the driver
		// check stay written.
		BU_Cancel.addActionListener(e -> dispose());


		// The folds must run first so that text typed but not yet in a list is saved too. UpdListc
		// also writes the class path keys itself.
		BU_Apply.addActionListener(e -> {
            UpdListU();
            UpdList();
            UpdListc();
            int n;

            // Removes the stored slots from 0 up to the first missing one before writing, so a
            // shorter list does not leave stale high-numbered entries.
            for (n = 0; Sui.GetConnProp("SUI.DBDRIVER." + n, null) != null ; n++) {
                Sui.RemConnProp("SUI.DBDRIVER." + Integer.toString(n).trim());
            }
            // Selecting each item to read it also fires the item listener, so the selection ends
            // on the last driver and ListUpd is set again. UpdList ignores that mark while a real
            // item is selected.
            for (n = 0; n < JDrivBox.getItemCount() ; n++) {
                JDrivBox.setSelectedIndex(n);
                Sui.PutConnProp("SUI.DBDRIVER." + Integer.toString(n).trim(), (String) JDrivBox.getSelectedItem());
            }

            for (n = 0; Sui.GetConnProp("SUI.JDBCURL.0." + n, null) != null ; n++) {
                Sui.RemConnProp("SUI.JDBCURL.0." + Integer.toString(n).trim());
            }
            for (n = 0; n < JUrlBox.getItemCount() ; n++) {
                // getItemAt reads without changing the selection, unlike the driver loop above.
                Sui.PutConnProp("SUI.JDBCURL.0." + Integer.toString(n).trim(), (String) JUrlBox.getItemAt(n));
            }

            // If no item is selected but the box has items, the first one is selected so the box
            // does not show an empty or stale entry.
            if (JDrivBox.getSelectedIndex() < 0 && JDrivBox.getItemCount() > 0) {
                JDrivBox.setSelectedIndex(0);
            }
            if (JUrlBox.getSelectedIndex() < 0 && JUrlBox.getItemCount() > 0) {
                JUrlBox.setSelectedIndex(0);
            }

            // Called only after all numbered keys have been rewritten, so they see the complete
            // new lists.
            Sui.getDrivers();
            Sui.getUrls();

        });

		// Folds in edits first, then tries to load the selected driver class name, also from the
		// class path list; any failure, including nothing selected, is shown as a missing class.
		BU_new.addActionListener(e -> {
            UpdListc();
            try {
                Sui.LoadDriver( (String) JDrivBox.getSelectedItem() );
                JOptionPane.showInternalMessageDialog(cont,"Class is loaded in classpath","Class allready loaded",JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception x) {
                JOptionPane.showInternalMessageDialog(cont,"Class dont exist in classpath","Class dont loaded to classpath",JOptionPane.WARNING_MESSAGE);
            }
        });

		// Same fold, clear and rewrite sequence as Apply, then the frame is closed.
		BU_OK.addActionListener(e -> {
            UpdListU();
            UpdList();
            UpdListc();
            int n;

            for (n = 0; Sui.GetConnProp("SUI.DBDRIVER." + n, null) != null ; n++) {
                Sui.RemConnProp("SUI.DBDRIVER." + Integer.toString(n).trim());
            }
            for (n = 0; n < JDrivBox.getItemCount() ; n++) {
                JDrivBox.setSelectedIndex(n);
                Sui.PutConnProp("SUI.DBDRIVER." + Integer.toString(n).trim(), (String) JDrivBox.getSelectedItem());
            }
            for (n = 0; Sui.GetConnProp("SUI.JDBCURL.0." + n, null) != null ; n++) {
                Sui.RemConnProp("SUI.JDBCURL.0." + Integer.toString(n).trim());
            }
            for (n = 0; n < JUrlBox.getItemCount() ; n++) {
                Sui.PutConnProp("SUI.JDBCURL.0." + Integer.toString(n).trim(), (String) JUrlBox.getItemAt(n));
            }

            if (JDrivBox.getSelectedIndex() < 0 && JDrivBox.getItemCount() > 0) {
                JDrivBox.setSelectedIndex(0);
            }
            if (JUrlBox.getSelectedIndex() < 0 && JUrlBox.getItemCount() > 0) {
                JUrlBox.setSelectedIndex(0);
            }

            Sui.getDrivers();
            Sui.getUrls();

            dispose();

        });

		BU_Delu.addActionListener(e -> {
            // The index is -1 both when nothing is selected and when the box shows typed text that
            // is not yet an item.
            int dbx =  JUrlBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont,"No row Selected, Delete not possible","No row Selected",JOptionPane.INFORMATION_MESSAGE);
            } else {
                JUrlBox.removeItemAt(dbx);
            }
        });

		BU_Del.addActionListener(e -> {
            int dbx =  JDrivBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont,"No row Selected, Delete not possible","No row Selected",JOptionPane.INFORMATION_MESSAGE);
            } else {
                JDrivBox.removeItemAt(dbx);
            }
        });

		// Swaps the selected URL with the next one. For example, with [a,b,c] and dbx=1, two
		// removals at 1 leave [a], inserting c at 1 and b at 2 gives [a,c,b], and b stays selected
		// at index 2.
		BU_Downu.addActionListener(e -> {
            int dbx =  JUrlBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont, "No row Selected, Row can not be moved", "No row Selected", JOptionPane.INFORMATION_MESSAGE);
            } else {
                int last = JUrlBox.getItemCount() - 1;
                if (last <= dbx) {
                    JOptionPane.showInternalMessageDialog(cont, "Row is already at bottom, can not be moved further down", "Move not possible", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    // dbx + 2 is the one-based position the row moves to; for dbx=1 the title
                    // shows 3.
                    int pos = dbx + 2;
                    ThisFrame.setTitle("Assign available JDBC Resources, URL Pos=" + pos);
                    String tm1 = (String) JUrlBox.getItemAt(dbx);
                    String tm2 = (String) JUrlBox.getItemAt(dbx + 1);
                    JUrlBox.removeItemAt(dbx);
                    JUrlBox.removeItemAt(dbx);
                    // The lower item is inserted first so that the second insert at dbx + 1 lands
                    // right below it.
                    JUrlBox.insertItemAt(tm2, dbx);
                    JUrlBox.insertItemAt(tm1, dbx + 1);
                    JUrlBox.setSelectedIndex(dbx + 1);
                }
            }
        });

		BU_Down.addActionListener(e -> {
            int dbx =  JDrivBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont, "No row Selected, Row can not be moved", "No row Selected", JOptionPane.INFORMATION_MESSAGE);
            } else {
                int last = JDrivBox.getItemCount() - 1;
                if (last <= dbx) {
                    JOptionPane.showInternalMessageDialog(cont, "Row is already at bottom, can not be moved further down", "Move not possible", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    int pos = dbx + 2;
                    ThisFrame.setTitle("Assign available JDBC Resources, Driver Pos=" + pos);
                    String tm1 = (String) JDrivBox.getItemAt(dbx);
                    String tm2 = (String) JDrivBox.getItemAt(dbx + 1);
                    JDrivBox.removeItemAt(dbx);
                    JDrivBox.removeItemAt(dbx);
                    JDrivBox.insertItemAt(tm2, dbx);
                    JDrivBox.insertItemAt(tm1, dbx + 1);
                    JDrivBox.setSelectedIndex(dbx + 1);
                }
            }
        });

		// The second test only catches dbx == 0, because negative values were handled by the
		// first.
		BU_Upu.addActionListener(e -> {
            int dbx =  JUrlBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont,"No row Selected, Row can not be moved","No row Selected",JOptionPane.INFORMATION_MESSAGE);
            } else if (dbx <= 0) {
                JOptionPane.showInternalMessageDialog(cont,"Row is already at top, can not be moved further up","Move not possible",JOptionPane.INFORMATION_MESSAGE);
            } else {
                // After moving up, the zero-based index dbx-1 becomes the one-based position dbx,
                // which is why dbx is shown unchanged.
                ThisFrame.setTitle("Assign available JDBC Resources, URL Pos=" + dbx);
                String tm1 = (String) JUrlBox.getItemAt(dbx);
                String tm2 = (String) JUrlBox.getItemAt(dbx-1);
                // The higher index is removed first so that dbx-1 still points at the upper item.
                // For [a,b,c] and dbx=2 this leaves [a], and the two inserts rebuild [a,c,b].
                JUrlBox.removeItemAt(dbx);
                JUrlBox.removeItemAt(dbx-1);
                JUrlBox.insertItemAt(tm1, dbx-1);
                JUrlBox.insertItemAt(tm2, dbx);
                JUrlBox.setSelectedIndex(dbx-1);
            }
        });

		BU_Up.addActionListener(e -> {
            int dbx =  JDrivBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont,"No row Selected, Row can not be moved","No row Selected",JOptionPane.INFORMATION_MESSAGE);
            } else if (dbx <= 0) {
                JOptionPane.showInternalMessageDialog(cont,"Row is already at top, can not be moved further up","Move not possible",JOptionPane.INFORMATION_MESSAGE);
            } else {
                ThisFrame.setTitle("Assign available JDBC Resources, Driver Pos=" + dbx);
                String tm1 = (String) JDrivBox.getItemAt(dbx);
                String tm2 = (String) JDrivBox.getItemAt(dbx-1);
                JDrivBox.removeItemAt(dbx);
                JDrivBox.removeItemAt(dbx-1);
                JDrivBox.insertItemAt(tm1, dbx-1);
                JDrivBox.insertItemAt(tm2, dbx);
                JDrivBox.setSelectedIndex(dbx-1);
            }
        });

		// Uses the selected sample's index as the key number, which works because the sample box
		// was filled in key order from 0.
		BU_Leftu.addActionListener(e -> {
            UpdListU();
            String	turx	 	= urlsp.getProperty("SUI.SAMPLEURL." + SUrlBox.getSelectedIndex());
            Sr			= new SymbResx(turx);
            // Adding happens later in the callback, not here; it takes field 1 of the string read
            // back through getString and skips it if an equal URL is already listed.
            Sr.addSymListener(new SymListener() {
                public void SymAction(SymEvent e) {
                    String sel = Ps.GetTokens(Sr.getString(),",",1);
                    boolean 	Dupl = false;
                    for (int i = 0; i < JUrlBox.getItemCount(); i++) {
                        if (JUrlBox.getItemAt(i).equals(sel)) {Dupl = true;}
                    }
                    if (!Dupl) {JUrlBox.addItem(sel);} else {
                        JOptionPane.showInternalMessageDialog(cont,"Selected Sample URL already exist ","Selected Sample URL already exist ",JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            });
            // The dialog is shown only when getVars returns more than zero; otherwise no callback
            // can fire and nothing is added.
            if (Sr.getVars() > 0) {
                Sr.setLocation(130,130);
                Sr.show();
            }
        });


		// Typed driver text is folded in first so that the duplicate check sees it.
		BU_Left.addActionListener(e -> {
            UpdList();
            boolean 	Dupl 	= false;

            String sel = (String)SDrivBox.getSelectedItem();
            String sdriv;
       		// Scans sample keys from 0 and acts on each entry whose field 0 equals the shown
       		// sample name; the loop examines keys 0 to 25 at most and stops early at a missing
       		// key.
       		for (int n = 0; true ; n++) {
	         	sdriv	 	= drivsp.getProperty("SUI.SAMPLEDRIVER." + n);
                assert sel != null;
                if (sel.equals(Ps.GetTokens(sdriv,",",0))) {
                    // getItemAt returns null past the end, which ends this scan; it checks at most
                    // the first 25 items.
                    for (int j = 0; j < 25 && JDrivBox.getItemAt(j) != null; j++) {
                    	if (JDrivBox.getItemAt(j).equals(Ps.GetTokens(sdriv,",",1))) {Dupl = true;}
                    }
                    if (!Dupl) {
                        // Field 1 of the sample entry is what goes into the driver list, not the
                        // name shown in the sample box.
                        JDrivBox.addItem(Ps.GetTokens(sdriv,",",1));
                    } else {
                        JOptionPane.showInternalMessageDialog(cont,"Selected Sample Driver already exist ","Selected Sample Driver already exist ",JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                if (sdriv == null || n == 25) {
                    break;
                }
            }
            // Selects the last item, which is the newly added driver after a successful add.
            if (JDrivBox.getItemCount() > 0) {
                JDrivBox.setSelectedIndex(JDrivBox.getItemCount()-1);
            }
        });

        // Same replaced and new item tracking as the driver box, consumed by UpdListc.
        CpBox.addItemListener(e -> {
            if(e.getStateChange() == ItemEvent.DESELECTED)
            {                 ObjBc = e.getItem();
            }
            if(e.getStateChange() == ItemEvent.SELECTED)
            {                    ObjAc = e.getItem();
                ListUpdc = true;
            }
        } );

        BU_Delc.addActionListener(e -> {
            int dbx =  CpBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont,"No row Selected, Delete not possible","No row Selected",JOptionPane.INFORMATION_MESSAGE);
            } else {
                CpBox.removeItemAt(dbx);
            }
        });

		BU_Downc.addActionListener(e -> {
            int dbx =  CpBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont, "No row Selected, Row can not be moved", "No row Selected", JOptionPane.INFORMATION_MESSAGE);
            } else {
                int last = CpBox.getItemCount() - 1;
                if (last <= dbx) {
                    JOptionPane.showInternalMessageDialog(cont, "Row is already at bottom, can not be moved further down", "Move not possible", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    int pos = dbx + 2;
                    ThisFrame.setTitle("Assign available JDBC Resources, Class Pos=" + pos);
                    String tm1 = (String) CpBox.getItemAt(dbx);
                    String tm2 = (String) CpBox.getItemAt(dbx + 1);
                    CpBox.removeItemAt(dbx);
                    CpBox.removeItemAt(dbx);
                    CpBox.insertItemAt(tm2, dbx);
                    CpBox.insertItemAt(tm1, dbx + 1);
                    CpBox.setSelectedIndex(dbx + 1);
                }
            }
        });

        BU_Upc.addActionListener(e -> {
            int dbx =  CpBox.getSelectedIndex();
            if (dbx < 0) {
                JOptionPane.showInternalMessageDialog(cont,"No row Selected, Row can not be moved","No row Selected",JOptionPane.INFORMATION_MESSAGE);
            } else if (dbx <= 0) {
                JOptionPane.showInternalMessageDialog(cont,"Row is already at top, can not be moved further up","Move not possible",JOptionPane.INFORMATION_MESSAGE);
            } else {
                ThisFrame.setTitle("Assign available JDBC Resources, Class Pos=" + dbx);
                String tm1 = (String) CpBox.getItemAt(dbx);
                String tm2 = (String) CpBox.getItemAt(dbx-1);
                CpBox.removeItemAt(dbx);
                CpBox.removeItemAt(dbx-1);
                CpBox.insertItemAt(tm1, dbx-1);
                CpBox.insertItemAt(tm2, dbx);
                CpBox.setSelectedIndex(dbx-1);
            }
        });


		// The chooser starts in the folder stored under SUI.JARFOLDER, or in the default path when
		// that key is unset.
		BU_Add.addActionListener(e -> {
            JFileChooser   fd;
            fd = new JFileChooser(Sui.GetTmpProp2("SUI.JARFOLDER",Sui.GetDefPath()));
            fd.setFileFilter(new FileSuff("jar", "Query Filter (*.jar)"));
            int rc = fd.showOpenDialog(null);
            // Cancelling or closing the chooser adds nothing and leaves the stored folder
            // unchanged.
            if (rc != JFileChooser.APPROVE_OPTION) {return;}
            String fi = fd.getSelectedFile().toString();
            // The full path of the chosen file is stored, not its parent, and is used as the start
            // location next time.
            Sui.PutTmpProp2("SUI.JARFOLDER",fd.getSelectedFile().toString());
            // The new path stays only in the box until UpdListc writes the class path keys.
            CpBox.addItem(fi);
        });

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                // Closing the window behaves like Cancel: the frame is disposed without saving.
                dispose();
            }
        });

        this.setLocation(30,30);
        // Showing the frame here means that constructing it opens the window.
        this.show();
	}

	// Puts text edited into the combo box in place of the item it replaced, or at the end when
	// that item is not in the box (as in an empty box)
	private void UpdListU() {
		// Copies are taken because the setSelectedItem and insert calls below fire the item
		// listener, which overwrites ObjBu and ObjAu while this method runs.
		Object tObjBu = ObjBu;
		Object tObjAu = ObjAu;
		// Acts only if a selection arrived since the last call and the new value differs from the
		// one it replaced.
		if (tObjAu != tObjBu && ListUpdu) {
			// A selected index of -1 means the box shows typed text rather than an item. For
			// example, with [a,b], b selected and x typed, ObjBu=b and ObjAu=x; b is found at
			// index 1 and replaced, giving [a,x].
			if (JUrlBox.getSelectedIndex() < 0) {
				JUrlBox.setSelectedItem(tObjBu);
				int selIxu = JUrlBox.getSelectedIndex();
				if (selIxu >= 0) {
				 	JUrlBox.removeItemAt(selIxu);
					JUrlBox.insertItemAt(tObjAu, selIxu);
					JUrlBox.setSelectedIndex(selIxu);
				} else {
					JUrlBox.addItem(tObjAu);
					JUrlBox.setSelectedItem(tObjAu);
				}
				// Setting both to the new value makes a repeated call with no new selection do
				// nothing.
				ObjBu = tObjAu;
				ObjAu = tObjAu;
			}
		}
		// The flag is cleared on every call, even when nothing was folded.
		ListUpdu = false;
	}
	
	
	/**
	 * Driver-box version of UpdListU; it stores the found index in the shared SelIx field.
	 */
	private void UpdList() {
		Object tObjB = ObjB;
		Object tObjA = ObjA;
		if (tObjA != tObjB && ListUpd) {
			if (JDrivBox.getSelectedIndex() < 0) {
				JDrivBox.setSelectedItem(tObjB);
				SelIx = JDrivBox.getSelectedIndex();
				if (SelIx >= 0) {
				 	JDrivBox.removeItemAt(SelIx);
					JDrivBox.insertItemAt(tObjA, SelIx);
					JDrivBox.setSelectedIndex(SelIx);
				} else {
					JDrivBox.addItem(tObjA);
					JDrivBox.setSelectedItem(tObjA);
				}
				ObjB = tObjA;
				ObjA = tObjA;
			}
		}
		ListUpd = false;
	}

	/**
	 * Class path version of UpdListU, which then also writes the whole list to the class path
	 * keys, so any call to it saves the class path.
	 */
	private void UpdListc() {
		Object tObjB = ObjBc;
		Object tObjA = ObjAc;
		if (tObjA != tObjB && ListUpdc) {
			if (CpBox.getSelectedIndex() < 0) {
				CpBox.setSelectedItem(tObjB);
				SelIx = CpBox.getSelectedIndex();
				if (SelIx >= 0) {
				 	CpBox.removeItemAt(SelIx);
					CpBox.insertItemAt(tObjA, SelIx);
					CpBox.setSelectedIndex(SelIx);
				} else {
					CpBox.addItem(tObjA);
					CpBox.setSelectedItem(tObjA);
				}
				ObjBc = tObjA;
				ObjAc = tObjA;
			}
		}
		ListUpdc = false;
		int i;

		// Clears the stored slots from 0 up to the first missing one, all that the loader reads,
		// so none left from earlier saves survive a shorter list.
		for (i = 0; Sui.GetCPProp("SUI.CLASSPATH." + i) != null ; i++) {
            Sui.RemCPProp("SUI.CLASSPATH." + Integer.toString(i).trim());
		}
		// Selecting each item to read it fires the item listener and leaves the last item
		// selected.
		for (i = 0; i < CpBox.getItemCount() ; i++) {
		    CpBox.setSelectedIndex(i);
			Sui.PutCPProp("SUI.CLASSPATH." + Integer.toString(i).trim(), (String) CpBox.getSelectedItem());
		}
		if (CpBox.getSelectedIndex() < 0 && CpBox.getItemCount() > 0) {
		 	CpBox.setSelectedIndex(0);
		}
	}

	/**
	 * Appends each stored class path entry from key 0 until the first missing key and returns the
	 * same box so the constructor can add it inline. Each call appends again, so a second call
	 * would duplicate the entries.
	 */
	private JComboBox<Object> getCpBox() {
		boolean bryt = false;
		for (int i = 0; !bryt ; i++) {
			String cp		= Sui.GetCPProp("SUI.CLASSPATH." + i);
			if (cp == null) {
				bryt = true;
			} else {
			 	CpBox.addItem(cp);
			}
		}
		return CpBox;
	}

	/**
	 * Does nothing: the sample URL dialog is given its own anonymous listener instead of this
	 * frame.
	 */
	@Override
	public void SymAction(SymEvent e) {
	}
}
