/*
 * Holds connection preferences in a Properties table that LoadConnProp fills from connprop.pro in
 * the working directory and StoreProp writes back. Between those calls, entries are read, put and
 * removed only in memory. Load and store failures are reported by a message rather than thrown.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

class ConnProp {

    private final Properties ConnProp;

    ConnProp() {
        // create the Properties object
        ConnProp = new Properties();
    }

    void StoreProp() {
        // export all properties to a file
        try {
            FileOutputStream FProp = new FileOutputStream("connprop.pro");
            ConnProp.store(FProp, "Sui Connection Property File");
            FProp.close();
        } catch (IOException e) {
            Sui.SetMsg("Store of Sui Connection property file failed", "E", "E");
        }
    }

    String GetConnProp(String Key) {
        try {
            // Returns null for an absent key; a null key makes getProperty throw
            // NullPointerException, which is also turned into null.
            return ConnProp.getProperty(Key);
        } catch (NullPointerException x) {
            return null;
        }
    }

    void PutConnProp(String Key, String Value) {
        ConnProp.put(Key, Value);
    }

    void RemConnProp(String Key) {
        ConnProp.remove(Key);
    }

    void LoadConnProp() {
        // import an existing property file
        String Propc = "connprop.pro";
        try {
            FileInputStream FConnI = new FileInputStream(Propc);
            ConnProp.load(FConnI);
            FConnI.close();
        } catch (IOException e) {
            System.out.println("Hmm, Connection Property file not OK");
        }
    }
}
