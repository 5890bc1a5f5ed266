package designer.figures;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

import vlspec.layout.Anchor;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.LayoutKind;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;
import vlspec.layout.Text;

/**
 * The class contains tool methods for drawing shape in editor.
 */

public class ShapeProvider {

  /**
   * The main element of this class.
   * Root of shape composition to draw.
   */
  private Figure figure;

  /**
   * The map of all shapes. Necessary for indentifier extension and change.
   */
  Hashtable table = new Hashtable(); 

	/**
	 * Maps each Anchor to the ConnectionAnchor built for it. Only addAllAnchor fills it.
	 */
	Hashtable anchors = new Hashtable();
	
	/**
   * Constructor of class.
   * Creates root of shape composition to draw.
   */
  public ShapeProvider(Shape shape) {
    // clear map
    table.clear();
    // indentifier extension - create new figure with child figures
    figure = createShapeFigure(shape);    
    
  }

  /**
   * Constructor of class.
   * Creates root of shape composition to draw.
   */
  public ShapeProvider(Text text) {
    // clear map
    table.clear();
    // create main (and only) figure contents a label
    figure = createLabel(text);
  }

  /**
   * The method returns current dimension of desired figure.
   * @param figure The figure to draw.
   * @return Object of dimension type. 
   */
  public Dimension getDimension(vlspec.layout.Figure figure) {
  	// The -1 values are replaced for a Shape. For a Text this object is not returned.
  	Dimension dim = new Dimension(-1, -1);
  	if (figure instanceof Shape) {		
  		dim.height = ((Shape)figure).getDefaultSize().getHeight();	  		
  		dim.width  = ((Shape)figure).getDefaultSize().getWidth();
  		return dim;
  	}
  	// A non-Shape figure is measured as a Text by its name. The root figure's current font is
  	// used, so the size follows whatever font the root carries at the time.
  	return FigureUtilities.getStringExtents(((Text)figure).getName(), this.figure.getFont());
  	
  } 
  
  /**
   * Method adds all anchors which depended from corresponded figure.
   * If anchor had added previously we will not add it second time.
   * @param shape Figure to add anchors.
   */
	public void addAllAnchor(Shape shape) {
		// scan all anchors of shape
		Iterator it = shape.getAnchor().iterator();
		// Only anchors defined at this shape are registered. An anchor already in the map keeps
		// its existing connection anchor, so calling this again adds only new ones.
		while (it.hasNext()) {
			// shorten anchor object
			Anchor anc = (Anchor)it.next();
			// compare Shape which anchord is defined
			if (shape.equals(anc.getDefinedAt())) {
				// anchor is depended and it is first time perhaps
				if (!anchors.containsKey(anc))
					anchors.put(anc, createConnectionAnchor(anc));
			}
		}		
  }

	/**
	 * Placeholder; currently does nothing.
	 */
	public void removeAnchor() {
	}
	
	/**
	 * Method finds pair ConnectionAnchor for specified Anchor.
	 * @param anc Anchor attribute of figure.
	 * @return ConnectionAnchor or null if such anchor not found.
	 */
	public ConnectionAnchor getConnectionAnchor(Anchor anc) {
		// Returns null for an anchor not registered through addAllAnchor.
		if (anchors.containsKey(anc))	
			return (ConnectionAnchor)anchors.get(anc);
		return null; 
	}
		
	/**
	 * Method finds Anchor nearest to the specified point.
	 * @param p Point to examine.
	 * @return Anchor object or null.
	 */
	public Anchor getAnchor(Point p) {
		// shorten anchor
		ConnectionAnchor anc = getClosestAnchor(p);
		// Null when no anchors are registered.
		if (anc == null) return null;
		// find anchor with the same values and 
		// return its pair Anchor object
		Iterator it = anchors.entrySet().iterator();
		// Reverse lookup by a linear scan over all entries. The first key whose connection anchor
		// equals the closest one is returned.
		while(it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next(); 
			if (entry.getValue().equals(anc))
				return (Anchor)entry.getKey(); 
		}
		return null;
	}
	
