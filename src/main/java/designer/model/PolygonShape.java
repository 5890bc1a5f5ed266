/*
 * Turns one of the static arrow outlines into a vlspec layout Shape. setDefault picks an outline
 * and a fill colour and calls initilize. initilize appends the outline's points to the shape,
 * sizes it, and gives it an XY layout, a one-pixel solid black border and a white fill. setDefault
 * then overrides the fill, reapplies the border and makes the shape opaque. The static PointLists
 * are shared by every instance and are shifted in place by initilize.
 */
package designer.model;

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
import vlspec.layout.ToolbarLayout;
import vlspec.layout.XYLayout;

public class PolygonShape {
    private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
    private Shape shape;

    public PolygonShape(Shape s) {
        shape = s;
    }

    /**
     * Each ARROWn choice gives a white fill and each ARROWn_1 choice the same outline filled
     * black; an unmatched value adds no points but still sets the border and opacity.
     */
    public void setDefault(int choice) {
        switch (choice) {
        case ARROW1:
            this.initilize(arrow1);
            this.setFillColor(255, 255, 255);
            break;
        case ARROW1_1:
            this.initilize(arrow1);
            this.setFillColor(0, 0, 0);
            break;
        case ARROW2:
            this.initilize(arrow2);
            this.setFillColor(255, 255, 255);
            break;
        case ARROW2_1:
            this.initilize(arrow2);
            this.setFillColor(0, 0, 0);
            break;
        case ARROW3:
            this.initilize(arrow3);
            this.setFillColor(255, 255, 255);
            break;
        case ARROW4:
            this.initilize(arrow4);
            this.setFillColor(255, 255, 255);
            break;
        case ARROW5:
            this.initilize(arrow5);
            this.setFillColor(255, 255, 255);
            break;
        case ARROW5_1:
            this.initilize(arrow5);
            this.setFillColor(0, 0, 0);
            break;
        case ARROW6:
            this.initilize(arrow6);
            this.setFillColor(255, 255, 255);
            break;
        case ARROW6_1:
            this.initilize(arrow6);
            this.setFillColor(0, 0, 0);
            break;
        case ARROW7:
            this.initilize(arrow7);
            this.setFillColor(255, 255, 255);
            break;
        case ARROW7_1:
            this.initilize(arrow7);
            this.setFillColor(0, 0, 0);
            break;
        case ARROW8:
            this.initilize(arrow8);
            this.setFillColor(255, 255, 255);
            break;
        case ARROW8_1:
            this.initilize(arrow8);
            this.setFillColor(0, 0, 0);
            break;
        }
        this.setBorder(1, Graphics.LINE_SOLID);
        shape.setOpaque(true);
    }

    /**
     * The _1 variants sit between the plain values, e.g. ARROW1 is 0 and ARROW1_1 is 1, while
     * ARROW3 and ARROW4 have no variant.
     */
    public final static int ARROW1 = 0;

    public final static int ARROW2 = 2;

    public final static int ARROW3 = 4;

    public final static int ARROW4 = 5;

    public final static int ARROW5 = 6;

    public final static int ARROW6 = 8;

    public final static int ARROW7 = 10;

    public final static int ARROW8 = 12;

    public final static int ARROW1_1 = 1;

    public final static int ARROW2_1 = 3;

    public final static int ARROW5_1 = 7;

    public final static int ARROW6_1 = 9;

    public final static int ARROW7_1 = 11;

    public final static int ARROW8_1 = 13;

    public void initilize(PointList pointList) {
        // The bounds are copied before the points move, so r keeps the original position and size.
        Rectangle r = pointList.getBounds().getCopy();

        // dx and dy move the outline's top-left corner to (2,2): arrow1 starts at x 0, so dx is -2
        // and every point moves 2 right. A second call on the same shared list finds it already at
        // (2,2) and shifts by zero.
        int dx = r.x - 2;
        int dy = r.y - 2;

        pointList.performTranslate(-dx, -dy);

        // Width and height each grow by 4, leaving a 2-pixel margin on both sides of the outline.
        r.setSize(r.getSize().expand(4, 4));

        // Points are appended to the shape's list, which is not cleared, so two calls on one shape
        // double its outline.
        for (int i = 0; i < pointList.size(); i++) {
            Point p = vlLayoutFactory.createPoint();
            org.eclipse.draw2d.geometry.Point pt = pointList.getPoint(i);
            p.setX(pt.x);
            p.setY(pt.y);
            shape.getPoints().add(p);

        }
        Dimension vlDim = vlLayoutFactory.createDimension();
        vlDim.setHeight(r.height);
        vlDim.setWidth(r.width);
        shape.setDefaultSize(vlDim);

        // A separate Dimension is made for the maximum size, set to the same width and height as
        // the default size.
        Dimension vlmDim = vlLayoutFactory.createDimension();
        vlmDim.setHeight(r.height);
        vlmDim.setWidth(r.width);

        shape.setMaximumSize(vlmDim);

        this.setLayout(LayoutKind.XY);

        this.setBorder(1, Graphics.LINE_SOLID);
        this.setBorderColor(0, 0, 0);
        // setDefault calls this first, so its own fill colour replaces this white one.
        this.setFillColor(255, 255, 255);

    }

