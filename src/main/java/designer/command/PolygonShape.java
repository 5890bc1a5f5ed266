/*
 * Fills a vlspec Shape with one of the predefined arrow polygons. setDefault picks a point list by
 * kind and passes it to initilize, then overrides the fill color and sets a solid one-pixel border
 * and opacity. initilize copies the points into the shape shifted to leave a margin and sets the
 * default and maximum size to the padded bounds. It also installs an XY layout and applies a black
 * border and white fill. All changes go to the Shape given to the constructor.
 */
package designer.command;

import designer.model.DesignerModelManager;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

import vlspec.layout.BorderLayout;
import vlspec.layout.Color;
import vlspec.layout.Dimension;
import vlspec.layout.FlowLayout;
import vlspec.layout.LayoutFactory;
import vlspec.layout.LayoutKind;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.layout.StackLayout;
import vlspec.layout.XYLayout;

public class PolygonShape {

	/**
	 * Kinds come in pairs sharing a point list, with the _1 variant filled black instead of white;
	 * ARROW3 and ARROW4 have no black variant.
	 */
	public static final int ARROW1 = 0;// 4marf -> white
	public static final int ARROW1_1 = 1;// 4marf -> black
	public static final int ARROW2 = 2;// mo3ayan -> white
	public static final int ARROW2_1 = 3;// mo3ayan -> black
	public static final int ARROW3 = 4;// tari2a -> white
	public static final int ARROW4 = 5;// 2+ 4marf -> white
	public static final int ARROW5 = 6;// ^ -> white
	public static final int ARROW5_1 = 7;// ^ -> black
	public static final int ARROW6 = 8;// v -> white
	public static final int ARROW6_1 = 9;// v -> black
	public static final int ARROW7 = 10;// < -> white
	public static final int ARROW7_1 = 11;// < -> black
	public static final int ARROW8 = 12;// > -> white
	public static final int ARROW8_1 = 13;// > -> black

	
	/**
	 * Creates the Point, Dimension, Color and layout objects written into the shape.
	 */
	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	private Shape shape;
	

	public PolygonShape(Shape shape) {
		this.shape = shape;
		
	}

	public void setDefault( int kind){
		switch (kind) {
		case ARROW1:
			initilize(arrow1);
			setFillColor(255, 255, 255);
			break;
		case ARROW1_1:
			initilize(arrow1);
			// Runs after initilize, so black replaces the white fill initilize applied.
			setFillColor(0, 0, 0);
			break;
		case ARROW2:
			initilize(arrow2);
			setFillColor(255, 255, 255);
			break;
		case ARROW2_1:
			initilize(arrow2);
			setFillColor(0, 0, 0);
			break;
		case ARROW3:
			initilize(arrow3);
			setFillColor(255, 255, 255);
			break;
		case ARROW4:
			initilize(arrow4);
			setFillColor(255, 255, 255);
			break;
		case ARROW5:
			initilize(arrow5);
			setFillColor(255, 255, 255);
			break;

		case ARROW5_1:
			initilize(arrow5);
			setFillColor(0, 0, 0);
			break;
		case ARROW6:
			initilize(arrow6);
			setFillColor(255, 255, 255);
			break;
		case ARROW6_1:
			initilize(arrow6);
			setFillColor(0, 0, 0);
			break;
		case ARROW7:
			initilize(arrow7);
			setFillColor(255, 255, 255);
			break;
		case ARROW7_1:
			initilize(arrow7);
			setFillColor(0, 0, 0);
			break;
		case ARROW8:
			initilize(arrow8);
			setFillColor(255, 255, 255);
			break;
		case ARROW8_1:
			initilize(arrow8);
			setFillColor(0, 0, 0);
			break;
		}
		// Reached for any kind; an unknown kind gets no points or size but still gets a border and
		// opacity.
		setBorder(1, Graphics.LINE_SOLID);
		shape.setOpaque(true);
	}
	