	/**
	 * Method finds connection anchor nearest to the specified point.
	 * @param p Point to examine nearest anchor.
	 * @return ConnectionAnchor or null if it was not found.
	 */
	public ConnectionAnchor getClosestAnchor(Point p) {
		// check this map is it empty or not
		if (anchors.isEmpty()) return null;
		// shorten anchor
		ConnectionAnchor anchor = null; 
		// The start value is larger than any real distance, so the first anchor examined always
		// becomes the current best.
		double distance = Long.MAX_VALUE;
		// find anchor nearest to the specified point 
		Iterator it = anchors.values().iterator();
		while(it.hasNext()) {
			// shorten connection anchor
			ConnectionAnchor ref = (ConnectionAnchor)it.next(); 
			// get distance between points
			double d = p.getDistance(ref.getReferencePoint());
			// check the distances
			if (distance > d) {
				distance = d;
				anchor = ref;
			}
		}
		return anchor;
	}
	
  /**
   * Method convert object of type Anchor to a draw2d
   * representation which can used inside editor to editing. 
   * @param anchor Object to drawing.
   * @return Convertor object.
   */
  private ConnectionAnchor createConnectionAnchor(final Anchor anchor) {
		// Every connection anchor is built on the root figure, not on the figure of the shape that
		// defines it, so its reference point follows the root's bounds.
		ConnectionAnchor ca = null;
		double relativeX;
		double relativeY;
		// anchor kind value: 0 - box, 1 - ellipse, otherwise relative XY
		switch (anchor.getKind().getValue()) {
			case 0:
				ca = new ChopboxAnchor(figure);
				break;
			case 1:
				ca = new EllipseAnchor(figure);
				break;
			default:
				relativeX = anchor.getRelativeX();
				relativeY = anchor.getRelativeY();
				ca = new DesignerXYAnchor(figure);
				((DesignerXYAnchor)ca).setRelativeX(relativeX);
				((DesignerXYAnchor)ca).setRelativeY(relativeY);
		}
		return ca;
		
  }
  
  /**
   * The method returns constraint corresponded to desired 
   * containment relation of child figure inside parent composite.
   * @param layoutConstraint Containment relation information.
   * @return Object with information about layout constraint.
   */
  public Object getConstraint(ContainmentConstraint layoutConstraint) {
  	// shorten constraint information
  	Object constraint = null;
  	// try to find parent object  
  	CompartmentFigure cf = layoutConstraint.getParent();
  	// A parent Shape with an XY layout gets a Rectangle at the reference point, sized by
  	// getDimension. Any other parent kind gets the same Rectangle. With reference point (10, 20)
  	// and default size 100x50 the constraint is Rectangle(10, 20, 100, 50).
  	if (cf instanceof Shape) {
  		// shorten layout manager kind inside parent
  		LayoutKind layoutKind = ((Shape)cf).getLayoutManager().getKind();
  		if (layoutKind == LayoutKind.XY) {
  			constraint = new Rectangle(
  					layoutConstraint.getReferencePoint().getX(), 
  					layoutConstraint.getReferencePoint().getY(), -1, -1);
  			((Rectangle)constraint).setSize(getDimension(layoutConstraint.getChild()));
  		} else {
  			// Stack, border, flow and toolbar parents take the align value as an Integer
  			// constraint, passed through unchanged.
  			constraint = new Integer(layoutConstraint.getAlign());
  		} 
  	} else {
  		constraint = new Rectangle(
  				layoutConstraint.getReferencePoint().getX(), 
  				layoutConstraint.getReferencePoint().getY(), -1, -1);
  		((Rectangle)constraint).setSize(getDimension(layoutConstraint.getChild()));
  	}
  	return constraint;
  }
  
