/*
 * Chooses a layout manager for a vlspec Shape and assigns its children's containment constraints
 * to match. kind selects the layout (0 XY, 1 stack, 2 border, 3 flow, 4 toolbar) and starts at
 * border. relayout installs a new layout of that kind, then rewrites every child constraint for
 * it. The static modifyConstraint sets up one new child's constraint from the parent's current
 * layout, and reorderLayoutConstraints renumbers alignments in list order.
 */
package designer.command;

import designer.model.DesignerModelManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Rectangle;

import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Layout;
import vlspec.layout.LayoutFactory;
import vlspec.layout.LayoutKind;
import vlspec.layout.Point;
import vlspec.layout.Shape;

public class LayoutProvider {

	/**
	 * Uses the same numbering as relayout's switch, so 2 means border layout.
	 */
	private int kind = 2;
	private Integer[] values;
	
	public LayoutProvider(Integer[] v){
		values = v;
	}

	public LayoutProvider() {
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public Integer[] getValues() {
		return values;
	}

	public void setValues(Integer[] values) {
		this.values = values;
	}

	/**
	 * Alignment becomes the list position: three children get 0, 1 and 2, whatever they held
	 * before.
	 */
	public void reorderLayoutConstraints(Shape parentDesignerFigureNode) {
		List<ContainmentConstraint> commonLCList = parentDesignerFigureNode.getConstraintToChild();
		Iterator<ContainmentConstraint> it = commonLCList.iterator();
		int index = 0;
		while (it.hasNext()) {
			ContainmentConstraint lc = it.next();
			lc.setAlign(index);
			index++;
		}

	}

	public void relayout(Shape shape) {

		LayoutFactory vlspecFactory = DesignerModelManager.getVLSpecLayoutFactory();
		Layout vlLayout = null;
		switch (kind) {
		case 0:
			vlLayout = vlspecFactory.createXYLayout();
			vlLayout.setKind(LayoutKind.XY);
			break;
		case 1:
			vlLayout = vlspecFactory.createStackLayout();
			vlLayout.setKind(LayoutKind.STACK);
			break;
		case 2:
			vlLayout = vlspecFactory.createBorderLayout();
			vlLayout.setKind(LayoutKind.BORDER);
			break;
		case 3:
			vlLayout = vlspecFactory.createFlowLayout();
			vlLayout.setKind(LayoutKind.FLOW);
			break;
		case 4:
			vlLayout = vlspecFactory.createToolbarLayout();
			vlLayout.setKind(LayoutKind.TOOLBAR);
			break;
		}
		shape.setLayoutManager(vlLayout);
		// Constraints are rewritten after the manager is set, using the same kind, so alignments
		// match the new layout.
		setLayoutConstraints(shape.getConstraintToChild());
	}

	private void setLayoutConstraints(List<ContainmentConstraint> list) {
		int i = 0;
		// These are the border positions in cycle order. The sixth child wraps back to TOP.
		int[] value = { PositionConstants.TOP, PositionConstants.BOTTOM, PositionConstants.LEFT, PositionConstants.RIGHT, PositionConstants.CENTER };
		Iterator<ContainmentConstraint> it = list.iterator();
		while (it.hasNext()) {
			ContainmentConstraint constr = it.next();
			switch (kind) {
			case 0:
				// XY children need a reference point: a missing one becomes the origin, and an
				// existing one is replaced by a new point with the same coordinates.
				if (constr.getReferencePoint() == null) {
					LayoutFactory vlspecFactory = DesignerModelManager.getVLSpecLayoutFactory();
					Point point = vlspecFactory.createPoint();
					point.setX(0);
					point.setY(0);
					constr.setReferencePoint(point);
				}
				else{
					LayoutFactory vlspecFactory = DesignerModelManager.getVLSpecLayoutFactory();
					Point point = vlspecFactory.createPoint();
					point.setX(constr.getReferencePoint().getX());
					point.setY(constr.getReferencePoint().getY());
					constr.setReferencePoint(point);
				}
				break;
			case 2:
				// border layout cycles through the five border positions
				if (i == value.length) {
					i = 0;
				}
				constr.setAlign(value[i]);
				i++;
				break;
			// Stack, flow, toolbar and any other kind store the plain child index as the
			// alignment.
			case 1:
				constr.setAlign(i);
				i++;
				break;
			case 3:
				constr.setAlign(i);
				i++;
				break;
			default:
				constr.setAlign(i);
				i++;
				break;
			}
		}
	}

	public static void modifyConstraint(Shape parent, ContainmentConstraint layoutConstraint, int sizeOfchildren,
			Rectangle rectangle) {
		// Switches on the parent's installed layout kind; for sequential layouts sizeOfchildren is
		// the alignment index given to the new child.
		switch (parent.getLayoutManager().getKind().getValue()) {
		case 0:
			Point point = DesignerModelManager.getVLSpecLayoutFactory().createPoint();
			// The reference point is the rectangle's top-left corner; the rectangle's size is not
			// stored.
			point.setX(rectangle.x);
			point.setY(rectangle.y);
			layoutConstraint.setReferencePoint(point);
			break;
		case 1:
			layoutConstraint.setAlign(sizeOfchildren);
			break;
		case 3:
			layoutConstraint.setAlign(sizeOfchildren);
			break;
		default:
			layoutConstraint.setAlign(sizeOfchildren);
			break;
		case 2:
			// pick the first border position not yet used by a sibling
			layoutConstraint.setAlign(PositionConstants.TOP);
			List<ContainmentConstraint> list = parent.getConstraintToChild();
			int[] value = { PositionConstants.TOP, PositionConstants.BOTTOM, PositionConstants.LEFT, PositionConstants.RIGHT, PositionConstants.CENTER };
			// Collects every alignment present in the parent's constraints; for example, with
			// siblings at TOP and LEFT the scan skips TOP and picks BOTTOM.
			List<Integer> unPossibleValue = new LinkedList<Integer>();
			for (int i = 0; i < list.size(); i++)
				unPossibleValue.add(new Integer(list.get(i).getAlign()));
			boolean found = true;
			for (int i = 0; i < value.length; i++) {
				found = false;
				for (Iterator<Integer> it = unPossibleValue.iterator(); it.hasNext();)
					if (value[i] == it.next().intValue()) {
						found = true;
						break;
					}
				if (!found) {
					layoutConstraint.setAlign(value[i]);
					break;
				}
			}
			break;
		}
	}

}
