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
            // A relative path with no scheme makes the URL constructor throw, so this is reported
            // through the catch below.
            SuiJars[0] = new URL ("./Sui.jar");
            SuiJars[1] = new URL ("./SuiExtras.jar");

            @SuppressWarnings("unused")
            URLClassLoader  addsuiurl = new URLClassLoader(SuiJars, "".getClass().getClassLoader());

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

}
