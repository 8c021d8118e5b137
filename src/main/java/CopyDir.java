import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

public class CopyDir {
    // copies every file ending with suff from SrcDir to TrgtDir, appending a timestamp to the name
    public CopyDir(String SrcDir, String TrgtDir, String suff) {
        File src = new File(SrcDir);
        new File(TrgtDir);
        // One timestamp per run, so all copies made together share the same suffix.
        String ts = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());  
        
        // list returns null when SrcDir is not a readable directory: then there is nothing to copy.
        String[] files = src.list();
        if (files == null) return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].endsWith(suff)) {
                String SrceFileAbs = new File(src, files[i]).getPath();
                String TrgtFileAbs = TrgtDir.concat("/").concat(files[i]).concat(".").concat(ts);
                File s = new File(SrceFileAbs);
                File t = new File(TrgtFileAbs);
                try {
                    FileUtils.copyFile(s, t);
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
     System.out.println(".pro file copied to " + TrgtDir);
    }

}
