package designer.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Insets;

/**
 * Line border drawn with an SWT line style (SWT.LINE_SOLID, SWT.LINE_DASH, ...), which draw2d's
 * LineBorder lacks.
 */
public class StyleLineBorder extends LineBorder {

	private int style = Graphics.LINE_SOLID;

	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * Sets the line style, then draws the line as LineBorder does.
	 */
	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		graphics.setLineStyle(style);
		super.paint(figure, graphics, insets);
	}
}
