package util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows a message to the user in a modal Swing dialog over parent (null: centred on the screen).
 */
public class AlertDialog {

	public static void showAlertDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}
}
