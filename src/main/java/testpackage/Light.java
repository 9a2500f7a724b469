/*
 * Swing panel that draws a column of three 80-pixel squares and fills some of them according to
 * which of three flags is set. Each turnOn method sets the flags and calls repaint, and
 * paintComponent reads the flags to choose one of four drawings.
 */
package testpackage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Light extends JPanel {

	// Which light is on.
	private boolean red, yellow, green;

	public Light() {
		red = false;
		yellow = false;
		green = false;
	}
	public void turnOnRed() {
		this.red = true;
		this.yellow = false;
		this.green = false;
		repaint();
	}
	public void turnOnYellow() {
		this.red = false;
		this.yellow = true;
		this.green = false;
		repaint();
	}
	public void turnOnGreen() {
		this.red = true;
		this.yellow = true;
		this.green = true;
		repaint();
	}
	
	/**
	 * Flags are tested green, then yellow, then red, so the first one set decides. turnOnGreen
	 * sets all three and so always lands in the first branch, and with none set only the empty
	 * outlines are drawn.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (green) {
			g.setColor(Color.red);
			g.fillRect(0, 0, 80, 80);
			g.fillRect(0, 80, 80, 80);
			g.fillRect(0, 160, 80, 80);
			g.setColor(Color.black);
			g.drawString("High", 10, 20);
			g.drawRect(0, 0, 80, 80);
			g.drawRect(0, 80, 80, 80);
			g.drawRect(0, 160, 80, 80);
			g.drawRect(0, 0, 80, 240);
		} else
		if (yellow) {
			g.setColor(Color.green);
			g.fillRect(0, 80, 80, 80);
			g.fillRect(0, 160, 80, 80);
			g.setColor(Color.black);
			g.drawString("Permitted", 10, 100);
			g.drawRect(0, 0, 80, 80);
			g.drawRect(0, 80, 80, 80);
			g.drawRect(0, 160, 80, 80);
			g.drawRect(0, 0, 80, 240);
		} else
		if (red) {
			g.setColor(Color.yellow);
			g.fillRect(0, 160, 80, 80);
			g.setColor(Color.black);
			g.drawString("Too Low", 20, 180);
			g.drawRect(0, 0, 80, 240);
			g.drawRect(0, 0, 80, 80);
			g.drawRect(0, 80, 80, 80);
		} else {
			g.setColor(Color.black);
			g.drawRect(0, 0, 80, 240);
			g.drawRect(0, 0, 80, 80);
			g.drawRect(0, 80, 80, 80);
			g.drawRect(0, 160, 80, 80);
		}
	}
	public Dimension getPreferredSize() {
		return new Dimension(85, 245); // Size of the three squares, plus extra pixels to draw border.
	}
}