	/**
	 * The method draws the figure related to the Label function.
	 * @param text Labe to draw.
	 * @return Figure object which inherited Label class.
	 */
	private Figure createLabel(Text text) {
		
		// create instance of Designer label class
		RotateableLabel label = new RotateableLabel();
		// text of the label
		label.setText(text.getAttributeType().getName());
		// border of the label 
    if (text.getBorderWidth() > 0) {
      // create new style border object 
      StyleLineBorder border = new StyleLineBorder();
      // shorten color
      vlspec.layout.Color bCol = text.getBorderColor();
  		// A null device makes SWT use the current default display. Each call allocates a new
  		// Color.
  		org.eclipse.swt.graphics.Color bColor = 
  			new org.eclipse.swt.graphics.Color(null, bCol.getRed(), 
  					bCol.getGreen(), bCol.getBlue());    
  		// set border color
  		border.setColor(bColor);
      // set border width
      border.setWidth(text.getBorderWidth());       
      // set line style of border
      border.setStyle(text.getBorderStyle());
      // set border to label
      label.setBorder(border);
    } else {
      // set empty border
    	label.setBorder(null);      
    }
  	// set font to label
	  vlspec.layout.Font vlFont = text.getFont();
		// Font height is in points, as SWT's Font constructor takes it.
		org.eclipse.swt.graphics.Font font = 
			new org.eclipse.swt.graphics.Font(null, vlFont.getName(), vlFont.getHeight(), vlFont.getStyle());
		label.setFont(font);
  	// set font color
  	vlspec.layout.Color fontCol = text.getFontColor();
		org.eclipse.swt.graphics.Color fontColor = 
			new org.eclipse.swt.graphics.Color(null, fontCol.getRed(), 
					fontCol.getGreen(), fontCol.getBlue());
		label.setForegroundColor(fontColor);
    // set fill color - background of label 
	  vlspec.layout.Color fillCol = text.getFillColor();
		org.eclipse.swt.graphics.Color backColor = 
			new org.eclipse.swt.graphics.Color(null, fillCol.getRed(), 
					fillCol.getGreen(), fillCol.getBlue());
		label.setBackgroundColor(backColor);
	  // The text position is passed straight through as the label alignment.
	  label.setLabelAlignment(text.getTextPosition());
		boolean opaque = text.isOpaque(); // label opaque - if true -> the parent figure will not be seen
		label.setOpaque(opaque); 
		return label;
	}
  
