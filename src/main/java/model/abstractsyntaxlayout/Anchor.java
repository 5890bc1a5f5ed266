package model.abstractsyntaxlayout;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * An anchor of an abstract-syntax node where edges begin or end.
 */
public interface Anchor extends EObject {
	Node getNode();
	void setNode(Node value);
	double getRelativeX();
	void setRelativeX(double value);
	double getRelativeY();
	void setRelativeY(double value);
	EList<Edge> getSourceEdge();
	EList<Edge> getTargetEdge();
}
