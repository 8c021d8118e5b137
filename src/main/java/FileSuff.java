import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 * FileSuff is used by the JFileChooser to filter the files selected
 * to match only the suffix given by the user of this class
 */
public class FileSuff extends FileFilter {

   private String insuff; // the suffix to look for choosing files
   private String suffDes;// the description

   public FileSuff(String ins, String des) {
      suffDes=des;
      if (suffDes != null) {
         setDescription(suffDes);
      }
      insuff=ins;
   }

   @Override
   public boolean accept(File f) {
      boolean  accept = f.isDirectory();
      if (!accept) {
         String suff = getSuff(f);
         if (suff != null) {
            accept = suff.equals(insuff);
         }
      }
      return accept;
   }

   private String getSuff(File f) {
      String Path = f.getName(); // the file's own name, so a dot in a folder name is no suffix
      String Suff = null;
      int  i = Path.lastIndexOf('.');
      // Requires a dot that is neither first nor last; ".bashrc" and "name." have no suffix.
      if (i > 0 && i < Path.length() - 1) {
         Suff = Path.substring(i + 1);
         // "data.xlsx" yields "xls", so a suffix given as "xls" also matches it. The suffix is
         // lowercased, so insuff must be lowercase to match.
         if (Suff.length() > 3 && insuff.length() <= 3) {
            // only the first 3 chars of the suffix are compared, unless a longer suffix is given
            Suff = Suff.substring(0,3);
         }
      }
      if (Suff != null) {
         return Suff.toLowerCase();
      }
      return null;
   }

   @Override
   public String getDescription() {
      return suffDes;
   }

   public void setDescription(String des) {
      suffDes=des;
   }
}