  /**
   * Method converts metamodel shape with composition of all child parts 
   * to 2D drawing object. 
   * @param shape 2D definition of shape in metamodel.
   * @return Complete 2D definition of desired shape.
   */
  public Figure createShapeFigure(final Shape shape) {
		// create new local instance of desired shape
		// define shape kind parameters (Rectangle, Circle etc.)
		// depending on definition in metamodel 
		Object o = null;
		// shape kind value: 0 - rectangle, 1 - ellipse, 2 - rounded rectangle, 3 - polygon
		int kind = shape.getKind().getValue();
		// Only kinds 0 to 3 produce a figure. The object must also be a draw2d Shape and a VLShape
		// for the casts below.
		switch (kind) {
			case 0 :
				o = new RectangleShape();
				break;
			case 1 :
				o = new EllipseShape();
				break;
			case 2 :
				o = new RoundedRectangleShape();
				// set border parameters (offset between curved corners)
				((RoundedRectangleShape)o).setCornerDimensions(
						new Dimension(shape.getCornerDimension().getWidth(), 
								shape.getCornerDimension().getHeight()));
				break;
			case 3 :
				o = new PolygonShape();
				// create point list temporary object
				org.eclipse.draw2d.geometry.PointList pointList = 
					new org.eclipse.draw2d.geometry.PointList();
				// scan all points from shape object to figure points
				Iterator it = shape.getPoints().iterator();
				while (it.hasNext()) {
					// shorten point
					vlspec.layout.Point p = (vlspec.layout.Point)it.next();
					pointList.addPoint(p.getX(), p.getY());
				}
				// point of centering (initial)
				int dx = pointList.getFirstPoint().x;
				int dy = pointList.getFirstPoint().y;
				// move the first point to the origin
				pointList.performTranslate(-dx, -dy);
				// set template point list
				((PolygonShape)o).setTemplate(pointList);
				break;	
		}
		// set parameters of the internal layout of composite shape
		// (0 - XY, 1 - stack, 2 - border, 3 - flow, 4 - toolbar)
		switch (shape.getLayoutManager().getKind().getValue()) {
			case 0:
				((Figure)o).setLayoutManager(new XYLayout());
				break;
			case 1:
				((Figure)o).setLayoutManager(new StackLayout());
				break;
			case 2:
				BorderLayout bLayout = new BorderLayout();
				vlspec.layout.BorderLayout bl = (vlspec.layout.BorderLayout)shape.getLayoutManager();
				// set other attributes
				bLayout.setHorizontalSpacing(bl.getHorisontalSpacing());
				bLayout.setVerticalSpacing(bl.getVerticalSpacing());
				((Figure)o).setLayoutManager(bLayout);
				break;
			case 3:
				org.eclipse.draw2d.FlowLayout fLayout = new FlowLayout();
				vlspec.layout.FlowLayout fl = (vlspec.layout.FlowLayout)shape.getLayoutManager();
				// horizontal orientation (false - vertical!)
				fLayout.setHorizontal(fl.isHorisontal());
				// major position in horizontal orientation - left; in vertical orientation - top
				fLayout.setMajorAlignment(fl.getMajorAlignment());
				// horizontal space to arange items
				fLayout.setMajorSpacing(fl.getMajorSpacing());
				// major position in horizontal orientation - top; in vertical orientation - left
				fLayout.setMinorAlignment(fl.getMinorAlignment());
				// vertical space to arange items
				fLayout.setMinorSpacing(fl.getMinorSpacing());
				((Figure)o).setLayoutManager(fLayout);
				break;
			case 4: 
				// The toolbar's vertical flag is the inverse of the model's horizontal flag, and
				// its single spacing comes from the major spacing.
				MajorStretchingToolbarLayout tLayout = new MajorStretchingToolbarLayout();
				vlspec.layout.ToolbarLayout tl = (vlspec.layout.ToolbarLayout)shape.getLayoutManager(); 
				//vertical orientation (false - horizontal!)
				tLayout.setVertical(!tl.isHorizontal());
				// true - stretch major axis minimum size
				tLayout.setStretchMajorAxis(tl.isStrechMajorAxis());
				// true - stretch minor axis minimum size
				tLayout.setStretchMinorAxis(tl.isStrechMinorAxis());
				// space to arange elements
				tLayout.setSpacing(tl.getMajorSpacing());
				((Figure)o).setLayoutManager(tLayout);
			}
			// shorten fill and border colors (from model)
			vlspec.layout.Color fCol = shape.getFillColor();
			// The border color goes to the foreground, which draw2d shapes use for their outline.
			vlspec.layout.Color bCol = shape.getBorderColor();
			// create new colors (for view)
			org.eclipse.swt.graphics.Color fillColor = 
				new org.eclipse.swt.graphics.Color(null, fCol.getRed(), fCol.getGreen(), fCol.getBlue());
			org.eclipse.swt.graphics.Color borderColor = 
				new org.eclipse.swt.graphics.Color(null, bCol.getRed(), bCol.getGreen(), bCol.getBlue());
			// set border color
			((Figure)o).setForegroundColor(borderColor);
			// set border width
			int width = shape.getBorderWidth();
			((org.eclipse.draw2d.Shape)o).setLineWidth(width);
			// set line style of border
			((org.eclipse.draw2d.Shape)o).setLineStyle(shape.getBorderStyle());
			// set border to figure
			if (shape.getKind() == ShapeKind.RECTANGLE) {
				// create default border object (simple line border)
				((Figure)o).setBorder(new LineBorder(borderColor, width));
			} else {
				// set outlin flag (true if figure have a width more zero)
				((org.eclipse.draw2d.Shape)o).setOutline(width == 0 ? false : true);
			}
			// set fill color - background of shape
			((org.eclipse.draw2d.Shape)o).setBackgroundColor(fillColor);
			// set shape (shape figure) type - opaque for layout manager
			//  true - to prevent show grid lines for parent compartment
			boolean opaque = shape.isOpaque();
			// opaque parameter for container
			((Figure)o).setOpaque(opaque); 
			// opaque parameter for shape figure
			((org.eclipse.draw2d.Shape)o).setFill(opaque);
			
			// set size parameters of the shape
			Dimension dimension = new Dimension();
			// set default size of shape
			dimension.width  = shape.getDefaultSize().getWidth();
			// The default size sets the current size, the VLShape width and height, and the
			// preferred size.
			dimension.height = shape.getDefaultSize().getHeight();
			((Figure)o).setSize(dimension);
			// convoyed 2D objects of designer
			((VLShape)o).setWidth(dimension.width);
			((VLShape)o).setHeight(dimension.height);			
			((Figure)o).setPreferredSize(dimension);			
			// set min size to the shape, if it did set by user
			if (shape.getMinimumSize() != null) {
				dimension = new Dimension(shape.getMinimumSize().getWidth(), shape.getMinimumSize().getHeight());
				if (dimension.width < 0) dimension.width = 1;
				// A negative minimum component becomes 1, so minimum (-1, 30) becomes 1x30. When
				// no minimum size is given, the minimum stays equal to the default size set above.
				if (dimension.height < 0) dimension.height = 1;
			} 
			((Figure)o).setMinimumSize(dimension);
			// set max size to the shape
			dimension = new Dimension(shape.getMaximumSize().getWidth(), shape.getMaximumSize().getHeight());
			// A negative maximum component means no limit and becomes 20000, so maximum (-1, -1)
			// becomes 20000x20000.
			if (dimension.width < 0) dimension.width = 20000;
			if (dimension.height < 0) dimension.height = 20000;
			((Figure)o).setMaximumSize(dimension);
		// add element to map with shape key
		table.put(shape, o);
		// return new local instance of desired shape
		return (Figure)o;
	}

	
	
	
	/**
	 * This method allows to change fill color for shape.
	 * @param shape Object containing all parameters of figure.
	 */
	public void changeFillColor(Shape shape) {
		// shorten figure
		Figure f = (Figure)table.get(shape);
		// check for nul
		if (f == null) return;
		// Shapes not created by this provider are not in the table and are ignored.
		vlspec.layout.Color fCol = shape.getFillColor();
		org.eclipse.swt.graphics.Color fillColor = 
			new org.eclipse.swt.graphics.Color(null, fCol.getRed(), fCol.getGreen(), fCol.getBlue());
		// paint parameter and repaint it
		f.setBackgroundColor(fillColor);
		f.revalidate();		
	}
	
