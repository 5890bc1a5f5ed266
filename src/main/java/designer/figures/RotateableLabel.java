/*
 * Label usable as a VLShape whose size setters and reference point calls have no effect.
 */
package designer.figures;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;

public class RotateableLabel extends Label implements VLShape {

	@Override
	public void setHeight(int height) {}

	@Override
	public void setWidth(int width) {}

	@Override
	public void setReferencePoint(Point p) {}
}
