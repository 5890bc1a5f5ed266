/*
 * Builds layout model objects such as shapes, texts and anchors with the VLSpec layout factory and
 * checks the draw2d figures that ShapeProvider makes from them. The third test uses PolygonShape
 * directly under a parent whose update manager only records dirty regions, so repaint requests can
 * be compared without a visible window.
 */
package designer.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import designer.model.DesignerModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.DeferredUpdateManager;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.UpdateManager;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

import vlspec.abstractsyntax.AttributeType;
import vlspec.layout.Anchor;
import vlspec.layout.AnchorKind;
import vlspec.layout.Color;
import vlspec.layout.Dimension;
import vlspec.layout.Font;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;
import vlspec.layout.Text;

/**
 * Drawing a node symbol type's concrete syntax: the figure of a shape with a styled border and XY
 * anchors, and the label of a text with a styled border.
 */
public class ShapeProviderTest {

	private final LayoutFactory f;

	/**
	 * A model is created before the static layout factory is fetched; the manager itself is not
	 * kept.
	 */
	public ShapeProviderTest() {
		new DesignerModelManager().createModel(new Path("/p/Lang.vls"), "Lang");
		f = DesignerModelManager.getVLSpecLayoutFactory();
	}

	/**
	 * All three channels are set to the same value, so 255 gives white and 0 gives black.
	 */
	private Color color(int v) {
		Color c = f.createColor();
		c.setRed(v);
		c.setGreen(v);
		c.setBlue(v);
		return c;
	}

	private Dimension dim(int w, int h) {
		Dimension d = f.createDimension();
		d.setWidth(w);
		d.setHeight(h);
		return d;
	}

	/**
	 * The relative coordinates are fractions of the figure's bounds. The anchor is linked both
	 * ways, through definedAt and through the shape's anchor list.
	 */
	private Anchor xyAnchor(Shape shape, double x, double y) {
		Anchor a = f.createAnchor();
		a.setKind(AnchorKind.XY);
		a.setRelativeX(x);
		a.setRelativeY(y);
		a.setDefinedAt(shape);
		shape.getAnchor().add(a);
		return a;
	}

	@Test
	public void shapeFigureHasItsLineStyleAndXYAnchorsAtTheirRelativePoints() {
		// Display.getDefault creates the SWT display on first use, before any SWT resources are
		// needed.
		Display.getDefault();
		Shape shape = f.createShape();
		shape.setKind(ShapeKind.ELLIPSE);
		shape.setLayoutManager(f.createXYLayout());
		shape.setFillColor(color(255));
		shape.setBorderColor(color(0));
		shape.setBorderWidth(2);
		shape.setBorderStyle(SWT.LINE_DASH);
		shape.setDefaultSize(dim(200, 100));
		shape.setMaximumSize(dim(-1, -1));
		Anchor a = xyAnchor(shape, 0.25, 0.5);
		Anchor b = xyAnchor(shape, 1, 1);

		ShapeProvider provider = new ShapeProvider(shape);
		Figure figure = provider.getFigure();
		assertEquals(SWT.LINE_DASH, ((org.eclipse.draw2d.Shape) figure).getLineStyle());

		// The bounds are set before the anchors are added. An anchor at 0.25 and 0.5 of a 200 by
		// 100 figure at (10, 20) lands at (10 + 50, 20 + 50) = (60, 70), and the anchor at (1, 1)
		// lands at (210, 120).
		figure.setBounds(new Rectangle(10, 20, 200, 100));
		provider.addAllAnchor(shape);
		assertEquals(new Point(60, 70), provider.getConnectionAnchor(a).getReferencePoint());
		// For an XY anchor the reference point passed in does not matter: asking from (0, 0) still
		// gives the anchor's own point.
		assertEquals(new Point(210, 120), provider.getConnectionAnchor(b).getLocation(new Point(0, 0)));
		// Both anchors share the owner figure, yet each maps back to its own model anchor.
		assertSame(a, provider.getAnchor(new Point(58, 72)));
		// Points 2 to 5 pixels away from an anchor still resolve to that anchor.
		assertSame(b, provider.getAnchor(new Point(205, 118)));
	}

	@Test
	public void textLabelBorderIsDrawnWithItsLineStyle() {
		Display display = Display.getDefault();
		AttributeType type = DesignerModelManager.getAbstractsyntaxFactory().createAttributeType();
		type.setName("label");
		Text text = f.createText();
		// The text is added to the attribute type's text layout list.
		type.getTextLayout().add(text);
		text.setBorderWidth(1);
		text.setBorderStyle(SWT.LINE_DOT);
		text.setBorderColor(color(0));
		text.setFillColor(color(255));
		text.setFontColor(color(0));
		Font font = f.createFont();
		font.setName("Sans");
		font.setHeight(10);
		text.setFont(font);

		Figure label = new ShapeProvider(text).getFigure();
		label.setBounds(new Rectangle(0, 0, 40, 20));
		// A one-element array lets the anonymous Graphics write to it. If it still holds -1,
		// setLineStyle was never called.
		final int[] style = { -1 };
		Image image = new Image(display, 40, 20);
		GC gc = new GC(image);
		// Records the last line style set, then passes the call on, so painting still happens.
		Graphics g = new SWTGraphics(gc) {
			public void setLineStyle(int s) {
				style[0] = s;
				super.setLineStyle(s);
			}
		};
		// Paints only the border onto an offscreen 40 by 20 image, with empty insets.
		label.getBorder().paint(label, g, new Insets());
		g.dispose();
		gc.dispose();
		// SWT resources are not garbage collected, so the graphics, the GC and the image are each
		// disposed, in the reverse order of their creation.
		image.dispose();
		assertEquals(SWT.LINE_DOT, style[0]);
	}

	@Test
	public void movedPolygonRepaintsItsOldAndNewAreaAndTellsOfTheMove() {
		final List<Rectangle> dirty = new ArrayList<Rectangle>();
		// Records every dirty region and ignores invalidation, so no layout pass runs and only
		// repaint requests are observed.
		final UpdateManager manager = new DeferredUpdateManager() {
			public synchronized void addDirtyRegion(IFigure figure, int x, int y, int w, int h) {
				dirty.add(new Rectangle(x, y, w, h));
			}

			public synchronized void addInvalidFigure(IFigure figure) {
			}
		};
		// A draw2d child asks its parent for the update manager, so the polygon's repaint requests
		// reach the recorder.
		Figure parent = new Figure() {
			public UpdateManager getUpdateManager() {
				return manager;
			}
		};
		PolygonShape polygon = new PolygonShape();
		// The triangle spans 0 to 20 on both axes, and a draw2d PointList counts both end points,
		// so its bounds are 21 by 21.
		polygon.setTemplate(new PointList(new int[] { 0, 0, 20, 0, 10, 20 }));
		parent.add(polygon);
		final List<IFigure> moved = new ArrayList<IFigure>();
		polygon.addFigureListener(new FigureListener() {
			public void figureMoved(IFigure source) {
				moved.add(source);
			}
		});
		// A copy is kept because the expected list needs the bounds from before the move.
		Rectangle old = polygon.getBounds().getCopy();
		// Adding the polygon to the parent may already have recorded regions; they are cleared so
		// that only the move's regions are compared.
		dirty.clear();
		polygon.setLocation(new Point(100, 50));
		// Exactly two regions, in order: the old area first, then the 21 by 21 area at (100, 50).
		assertEquals(Arrays.asList(old, new Rectangle(100, 50, 21, 21)), dirty);
		assertEquals(Arrays.asList(polygon), moved);
	}
}