	/**
	 * This method allows to change fill color for label.
	 * @param text Object containing all parameters of figure.
	 */
	public void changeFillColor(Text text) {
		// convert color values
		vlspec.layout.Color fCol = text.getFillColor();
		// Acts on the root figure, which is the label only when this provider was built from a
		// Text.
		org.eclipse.swt.graphics.Color fillColor = 
			new org.eclipse.swt.graphics.Color(null, fCol.getRed(), fCol.getGreen(), fCol.getBlue());
		// paint parameter and repaint it
		figure.setBackgroundColor(fillColor);
		figure.repaint();		
	}
	
	/**
	 * This method allows to set opaque of shape. 
	 * @param shape Object containing all parameters of figure.
	 */
	public void changeOpaque(Shape shape) {
		// shorten figure
		Figure f = (Figure)table.get(shape);
		// check for null
		if (f == null) return;
	  // shape type - opaque for layout manager
		//  true - to prevent show grid lines for parent compartment
		// changes sets opaque ('owner' and 'fill' flags) and repaint
		boolean opaque = shape.isOpaque();
		// opaque parameter for container
		f.setOpaque(opaque); 
		// opaque parameter for shape figure
		((org.eclipse.draw2d.Shape)f).setFill(opaque);
		// Opacity sets both the figure's opaque flag and the shape's fill flag, as in
		// createShapeFigure. A non-opaque shape is therefore not filled with its fill color.
		f.revalidate();
	}
	
	/**
	 * This method allows to set opaque of label. 
	 * @param text Object containing all parameters of figure.
	 */
	public void changeOpaque(Text text) {
		boolean opaque = text.isOpaque();
		// opaque parameter for figure
		figure.setOpaque(opaque);
		figure.repaint();
	}
  

