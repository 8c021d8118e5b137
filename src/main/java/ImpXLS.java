/*
 * Turns the rows of one worksheet into SQL INSERT statements through a Swing dialog. The user
 * picks a spreadsheet file, a sheet (1 to 5), a schema, a table and a text for empty cells. OK and
 * Apply both run DoIt, which reads cells through SuiImpXLSX when the file name ends in xlsx and
 * through SuiImpXLS otherwise. The statements are collected in an off-screen text area and then
 * either copied to the clipboard or passed to WriteText. Schema, table and empty-cell text are
 * kept as temporary properties in Sui, and the field getters read them back to prefill the form.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ImpXLS extends JFrame {
/* Excel Import
 * 
 *  Creates a set of Insert statements from one sheet of an
 *  Excel spread sheet (.xls or .xlsx).
 *  
 *  The first line of the sheet holds the column names,
 *  the following lines hold the data.
 *  
 *  Empty cells are replaced with a user given text.
 *  
 *  The statements are copied to the clip board or
 *  written to a file.
 */
	   boolean fComponentsAdjusted = false;

       private static final long serialVersionUID = 1L;

		private Container cont;
		private JPanel ButtPanel;
		private JPanel ImpPan;
		private JButton BU_Apply, BU_OK, BU_Cancel, BU_Files,BU_SFiles;
		private JLabel L_Excel = new JLabel("Spread sheet  "), 
		               L_TrgtS = new JLabel("Target Schema "), 
		               L_TrgtT = new JLabel("Target Table  "), 
					L_SheetNm = new JLabel("Sheet Number  "), 
		           L_SFile = new JLabel("File with inserts"),
		          L_Empty = new JLabel("Treat Empty string as  ");
		private JTextField T_Excel, T_TrgtS, T_TrgtT,T_TrgtF,T_EmptyT;
		private JCheckBox CH_File;
		private JComboBox<String> B_Sheets;
		String SaveFile;
		
 public ImpXLS() throws IOException {
	 super("Excel Import");
	 
	 // The content pane must be stored before getImpPan runs, because getImpPan adds the button
	 // panel to it.
	 cont = this.getContentPane();
	 cont.setLayout(new BorderLayout());
	 this.setResizable(false);
	 ImpPan = new JPanel();
	 ImpPan.setLayout(new BorderLayout());
	 ImpPan.add("Center", getImpPan());
	 this.add(ImpPan);
	 getBU_Files().addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 String fi;
			 // The chooser opens in the directory from Sui.GetDefEPath(). Cancelling leaves the
			 // field as it was.
			 JFileChooser fd = new JFileChooser(Sui.GetDefEPath());
			 fd.setFileFilter(new FileSuff("xls", "Excel Files (*.xls, *.xlsx)"));
			 int rc = fd.showOpenDialog(null);
			 if (rc != JFileChooser.APPROVE_OPTION)
				 return;
			fi = fd.getSelectedFile().toString();
			 T_Excel.setText(fi);
		 }
	 });
	 getBU_SFiles().addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			 String fi;
			 JFileChooser fd = new JFileChooser(Sui.GetDefEPath());
			 // This chooser has no filter and only fills the path field. Nothing is written until
			 // DoIt runs.
			 int rc = fd.showOpenDialog(null);
			 if (rc != JFileChooser.APPROVE_OPTION)
				 return;
			fi = fd.getSelectedFile().toString();
			 T_TrgtF.setText(fi);
		 }
	 });
	 	 
   getBU_OK().addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent e) {
         // Apply and OK use the same check; OK only closes the window once DoIt has succeeded.
         if(T_TrgtF.getText().equals("") && CH_File.isSelected()) JOptionPane.showMessageDialog(cont,"If Copy to file, the file must not be empty");
         else {
         if (DoIt()) dispose();
         }
   }});
   
	 getCH_File().addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent e) {
         // The label, field and browse button for the target file are enabled only while the box
         // is checked. getImpPan disables them at start to match the unchecked box.
         if(getCH_File().isSelected()) {
        	 L_SFile.setEnabled(true); BU_SFiles.setEnabled(true);T_TrgtF.setEnabled(true);
         }
         else {
        	 L_SFile.setEnabled(false); BU_SFiles.setEnabled(false);T_TrgtF.setEnabled(false);
         }
	   }
 });
 
 
	   getBU_Apply().addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
	         // Apply runs the same check and DoIt as OK but keeps the window open.
	         if(T_TrgtF.getText().isEmpty() && CH_File.isSelected()) JOptionPane.showMessageDialog(cont,"If Copy to file, the file must not be empty");
	         else DoIt();
	   }});

   getBU_Cancel().addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent e) {
           dispose();
   }});
   
 }
 
