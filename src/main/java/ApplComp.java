/*
 * Turns the text of an application parameter file into a Properties file: entries start at an S
 * and end at a semicolon, and only keys beginning SUI.APPL. are kept. The constructor does all the
 * work, scanning the input one character at a time and writing the result to appl.pro under
 * Sui.GetHome(). getMsg afterwards reports a save failure, or an empty string when the save
 * succeeded.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

class ApplComp //  Utility class to compress Application Parameter file into a properties file
{
    private String msg = "";

    public ApplComp(String In) {
        Properties appProp = new Properties();
        String str = "";
        int len = 0;
        int lx = In.length();
        char[] c = In.toCharArray();

        for (int i = 0; i < lx; i++) {  // until end of input
            // Line breaks and tabs fall in this range too, so an entry may run across lines.
            if (c[i] < 0x1E) c[i] = ' '; // blank out control characters below 0x1E
            // Text between a semicolon and the next S is skipped, so only entries beginning with S
            // are collected.
            if (len == 0) {            // still waiting for start of entry
                if (c[i] == 'S') {      // initial character ?
                    str = str + c[i]; // append to string we're building
                    len += 1;           // character count
                }
            } else { // not waiting for a string
                str = str + c[i];  // append to string
                len += 1;            // number of characters in entry
            }
            if (c[i] == ';' && len > 0) {                 // end of entry
                if (!str.substring(0, 2).contains("//")) {
                    int eqpos = str.indexOf("=");                       // position equal sign
                    if (eqpos <= 0 || ",".equals(str.substring(str.length() - 1))) {
                        // keep reading
                    } else {
                        if (";".equals(str.substring(str.length() - 1))) {
                            str = str.substring(0, str.length() - 1);
                        } else {
                            for (int j = 0; j < 100; j++) {
                                str = ReplString(str);
                            }
                        }
                        // The key is the text before the first = and the value the text after it
                        // without the semicolon; for example SUI.APPL.X=abc; becomes key
                        // SUI.APPL.X with value abc.
                        if (str.length() > 10 && str.startsWith("SUI.APPL.")) {
                            appProp.put(str.substring(0, eqpos), str.substring(eqpos + 1));
                        }
                    }
                }
                len = 0; // start over with next entry
                // check for continued line
                if (",".equals(str.substring(str.length() - 1))) {
                    str = str.substring(0, str.length() - 1);
                    //   continued
                } else {
                    str = "";
                }
            }
        }
        try {
            System.out.println("Writing property file to appl.pro");
            try (FileOutputStream fo = new FileOutputStream(Sui.GetHome() + "appl.pro")) {
                appProp.store(fo, "Sui App Parameters");
            }
        } catch (IOException e) {
            msg = "File could not be saved";
            e.printStackTrace();
        }
    }

    /**
     * Repeats until no double blank remains, so any run of blanks shrinks to one: a, three blanks
     * and b become a b.
     */
    private static String ReplString(String Is) { // replace double Blank with single one
        final int Kwdl = "  ".length();
        String Is2 = Is;
        while (true) {
            int Sp = Is2.indexOf("  ");
            if (Sp < 0) break;
            Is2 = (Is2.substring(0, Sp) + " " + Is2.substring(Sp + Kwdl));
        }
        return Is2;
    }

    public String getMsg() {
        return msg;
    }
}
