/*
 * Builds the menu that picks which of ten favorite toolbars is current and opens the editor for
 * that toolbar's description. Each numbered item only passes a zero-based number to
 * Sui.SetFavBarNo, so the item labelled Toolbar n selects number n-1.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * FavPopRing is the pop menu of the favorite query ring
 */
public class FavPopRing extends JPopupMenu {

   private static final long serialVersionUID = 1L;

   public FavPopRing() {
      // Labels count from 1 while the numbers passed on count from 0.
      JMenuItem    T1        = new JMenuItem("Toolbar 1");
      JMenuItem    T2        = new JMenuItem("Toolbar 2");
      JMenuItem    T3        = new JMenuItem("Toolbar 3");
      JMenuItem    T4        = new JMenuItem("Toolbar 4");
      JMenuItem    T5        = new JMenuItem("Toolbar 5");
      JMenuItem    T6        = new JMenuItem("Toolbar 6");
      JMenuItem    T7        = new JMenuItem("Toolbar 7");
      JMenuItem    T8        = new JMenuItem("Toolbar 8");
      JMenuItem    T9        = new JMenuItem("Toolbar 9");
      JMenuItem    T10       = new JMenuItem("Toolbar 10");
      JMenuItem    Desc      = new JMenuItem("Description");
      // Description comes last, right after Toolbar 10, with no separator.
      add(T1);          add(T2);          add(T3);          add(T4);          add(T5);
      add(T6);          add(T7);          add(T8);          add(T9);          add(T10);
      add(Desc);
      // When FavPop stores a slot it passes this number to StoreQryProp, so number 0 writes the
      // file with no numeric suffix.
      T1.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(0);
         }
      });
      T2.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(1);
         }
      });
      T3.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(2);
         }
      });
      T4.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(3);
         }
      });
      T5.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(4);
         }
      });
      T6.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(5);
         }
      });
      T7.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(6);
         }
      });
      T8.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(7);
         }
      });
      T9.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                Sui.SetFavBarNo(8);
         }
      });
      T10.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
                // Toolbar 10 selects number 9, the highest; with StoreQryProp that means the file
                // name ends in ".pro9".
                Sui.SetFavBarNo(9);
         }
      });
      // FavTDes reads the bar number when it opens, so the description shown is the one of the
      // toolbar current at that moment.
      Desc.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
         // show the description window
                new FavTDes();
         }
      });
   }

}