/**
 * Builds one INSERT per data row of the selected sheet and returns true when they were copied or
 * written; an exception is shown to the user, and neither clipboard nor file is touched then.
 */
private boolean DoIt() {
	   SuiImpXLS s=null;
	   SuiImpXLSX sx=null;
	   int SheetCnt =0;
	   int ColCnt =0;
	   // The index is zero-based, so the entry "1" reads sheet index 0.
	   int ix=B_Sheets.getSelectedIndex();
	   boolean xlsx;
	   // The text is stored before any cell is read, so the later lookups of EMPTYSTRING return
	   // the user's text. Their default "?" applies only when the property is absent.
	   Sui.PutTmpProp("EMPTYSTRING",T_EmptyT.getText());
	try {
		   // choose the reader by file extension
		    if(T_Excel.getText().toLowerCase().endsWith("xlsx")) {
		    	xlsx=true;
		   sx = new SuiImpXLSX(T_Excel.getText());
		    SheetCnt = sx.GetNoOfSheets();
		    ColCnt=sx.GetNoOfCols(ix);
		   } else {
			   xlsx=false;
			   s = new SuiImpXLS(T_Excel.getText());
			    SheetCnt = s.GetNoOfSheets();
			    ColCnt=s.GetNoOfCols(ix);
		   }
		   String Sql = null;
		   // Schema and table are joined with a dot; an empty schema gives the table name alone.
		   String Tb= T_TrgtS.getText().trim().isEmpty() ? T_TrgtT.getText() : T_TrgtS.getText() + "." + T_TrgtT.getText();
		   Sql = "INSERT INTO " + Tb + " (";
		   // cols starts at -1, so after counting it holds the index of the last header column.
		   // For headers ID, NAME followed by a null cell it becomes 1, and the list loop runs
		   // over 0 and 1.
		   int cols=-1;
		   String tx = null;
		   if(ix>=SheetCnt) {
			   JOptionPane.showMessageDialog(cont,"The spread sheet dont contain specified number of sheets");
			   return false;
		   } else {
			   // count the column names in the first line
			   for(int l=0;l<=ColCnt;l++) {
				   if(xlsx) tx = sx.GetData(ix,l,0);
				   else tx = s.GetData(ix,l,0);
				   if(tx==null) {
			          l=100000;  // force a break from for loop.
				   } else cols++;
			   }
			// Builds the comma-separated column list from the header names in row 0.
			for(int l=0;l<=cols;l++) {
				if(l>0) Sql=Sql.concat(",");
				if(xlsx)       tx = sx.GetData(ix,l,0);
				else           tx = s.GetData(ix,l,0);
				if(tx==null) tx= Sui.GetTmpProp("EMPTYSTRING","?");
				Sql=Sql.concat(tx);
		   }
		   Sql=Sql.concat(") VALUES (");
		   String SqlI = null;
		   JTextArea dummy = new JTextArea();
		   // The output starts with the line BATCH=YES; and then one statement per line.
		   dummy.append("BATCH=YES;\n");
      String txt="";
       // loop through the spreadsheet
      int rowsx=0;
      if(xlsx) rowsx= sx.GetNoOfRows(ix);
      else    rowsx= s.GetNoOfRows(ix);
      // Row 0 holds the names, so data rows run from 1 up to and including the value returned by
      // GetNoOfRows.
      for(int i=1;i<=rowsx;i++) {
    	            // Each value list starts with a space. With schema HR, table EMP and a numeric
    	            // first cell, a row gives INSERT INTO HR.EMP (ID,NAME) VALUES ( 5,'O''Brien');
    	            SqlI=" ";
    	            for(int j=0;j<=cols;j++) {
    	            	// A NullPointerException from the reader is treated like an empty cell.
    	            	try {
    	            	if(xlsx) txt = sx.GetData(ix,j,i);
    	            	else     txt = s.GetData(ix,j,i);
    	            	} catch (NullPointerException f) {
    	            		// replace it with empty string or user given string.
    	            		txt= Sui.GetTmpProp("EMPTYSTRING","?");
    	            	}
    	                if(txt==null) txt = Sui.GetTmpProp("EMPTYSTRING","?");
    	               
    	            	if(j>0) SqlI = SqlI.concat(",");
    	            	// Numeric cells go in unquoted. Other cells are wrapped in single quotes
    	            	// with inner quotes doubled, so O'Brien becomes 'O''Brien'. The empty-cell
    	            	// text is quoted too unless the reader reports that cell as numeric.
    	            	if(xlsx) {
     	            	 if(sx.isNumeric(ix,j,i)) SqlI = SqlI.concat(txt);
     	            	 else SqlI = SqlI.concat("'").concat(txt.replace("'", "''")).concat("'");
                         } else  { 
    	            		  if(s.isNumeric(ix,j,i)) SqlI = SqlI.concat(txt);
    	            		  else SqlI = SqlI.concat("'").concat(txt.replace("'", "''")).concat("'");
    	            	   }
    	            	
    	                }
    	                dummy.append(Sql.concat(SqlI).concat(");\n"));
         }
      dummy.setSelectionStart(0);
      // The selection covers the whole text, so every statement is copied to the clipboard.
      dummy.setSelectionEnd(dummy.getDocument().getLength());
      
		// Save inserts to file
		   String WriteOK="";
		   // The file receives the whole text, including the BATCH line. Otherwise copy() puts the
		   // selected text on the system clipboard.
		   if(this.CH_File.isSelected()) {
			   WriteOK= WriteText(dummy.getText(),T_TrgtF.getText());
			   if(!WriteOK.equals("")) JOptionPane.showInternalMessageDialog(cont,"Write to file failed ","Sui Excel Import" ,JOptionPane.ERROR_MESSAGE );
		   } else dummy.copy();
		   // Schema and table are stored only after a run without exceptions (the empty-cell text
		   // before the run, which reads it); they prefill the fields the next time the dialog opens.
		   Sui.PutTmpProp("SCHEMA", T_TrgtS.getText());
		   Sui.PutTmpProp("TABLE", T_TrgtT.getText());
		   // The count shown is rowsx, the number of data rows turned into statements.
		   if(!CH_File.isSelected())
		    JOptionPane.showInternalMessageDialog(cont,rowsx + " insert statements created from spread sheet \n and copied  to clip board","Sui Excel Import" ,JOptionPane.INFORMATION_MESSAGE);
         else if(WriteOK.equals("")) 
        	 JOptionPane.showInternalMessageDialog(cont,rowsx + " insert statements created from spread sheet \n and copied  to file " + T_TrgtF.getText(),"Sui Excel Import" ,JOptionPane.INFORMATION_MESSAGE);
		   // Returns true on the clipboard path, or when WriteText returned an empty string. OK
		   // uses this to decide whether to close.
		   return WriteOK.equals("");
		}
	} catch (Exception ex) {
		ex.printStackTrace();
		JOptionPane.showMessageDialog(cont,"Excel import failed: " + ex,"Sui Excel Import",JOptionPane.ERROR_MESSAGE);
		return false;
	}	
}
 
 /**
  * Lays out rows 0 to 6 as label, field and optional browse button in a grid, with each cell
  * anchored to the west.
  */
 private JPanel getImpPan() {
	 ImpPan = new JPanel(new GridBagLayout());
	 GridBagLayout gb = new GridBagLayout();
	 GridBagConstraints gbc = new GridBagConstraints();
	 ImpPan.setLayout(gb);
	 gbc.anchor = GridBagConstraints.WEST;
	 gbc.insets = new Insets(0, 0, 0, 0);
	 gbc.gridx =0;gbc.gridy =0; ImpPan.add(L_Excel,gbc);
	 gbc.gridx =1;gbc.gridy =0; ImpPan.add(getTExcel(),gbc);
	 gbc.gridx =2;gbc.gridy =0; ImpPan.add(getBU_Files(),gbc);
	 
	 gbc.gridx =0;gbc.gridy =1; ImpPan.add(L_SheetNm,gbc);
	 gbc.gridx =1;gbc.gridy =1; ImpPan.add(getBSheet(),gbc);
	 
	 gbc.gridx =0;gbc.gridy =2; ImpPan.add(L_TrgtS,gbc);
	 gbc.gridx =1;gbc.gridy =2; ImpPan.add(getTTrgtS(),gbc);
	 
	 gbc.gridx =0;gbc.gridy =3; ImpPan.add(L_TrgtT,gbc);
	 gbc.gridx =1;gbc.gridy =3; ImpPan.add(getTTrgtT(),gbc);
	 
	 gbc.gridx =0;gbc.gridy =4; ImpPan.add(getCH_File(),gbc);
	 
	 gbc.gridx =0;gbc.gridy =5; ImpPan.add(L_Empty,gbc);
	 gbc.gridx =1;gbc.gridy =5; ImpPan.add(getTEmptyT(),gbc);
	 
	 
	 gbc.gridx =0;gbc.gridy =6; ImpPan.add(L_SFile,gbc);
	 gbc.gridx =1;gbc.gridy =6; ImpPan.add(getTTrgtF(),gbc);
	 gbc.gridx =2;gbc.gridy =6; ImpPan.add(getBU_SFiles(),gbc);
	 
	 L_SFile.setEnabled(false);
	 BU_SFiles.setEnabled(false);
	 T_TrgtF.setEnabled(false);

	 cont.add("South",getButtPanel());
	 return ImpPan;
 }

 /**
  * Places OK, Apply and Cancel side by side with 12 pixels left and right and 6 pixels above and
  * below.
  */
 private JPanel getButtPanel() {
		ButtPanel =new JPanel(new GridBagLayout());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		ButtPanel.setLayout(gb);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets.left=12; gbc.insets.right=12;
		gbc.insets.bottom=6; gbc.insets.top=6;
		gbc.gridx =0;gbc.gridy =0; ButtPanel.add(this.getBU_OK(),gbc);
		gbc.gridx =1;gbc.gridy =0; ButtPanel.add(this.getBU_Apply(),gbc);
		gbc.gridx =2;gbc.gridy =0; ButtPanel.add(this.getBU_Cancel(),gbc);


		return ButtPanel;
	}

 
 private JTextField getTExcel() {
	 T_Excel = new JTextField();
	 T_Excel.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,10));
	 T_Excel.setPreferredSize(new java.awt.Dimension(190,25));
	 return T_Excel;
 }

 private JTextField getTTrgtS() {
	 T_TrgtS = new JTextField();
	 // Prefilled from the SCHEMA property set by an earlier successful run in the same Sui
	 // property store; empty if there is none.
	 T_TrgtS.setText(Sui.GetTmpProp("SCHEMA",""));
	 T_TrgtS.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,10));
     T_TrgtS.setMinimumSize(new java.awt.Dimension(150,25));
     T_TrgtS.setPreferredSize(new java.awt.Dimension(150,25));
		return T_TrgtS;
 }
 private JTextField getTTrgtF() {
	 T_TrgtF = new JTextField();
	 T_TrgtF.setText(Sui.GetTmpProp("TRGTF",""));
	 T_TrgtF.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,10));
     T_TrgtS.setMinimumSize(new java.awt.Dimension(190,25));
     T_TrgtF.setPreferredSize(new java.awt.Dimension(190,25));
		return T_TrgtF;
 }
 private JTextField getTTrgtT() {
	 T_TrgtT = new JTextField("");
	 // Prefilled from the TABLE property the same way as the schema.
	 T_TrgtT.setText(Sui.GetTmpProp("TABLE",""));
	 T_TrgtT.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,10));
     T_TrgtT.setPreferredSize(new java.awt.Dimension(150,25));
     T_TrgtT.setMinimumSize(new java.awt.Dimension(150,25));
		return T_TrgtT;
 }
 
 private JTextField getTEmptyT() {
	 T_EmptyT = new JTextField("");
	 // Shows the stored empty-cell text, or "?" when none is stored.
	 T_EmptyT.setText(Sui.GetTmpProp("EMPTYSTRING","?"));
	 T_EmptyT.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,10));
   T_EmptyT.setPreferredSize(new java.awt.Dimension(150,25));
   T_EmptyT.setMinimumSize(new java.awt.Dimension(150,25));
		return T_EmptyT;
 }
 
 /**
  * Offers five fixed entries, so only sheet indices 0 to 4 can be chosen.
  */
 private JComboBox<String> getBSheet() {
	   B_Sheets = new JComboBox<>();
	   B_Sheets.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,10));
	   B_Sheets.setPreferredSize(new java.awt.Dimension(150,25));
	   B_Sheets.setMinimumSize(new java.awt.Dimension(150,25));
	   B_Sheets.addItem("1");
	   B_Sheets.addItem("2");
	   B_Sheets.addItem("3");
	   B_Sheets.addItem("4");
	   B_Sheets.addItem("5");
	   B_Sheets.setSelectedIndex(0);
	   return B_Sheets;
 }
 
	/**
	 * The button is created on the first call and returned on later calls. The constructor
	 * therefore attaches its listener to the same instance that getImpPan placed in the panel.
	 */
	private JButton getBU_Files() {
		if (BU_Files == null) {
			BU_Files = new JButton("..   ");
			BU_Files.setPreferredSize(new java.awt.Dimension(25,25));
			BU_Files.setMinimumSize(new java.awt.Dimension(150,25));
			BU_Files.setToolTipText("Select Excel Files");
		}
		return BU_Files;
	}
	  
	private JButton getBU_Apply() {
		if (BU_Apply == null) {
			BU_Apply = new JButton("Apply");
			BU_Apply.setPreferredSize(new java.awt.Dimension(75,25));
		}
		return BU_Apply;
	}
	private JButton getBU_OK() {
		if (BU_OK == null) {
			BU_OK = new JButton("OK   ");
			BU_OK.setPreferredSize(new java.awt.Dimension(75,25));
		}
		return BU_OK;
	}
	private JButton getBU_Cancel() {
		if (BU_Cancel == null) {
			BU_Cancel = new JButton("Cancel");
			BU_Cancel.setPreferredSize(new java.awt.Dimension(75,25));
		}
		return BU_Cancel;
	}
	
	
	 
		/**
		 * Created once and starts unchecked, which matches the file controls getImpPan disables.
		 */
		private JCheckBox getCH_File() {
			if (CH_File == null) {
				CH_File = new JCheckBox("Write to File");
				CH_File.setPreferredSize(new java.awt.Dimension(150,25));
				CH_File.setSelected(false);
			}
			return CH_File;
		}

		private JButton getBU_SFiles() {
			if (BU_SFiles == null) {
				BU_SFiles = new JButton("..   ");
				BU_SFiles.setPreferredSize(new java.awt.Dimension(25,25));
				BU_SFiles.setMinimumSize(new java.awt.Dimension(150,25));
				BU_SFiles.setToolTipText("Save insert statements to file");
			}
			return BU_SFiles;
		}

	
	/**
	 * Returns an empty string on success and a message when an IOException occurs, and the caller
	 * tests for the empty string. FileWriter replaces any existing content of the file.
	 */
	public String WriteText(String text,String File) {
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(File));
			out.write(text);
			out.close();
			return "";
		}
		catch (IOException e) {
			e.printStackTrace();
			return "Write to file "+T_TrgtF.getText()+"Failed";
		}
	}
	
	
	

}