	/**
	 * This method allows to set font, font color and alignment of label. 
	 * @param text Object containing all parameters of figure.
	 */
	public void changeFont(Text text) {
	  // set font to label
		vlspec.layout.Font vlFont = text.getFont();
		//	create font 
		org.eclipse.swt.graphics.Font font = new org.eclipse.swt.graphics.Font(
				null, vlFont.getName(), vlFont.getHeight(), vlFont.getStyle());
		// set font; the one this provider made before is used by nothing else and is released
		org.eclipse.swt.graphics.Font oldFont = figure.getFont();
		figure.setFont(font);
		oldFont.dispose();
	  // set font color
  	vlspec.layout.Color fontCol = text.getFontColor();
		// convert color values
		org.eclipse.swt.graphics.Color fontColor =
			new org.eclipse.swt.graphics.Color(null, fontCol.getRed(), fontCol.getGreen(), fontCol.getBlue());
		// paint parameter and repaint it
		figure.setForegroundColor(fontColor);
		((RotateableLabel)figure).setLabelAlignment(text.getTextPosition());
		// repaint figure
		figure.repaint();
	}
	
	/**
	 * This method allows to set border width of shape. 
	 * @param shape Object containing all parameters of figure.
	 */
	public void changeBorderWidth(Shape shape) {
		// shorten figure
		Figure f = (Figure)table.get(shape);
		// check for nul
		if (f == null) return;		
		// set border width
		int width = shape.getBorderWidth();
		((org.eclipse.draw2d.Shape)f).setLineWidth(width);
		// Outline follows the width with the same rule as in createShapeFigure.
		if (width == 0)
			((org.eclipse.draw2d.Shape)f).setOutline(false);
		else 
			((org.eclipse.draw2d.Shape)f).setOutline(true);
		f.revalidate();		
	}
 
	
	/**
	 * This method allows to set border of label. 
	 * @param text Object containing all parameters of figure.
	 */
	public void changeBorder(Text text) {
	  // border width of label
		int width = text.getBorderWidth();
		// Only a positive width creates a StyleLineBorder. Zero or a negative width removes the
		// border.
		if (width > 0) {
      // create new style border object 
      StyleLineBorder border = new StyleLineBorder();
      // shorten color
      vlspec.layout.Color bCol = text.getBorderColor();
  		org.eclipse.swt.graphics.Color bColor = 
  			new org.eclipse.swt.graphics.Color(null, bCol.getRed(), 
  					bCol.getGreen(), bCol.getBlue());    
  		// set border color
  		border.setColor(bColor);
      // set border width
      border.setWidth(text.getBorderWidth());       
      // set line style of border
      border.setStyle(text.getBorderStyle());
			// set border to label
			figure.setBorder(border);
		} else {
			// set empty border
			figure.setBorder(null);
		}
		figure.repaint();
	}
	
	/**
	 * This method allows to set border color of shape. 
	 * @param shape Object containing all parameters of figure.
	 */
	public void changeBorderColor(Shape shape) {
		// shorten figure
		Figure f = (Figure)table.get(shape);
		// check for nul
		if (f == null) return;
		// convert color values
		vlspec.layout.Color bCol = shape.getBorderColor();
		org.eclipse.swt.graphics.Color borderColor = 
			new org.eclipse.swt.graphics.Color(null, bCol.getRed(), bCol.getGreen(), bCol.getBlue());
		// paint parameter and repaint it
		f.setForegroundColor(borderColor);
		// Only the foreground changes, and that is what the outline uses.
		f.revalidate();		
	}
	
