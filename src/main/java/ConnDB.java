/*
 * Opens a JDBC connection with auto-commit off, building the driver Properties from the user id,
 * the password and any connection preferences in Sui whose key prefix matches the URL. closeConn
 * uses the conn field that getConn sets, so it needs getConn to have run first. After connecting,
 * the password is passed to Sui.PutTmpProp2 under a key made of SUI.PW, the user id and the URL.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Set;

public class ConnDB  {
    private final String Uid;
    private final String Pw;
    private final String url;
    Connection conn;

    public ConnDB(String urlin, String user, String PwIn) {
        this.Uid = user;
        this.Pw = PwIn;
        url = urlin.trim();
    }

    public Connection getConn() throws java.sql.SQLException, java.lang.UnsupportedClassVersionError  {

        Properties props = new Properties();

        // Credentials are set only when at least one of them is non-empty; if both are empty the
        // driver gets no user or password.
        if ((!Pw.isEmpty()) || (!Uid.isEmpty())) {
            props.setProperty("user",this.Uid);
            props.setProperty("password",this.Pw);
        }

        if (Sui.isConnPrefAvailable()) {
            Set<Object> keys = Sui.getConnPrefKeys(); // returns a set of all keys
            for (Object Name : keys) { // examine all properties in turn
                // Splits the key before every dot and at whitespace: all pieces but the last join
                // into a URL prefix, and the last piece minus its first character names the
                // property, e.g. "jdbc:derby.create" gives prefix "jdbc:derby" and property
                // "create".
                String[] parts = ((String) Name).split("(?=\\.)|\\s+");
                String Key = "";
                if (parts.length > 0) {
                    for (int ix = 0; ix < parts.length - 1; ix++) {
                        Key = Key.concat(parts[ix]); // extend String
                    }
                }
                if (url.startsWith(Key)) {
                    String propToAdd = Sui.GetConnPref((String) Name);
                    // A key without a dot yields an empty prefix, which every URL starts with, so
                    // such keys are skipped here.
                    if (!Key.isEmpty()) {

                        if (Sui.GetConnPref((String) Name).contains("&suihome")) {
                            // Backslashes in the home path are doubled and colons escaped before
                            // the path replaces &suihome in the value.
                            String homeDir = Sui.GetSuiHome().replaceAll("\\\\", "\\\\\\\\");
                            homeDir = homeDir.replaceAll(":","\\\\:");
                            propToAdd = propToAdd.replaceAll("&suihome", homeDir);
                        }
                        props.setProperty(parts[parts.length - 1].substring(1).trim(), propToAdd);
                    }
                }
            }
        }
        conn = DriverManager.getConnection(url, props);
        // With auto-commit off, callers must commit themselves, as ColumnProvider does before
        // closing.
        conn.setAutoCommit(false);
        Sui.PutTmpProp2("SUI.PW." + Uid + "." + url, Pw);

        return conn;
    }

    public void closeConn() throws SQLException {
        if (!conn.isClosed()) {
            conn.close();
        }
    }
}
