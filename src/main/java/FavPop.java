/*
 * Builds the right-click menu for one favorite query slot and wires each item to the owning FavQry
 * and the Sui editor. The constructor takes three things: the query text captured when the menu
 * opened, its slot number and the toolbar. The run items use that captured text, while the copy,
 * show and remove items read the slot afresh from the toolbar's properties by the key
 * "SUI.FAVQRY." plus the slot number. Items that change a slot write through PutQryProp and then
 * call StoreQryProp with the current toolbar number, so each change is saved to the file at once.
 */
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * FavPop is the pop menu of the favorite query
 */
class FavPop extends JPopupMenu {

   private static final long serialVersionUID = 1L;

   /**
    * Query text as it was when the menu opened; later edits to the slot do not change it.
    */
   private final String  Query;
   private final int     Qnum;
   private final FavQry  fq;

   FavPop(String Qry, int Qn, FavQry f) {
      Query=Qry;
      Qnum=Qn;
      fq=f;
//
//    get local image
//
      GetImageIcon s=new GetImageIcon();
      ImageIcon runI=s.GetImageIcon("run.png");
      ImageIcon expxI=s.GetImageIcon("excel.png");
      ImageIcon backI=s.GetImageIcon("left.png");
      ImageIcon rightI=s.GetImageIcon("right.png");
      JMenuItem     Exec  = new JMenuItem("Execute",runI);
      JMenuItem     ExecX = new JMenuItem("Execute->XLS",expxI);
      JMenuItem     Qtt   = new JMenuItem("Query window to favorite",rightI);
      JMenuItem     Tbw   = new JMenuItem("Favorite to query window",backI);
      JSeparator    js    = new JSeparator();
      JMenuItem     Desc  = new JMenuItem("Description");
      JMenuItem     Ctc   = new JMenuItem("Favorite to clip board");
      JMenuItem     Pfc   = new JMenuItem("clip board to favorite");
      JMenuItem     Rem   = new JMenuItem("Remove favorite");
      JMenuItem     Sho   = new JMenuItem("Show SQL");
      add(Exec);
      add(ExecX);
      add(Qtt);
      add(Tbw);
      add(js);
      add(Desc);
      add(Ctc);
      add(Pfc);
      add(Rem);
      add(Sho);
      // A blank or all-space query only shows a message; otherwise RunSql gets mode "S", while
      // Execute->XLS below passes "F".
      Exec.addActionListener(e -> {
         if (Query.trim().equals("")) {
            Sui.SetMsg("Empty query ignored","E","E");
         } else {
            new RunSql(Query,"S");
         }
      });
      ExecX.addActionListener(e -> {
         if (Query.trim().equals("")) {
            Sui.SetMsg("Empty query ignored","E","E");
         } else {
            new RunSql(Query,"F");
         }
      });
      Qtt.addActionListener(e -> {
         int rc;
         int In=Qnum;
         // A slot whose key is missing reads as empty, so it is filled without asking; an existing
         // query needs OK in the confirm dialog.
         if (fq.GetQryProp("SUI.FAVQRY."+Integer.toString(In).trim()).equals("")) {
            rc=JOptionPane.OK_OPTION;
         } else {
            rc=JOptionPane.showInternalConfirmDialog(Sui.getCont(),"You have selected to replace an existing query, press OK to confirm","Replace existing query",JOptionPane.OK_CANCEL_OPTION);
         }
         if (rc==JOptionPane.OK_OPTION) {
            fq.PutQryProp("SUI.FAVQRY."+In,Sui.getSQL());
            // The description default is a space, so a missing or blank description sets the
            // "missing" tooltip; an existing description keeps its tooltip.
            String Des=fq.GetQryProp("SUI.FAVQRYDES."+In," ");
            if (Des.trim().equals("")) { 
               fq.sett("Favorite query description is missing",In);
            }
            fq.ButEnable(Qnum,true);
            fq.StoreQryProp(Sui.GetFavBarNo());
         }
      });
      Rem.addActionListener(e -> {
         int rc;
         int In=Qnum;
         if (fq.GetQryProp("SUI.FAVQRY."+Integer.toString(In).trim()).equals("")) {
            rc=JOptionPane.OK_OPTION;
         } else {
            rc=JOptionPane.showInternalConfirmDialog(Sui.getCont(),"You have selected to remove an existing query, press OK to confirm","Remove existing query",JOptionPane.OK_CANCEL_OPTION);
         }
         if (rc==JOptionPane.OK_OPTION) {
            // Both keys are set to empty strings rather than removed; LoadQryProp and the empty
            // checks treat that the same as a missing slot.
            fq.PutQryProp("SUI.FAVQRY."+In,"");
            fq.PutQryProp("SUI.FAVQRYDES."+In,"");
            fq.sett("Favorite query does not exist",Qnum);
            fq.ButEnable(Qnum,false);
            fq.StoreQryProp(Sui.GetFavBarNo());
            // Resets the cached text arrays for the slot to a single space, matching what
            // LoadQryProp puts in empty slots.
            fq.setq(" ", Qnum);
         }
      });
      Tbw.addActionListener(e -> {
         try {
            String t=fq.GetQryProp("SUI.FAVQRY."+Qnum," ");
            Sui.setSQL(t);
         } catch (NullPointerException x) {
         }
      });
      Desc.addActionListener(e -> {
// show the description window
         new FavDes(fq,Qnum);
      });
      Ctc.addActionListener(e -> {
         try {
            String t=fq.GetQryProp("SUI.FAVQRY."+Qnum," ");
            JTextArea dummy = new JTextArea();
            dummy.setText(t);
            // Selecting all text and calling cut moves it to the system clipboard; the text area
            // only serves as a carrier and is never shown.
            dummy.setSelectionStart(0);
            dummy.setSelectionEnd(t.length());
            dummy.cut();
         } catch (NullPointerException x) {
         }
      });
      Pfc.addActionListener(e -> {
         int rc;
         int In=Qnum;
         if (fq.GetQryProp("SUI.FAVQRY."+Integer.toString(In).trim()).equals("")) {
            rc=JOptionPane.OK_OPTION;
         } else {
            rc=JOptionPane.showInternalConfirmDialog(Sui.getCont(),"You have selected to replace an existing query, press OK to confirm","Replace existing query",JOptionPane.OK_CANCEL_OPTION);
         }
         if (rc==JOptionPane.OK_OPTION) {
            try {
               JTextArea dummy=new JTextArea();
               // Pasting into a fresh empty area makes its text equal to the clipboard text, which
               // then replaces the slot.
               dummy.paste();
               fq.PutQryProp("SUI.FAVQRY."+In,dummy.getText());
               fq.StoreQryProp(Sui.GetFavBarNo());
            } catch (NullPointerException x) {
            }
            fq.ButEnable(Qnum,true);
         }
      });
      Sho.addActionListener(e -> {
         try {
            new ShowSQL(fq.GetQryProp("SUI.FAVQRY."+Qnum),true);
         } catch (NullPointerException x) {
         }
      });
   }

}