	/**
	 * This method allows to set border style of shape. 
	 * @param shape Object containing all parameters of figure.
	 */
	public void changeBorderStyle(Shape shape) {
		// shorten figure
		Figure f = (Figure)table.get(shape);
		// check for nul
		if (f == null) return;		
		// set border style
		((org.eclipse.draw2d.Shape)f).setLineStyle(shape.getBorderStyle());
		f.revalidate();		
	}
	
	
	/**
	 * This method allows to set layout manager of shape. 
	 * @param shape Object containing all parameters of figure.
	 */
	public void changeLayoutManager(Shape shape) {
		// shorten figure
		Figure f = (Figure)table.get(shape);
		// check for nul
		if (f == null) return;		
		// set layout to shape (0 - XY, 1 - stack, 2 - border, 3 - flow, 4 - toolbar)
		switch (shape.getLayoutManager().getKind().getValue()) {
			// Keep this mapping in step with the layout switch in createShapeFigure.
			case 0:
				f.setLayoutManager(new XYLayout());
				break;
			case 1:
				f.setLayoutManager(new StackLayout());
				break;
			case 2:
				BorderLayout bLayout = new BorderLayout();
				vlspec.layout.BorderLayout bl = (vlspec.layout.BorderLayout)shape.getLayoutManager();
				// set other attributes
				bLayout.setHorizontalSpacing(bl.getHorisontalSpacing());
				bLayout.setVerticalSpacing(bl.getVerticalSpacing());
				f.setLayoutManager(bLayout);
				break;
			case 3:
				org.eclipse.draw2d.FlowLayout fLayout = new FlowLayout();
				vlspec.layout.FlowLayout fl = (vlspec.layout.FlowLayout)shape.getLayoutManager();
				// horizontal orientation (false - vertical!)
				fLayout.setHorizontal(fl.isHorisontal());
				// major position in horizontal orientation - left; in vertical orientation - top
				fLayout.setMajorAlignment(fl.getMajorAlignment());
				// horizontal space to arange items
				fLayout.setMajorSpacing(fl.getMajorSpacing());
				// major position in horizontal orientation - top; in vertical orientation - left
				fLayout.setMinorAlignment(fl.getMinorAlignment());
				// vertical space to arange items
				fLayout.setMinorSpacing(fl.getMinorSpacing());
				f.setLayoutManager(fLayout);
				break;
			case 4: 
				MajorStretchingToolbarLayout tLayout = new MajorStretchingToolbarLayout();
				vlspec.layout.ToolbarLayout tl = (vlspec.layout.ToolbarLayout)shape.getLayoutManager(); 
				//vertical orientation (false - horizontal!)
				tLayout.setVertical(!tl.isHorizontal());
				// true - stretch major axis minimum size
				tLayout.setStretchMajorAxis(tl.isStrechMajorAxis());
				// true - stretch minor axis minimum size
				tLayout.setStretchMinorAxis(tl.isStrechMinorAxis());
				// space to arange elements
				tLayout.setSpacing(tl.getMajorSpacing());
				f.setLayoutManager(tLayout);
			}		
	}
			
	
	/**
	 * This method allows to set corner dimension parameters 
	 * for rounded rectangular figure. 
	 * @param shape Object containing all parameters of figure.
	 */
	public void changeCornerDimension(Shape shape) {
		// shorten figure
		Figure f = (Figure)table.get(shape);
		// check for nul
		if (f == null) return;		
		// set border parameters (offset between curved corners)
		((RoundedRectangleShape)f).setCornerDimensions(
				new Dimension(shape.getCornerDimension().getWidth(), 
						shape.getCornerDimension().getHeight()));
		// The figure is cast to RoundedRectangleShape, so this applies only to shapes of kind 2.
		f.repaint();		
	}
	
		
	/**
	 * This method allows to set default shape dimension parameters. 
	 * @param shape Object containing all parameters of figure.
	 */
	public void changeDefaultSize(Shape shape) {
		// if the figure is resizable
		if (shape.isResizable()) return;
		// shorten figure
		Figure f = (Figure)table.get(shape);
		// check for nul
		if (f == null) return;		
		// set size
		f.setSize(new Dimension(shape.getDefaultSize().getWidth(), 
				shape.getDefaultSize().getHeight()));
		// Only non-resizable shapes reach here. The preferred, minimum and maximum sizes are left
		// as they were.
		f.repaint();		
	}
	
	/**
	 * The method returns root of shape composition to draw.
	 * @return Root of shape composition to draw.
	 */
	public Figure getFigure() {
		// A label when built from a Text, otherwise the shape figure built from the root Shape.
		return figure;
	}
	
}
