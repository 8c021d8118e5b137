import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * "Auto connect" at the start: the stored driver and URL are connected without a click; the
 * favourite bar stored as off is hidden with its "Bars" button.
 */
class StartTest {

	@Test
	void autoConnectAtStart() throws Exception {
		Files.writeString(Path.of(Sui.GetHome(), "sui.pro"), "SUI.AUTOC=Y\nSUI.LOADALL=Y\nSUI.FAVBAR=N\n");
		Files.writeString(Path.of("connprop.pro"), "SUI.DBDRIVER.0=org.apache.derby.jdbc.EmbeddedDriver\n"
				+ "SUI.JDBCURL.0.0=jdbc\\:derby\\:memory\\:auto;create=true\n");
		Sui.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(Sui.IsConnect());
		assertTrue(Sui.getTitleInSui().contains("jdbc:derby:memory:auto"));
		assertTrue(ParseSQLTest.All(Sui.getFrame()).stream()
				.noneMatch(c -> c instanceof JButton && "Bars".equals(((JButton) c).getText()) && c.isShowing()), "no bar, no Bars");
	}
}
