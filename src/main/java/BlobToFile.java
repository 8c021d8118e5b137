/*
 * Copies a JDBC Blob's bytes into a new temporary file in the SUI.DEFSUIEPATH directory and
 * returns its absolute path, or null if reading or writing fails. The file is marked for deletion
 * when the JVM exits.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class BlobToFile {

    public String WrtToFile(Blob blob) {
        String filename;
        try {
            blob.getBinaryStream();
            Sui.GetAppProp("SUI.DEFSUIEPATH", "");
            File dir = new File(Sui.GetAppProp("SUI.DEFSUIEPATH", "")).getAbsoluteFile(); // empty: the working folder

            File f = File.createTempFile("prefix", null, dir); // Create BlobTemp file.
            f.deleteOnExit();
            filename = f.getAbsolutePath();
            try (OutputStream out = new FileOutputStream(f)) {
                // Blob positions start at 1, so this reads the whole blob into one array.
                byte[] buff = blob.getBytes(1, (int) blob.length());
                out.write(buff);
            }

        } catch (SQLException | IOException z) {
            filename = null;
            z.printStackTrace();
        }
        return filename;
    }
}