	/**
	 * Points are appended to the shape's list, so calling this twice on one shape duplicates them.
	 */
	public void initilize(PointList points) {
		Rectangle rectangle = points.getBounds().getCopy();		
		int dx = rectangle.x - 2;
		int dy = rectangle.y - 2;
		// Moves the polygon so its top-left bound sits at (2,2). For arrow1, whose bounds start at
		// (0,0), dx and dy are -2 and every point shifts 2 right and 2 down. The list passed in is
		// itself translated.
		points.performTranslate(-dx, -dy);
		// Adds 4 to width and height, a 2-pixel margin on each side to match the shift.
		rectangle.setSize(rectangle.getSize().expand(4 , 4));
		for (int i = 0; i < points.size(); i++) {
			Point p = vlLayoutFactory.createPoint();
			org.eclipse.draw2d.geometry.Point pt = points.getPoint(i);
			p.setX(pt.x);
			p.setY(pt.y);
			shape.getPoints().add(p);
		}		
		Dimension vlDim = vlLayoutFactory.createDimension();
		vlDim.setHeight(rectangle.height);
		vlDim.setWidth(rectangle.width);
		// Default and maximum size get separate Dimension objects with the same values.
		shape.setDefaultSize(vlDim);

		Dimension vlmDim = vlLayoutFactory.createDimension();
		vlmDim.setHeight(rectangle.height);
		vlmDim.setWidth(rectangle.width);
		shape.setMaximumSize(vlmDim);

		setLayout(LayoutKind.XY);
		setBorder(1, Graphics.LINE_SOLID);
		setBorderColor(0, 0, 0);
		setFillColor(255, 255, 255);
	}

	private void setLayout(LayoutKind kind) {

		// Only the values 0 to 3 are handled, covering XY, stack, border and flow; any other kind
		// leaves the layout manager unchanged.
		switch (kind.getValue()) {
		case 0:
			XYLayout xylayout = vlLayoutFactory.createXYLayout();
			xylayout.setKind(LayoutKind.XY);
			shape.setLayoutManager(xylayout);
			break;

		case 1:
			StackLayout slayout = vlLayoutFactory.createStackLayout();
			slayout.setKind(LayoutKind.STACK);
			shape.setLayoutManager(slayout);
			break;

		case 2:
			// set default border gap value=1
			BorderLayout blayout = vlLayoutFactory.createBorderLayout();
			blayout.setHorisontalSpacing(1);
			blayout.setVerticalSpacing(1);
			blayout.setKind(LayoutKind.BORDER);
			shape.setLayoutManager(blayout);
			break;

		case 3:
			// set default alignment = 1, spacing = 1
			FlowLayout flayout = vlLayoutFactory.createFlowLayout();
			// Both alignments use the draw2d left-top constant, and children run horizontally with
			// spacing 1.
			flayout.setMajorAlignment(org.eclipse.draw2d.FlowLayout.ALIGN_LEFTTOP);
			flayout.setMajorSpacing(1);
			flayout.setMinorAlignment(org.eclipse.draw2d.FlowLayout.ALIGN_LEFTTOP);
			flayout.setMinorSpacing(1);
			flayout.setHorisontal(true);
			flayout.setKind(LayoutKind.FLOW);
			shape.setLayoutManager(flayout);
			break;

		}

	}

	// set border width and style
	private void setBorder(int width, int style) {
		shape.setBorderWidth(width);
		shape.setBorderStyle(style);
	}

	// set border color
	private void setBorderColor(int r, int g, int b) {
		vlspec.layout.Color col = vlLayoutFactory.createColor();
		col.setBlue(b);
		col.setGreen(g);
		col.setRed(r);
		shape.setBorderColor(col);
	}

	// set fill color
	private void setFillColor(int r, int g, int b) {
		vlspec.layout.Color fCol = vlLayoutFactory.createColor();
		fCol.setBlue(b);
		fCol.setGreen(g);
		fCol.setRed(r);
		shape.setFillColor(fCol);
	}
	
	public static final PointList arrow1;
	static {
		// Coordinates are x, y pairs, so arrow1 is a triangle through (16,6), (0,0) and (0,12).
		arrow1 = new PointList(new int[] { 16, 6, 0, 0, 0, 12 });
	}

	public static final PointList arrow2;
	static {
		arrow2 = new PointList(new int[] { 26, 9, 0, 0, 0, 18 });
	}

	public static final PointList arrow3;
	static {
		arrow3 = new PointList(new int[] { 16, 6, 0, 0, 16, 6, 0, 12 });
	}

	public static final PointList arrow4;
	static {
		arrow4 = new PointList(new int[] { 26, 9, 0, 0, 26, 9, 0, 18 });
	}

	public static final PointList arrow5;
	static {
		arrow5 = new PointList(new int[] { 16, 6, 0, 0, 8, 6, 0, 12 });
	}

	public static final PointList arrow6;
	static {
		arrow6 = new PointList(new int[] { 26, 9, 0, 0, 13, 9, 0, 18 });
	}

	public static final PointList arrow7;
	static {
		arrow7 = new PointList(new int[] { 16, 6, 8, 0, 0, 6, 8, 12 });
	}

	public static final PointList arrow8;
	static {
		arrow8 = new PointList(new int[] { 26, 9, 13, 0, 0, 9, 13, 18 });
	}
}
