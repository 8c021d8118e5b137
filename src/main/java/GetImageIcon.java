import javax.swing.ImageIcon;

/**
 * Loads an image of the given name from the classpath root.
 */
public class GetImageIcon {
	public ImageIcon GetImageIcon(String Name) {
		return new ImageIcon(getClass().getResource(Name));
	}
}
