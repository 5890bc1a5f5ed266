package model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import vlspec.ModelElement;

/**
 * The layout of a figure of a symbol type in the layout view.
 */
public interface LayoutElement extends EObject {
	LayoutContainer getLayoutContainer();
	void setLayoutContainer(LayoutContainer value);
	ModelElement getAbstractType();
	void setAbstractType(ModelElement value);
	FigureKind getFigureKind();
	void setFigureKind(FigureKind value);
	LayoutElement getParent();
	void setParent(LayoutElement value);
	EList<LayoutElement> getChildren();
}
