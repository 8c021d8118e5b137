import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Builds a class loader over the two jars; it is never used to load a class.
 */
public class URLClassLoad {

    public static void main(String[] args) {
        try {
            URL[] SuiJars;
            SuiJars = new URL[2];
            // The relative paths become file URLs through File, as the URL constructor takes no
            // path without a scheme.
            SuiJars[0] = new File ("./Sui.jar").toURI().toURL();
            SuiJars[1] = new File ("./SuiExtras.jar").toURI().toURL();

            @SuppressWarnings("unused")
            URLClassLoader  addsuiurl = new URLClassLoader(SuiJars, "".getClass().getClassLoader());

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

}
