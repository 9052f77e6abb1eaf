/*
 * Side of the scroll bar on which ChartPanel.addButton places a button.
 */
package drarivan;

public enum ButtonSide
{
	Left,
	Right
}
