import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.EventListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.EventListenerList;

/**
 * Dialog to define the row filter of one column: an operator and one or two values.
 * It shows itself; OK tells the listeners, which read the filter with getFiltInfo.
 */
public class FilterDef extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Called on the Swing event thread when the dialog ends with OK.
	 */
	public interface FiltListener extends EventListener {
		void FiltAction(ActionEvent e);
	}

	private final EventListenerList listenerList = new EventListenerList();
	private final JComboBox<String> Op;
	private final JTextField Val, Val2;
	private final String[] FiltInfo = { "", "", "=" };

	/**
	 * @param FltTp 2 numeric (Integer) column, 1 other
	 * @param length column length
	 * @param value1 current value
	 * @param value2 current second value (BETWEEN)
	 * @param op current operator
	 */
	public FilterDef(int FltTp, int length, String value1, String value2, String op) {
		setTitle("Filter");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		Op = new JComboBox<>(FltTp == 2
				? new String[] { "=", "<>", "<", "<=", ">", ">=", "BETWEEN" }
				: new String[] { "=", "<>", "<", "<=", ">", ">=", "LIKE", "BETWEEN" });
		Op.setSelectedItem(op);
		int w = Math.max(5, Math.min(length, 30));
		Val = FltTp == 2 ? new InNumericTextField(value1, w) : new JTextField(value1, w);
		Val2 = FltTp == 2 ? new InNumericTextField(value2, w) : new JTextField(value2, w);
		Val2.setEnabled("BETWEEN".equals(Op.getSelectedItem()));
		Op.addActionListener(e -> Val2.setEnabled("BETWEEN".equals(Op.getSelectedItem())));
		JButton BU_OK = new JButton("OK");
		JButton BU_Cancel = new JButton("Cancel");
		BU_OK.addActionListener(e -> {
			FiltInfo[0] = Val.getText().trim();
			FiltInfo[1] = Val2.isEnabled() ? Val2.getText().trim() : "";
			FiltInfo[2] = (String) Op.getSelectedItem();
			dispose();
			fireFilt(e);
		});
		BU_Cancel.addActionListener(e -> dispose());
		JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
		fields.add(new JLabel("Operator"));
		fields.add(Op);
		fields.add(new JLabel("Value"));
		fields.add(Val);
		fields.add(new JLabel("To value (BETWEEN)"));
		fields.add(Val2);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(BU_OK);
		buttons.add(BU_Cancel);
		Container cont = getContentPane();
		cont.add(fields, "Center");
		cont.add(buttons, "South");
		getRootPane().setDefaultButton(BU_OK);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void addFiltListener(FiltListener listener) {
		listenerList.add(FiltListener.class, listener);
	}

	/**
	 * @return [0] value ("" when none), [1] second value, [2] operator
	 */
	public String[] getFiltInfo() {
		return FiltInfo.clone();
	}

	private void fireFilt(ActionEvent e) {
		for (FiltListener l : listenerList.getListeners(FiltListener.class))
			l.FiltAction(e);
	}
}
