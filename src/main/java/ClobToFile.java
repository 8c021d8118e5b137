/*
 * Copies a JDBC Clob, read as an ASCII stream, into a new temporary file in the SUI.DEFSUIEPATH
 * directory and returns its absolute path, or null on failure. The file is deleted when the JVM
 * exits.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Clob;
import java.sql.SQLException;

import org.apache.commons.io.IOUtils;

public class ClobToFile {

    public String WrtToFile(Clob clob) {
        String filename;
        try {
            Sui.GetAppProp("SUI.DEFSUIEPATH", "");
            File dir = new File(Sui.GetAppProp("SUI.DEFSUIEPATH", "")).getAbsoluteFile(); // empty: the working folder
            // With a null suffix, File.createTempFile names the file prefix plus random digits
            // plus .tmp.
            File f = File.createTempFile("prefix", null, dir); // Create temp file.
            f.deleteOnExit();
            filename = f.getAbsolutePath();
            InputStream is = clob.getAsciiStream(); // Get InputStream from clob.
            OutputStream out = Files.newOutputStream(f.toPath());
            IOUtils.copy(is, out);
            out.close();

        } catch (SQLException | IOException z) {
            filename = null;
            z.printStackTrace();
        }
        return filename;

    }
}