    private void setLayout(LayoutKind kind) {
        // Each case builds a layout of one kind, tags it with the matching LayoutKind and installs
        // it; an unmatched value leaves the layout manager unchanged. Only XY is requested in this
        // class.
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
            BorderLayout blayout = vlLayoutFactory.createBorderLayout();
            blayout.setHorisontalSpacing(1);
            blayout.setVerticalSpacing(1);
            blayout.setKind(LayoutKind.BORDER);
            shape.setLayoutManager(blayout);
            break;
        case 3:
            FlowLayout flayout = vlLayoutFactory.createFlowLayout();
            flayout.setMajorAlignment(org.eclipse.draw2d.FlowLayout.ALIGN_LEFTTOP);
            flayout.setMajorSpacing(1);
            flayout.setMinorAlignment(org.eclipse.draw2d.FlowLayout.ALIGN_LEFTTOP);
            flayout.setMinorSpacing(1);
            flayout.setHorisontal(true);
            flayout.setKind(LayoutKind.FLOW);

            shape.setLayoutManager(flayout);
            break;
        case 4:
            ToolbarLayout tlayout = vlLayoutFactory.createToolbarLayout();
            tlayout.setHorizontal(false);
            tlayout.setKind(LayoutKind.TOOLBAR);
            shape.setLayoutManager(tlayout);
            break;
        }

    }

    private void setBorder(int width, int style) {
        shape.setBorderWidth(width);
        shape.setBorderStyle(style);
    }

    private void setBorderColor(int r, int g, int b) {
        Color col = vlLayoutFactory.createColor();
        col.setBlue(b);
        col.setGreen(g);
        col.setRed(r);
        shape.setBorderColor(col);
    }

    private void setFillColor(int r, int g, int b) {
        Color fCol = vlLayoutFactory.createColor();
        fCol.setBlue(b);
        fCol.setGreen(g);
        fCol.setRed(r);
        shape.setFillColor(fCol);
    }

    /**
     * Triangle: tip at (16,6), back edge from (0,0) down to (0,12).
     */
    public static final PointList arrow1 = new PointList(new int[] {
            16,
            6,
            0,
            0,
            0,
            12 });
    /**
     * The same triangle at a larger scale, tip at (26,9) and back edge 18 high; arrow4, arrow6 and
     * arrow8 are likewise larger forms of arrow3, arrow5 and arrow7.
     */
    public static final PointList arrow2 = new PointList(new int[] {
            26,
            9,
            0,
            0,
            0,
            18 });
    /**
     * The tip (16,6) is listed twice, so no edge joins (0,0) to (0,12) directly.
     */
    public static final PointList arrow3 = new PointList(new int[] {
            16,
            6,
            0,
            0,
            16,
            6,
            0,
            12 });
    public static final PointList arrow4 = new PointList(new int[] {
            26,
            9,
            0,
            0,
            26,
            9,
            0,
            18 });
    /**
     * Like arrow1, but the back passes through (8,6), giving a notch halfway to the tip.
     */
    public static final PointList arrow5 = new PointList(new int[] {
            16,
            6,
            0,
            0,
            8,
            6,
            0,
            12 });
    public static final PointList arrow6 = new PointList(new int[] {
            26,
            9,
            0,
            0,
            13,
            9,
            0,
            18 });
    /**
     * Four points around (8,6): tip (16,6), top (8,0), back (0,6), bottom (8,12), a diamond.
     */
    public static final PointList arrow7 = new PointList(new int[] {
            16,
            6,
            8,
            0,
            0,
            6,
            8,
            12 });
    public static final PointList arrow8 = new PointList(new int[] {
            26,
            9,
            13,
            0,
            0,
            9,
            13,
            18 });
}
