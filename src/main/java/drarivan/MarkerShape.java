/*
 * Shapes that DragHandle.draw can paint: a circle, a square and a smaller square.
 */
package drarivan;

public enum MarkerShape
{
	Arc,
	Rect,
	SmallRect
}
