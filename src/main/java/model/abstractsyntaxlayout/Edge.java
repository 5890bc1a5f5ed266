package model.abstractsyntaxlayout;

import org.eclipse.emf.ecore.EObject;

/**
 * An edge of the abstract-syntax diagram (link, generalisation or containment).
 */
public interface Edge extends EObject {
	Container getContainer();
	void setContainer(Container value);
	Anchor getSourceAnchor();
	void setSourceAnchor(Anchor value);
	Anchor getTargetAnchor();
	void setTargetAnchor(Anchor value);
	Link getLink();
	void setLink(Link value);
	EdgeKind getKind();
	void setKind(EdgeKind value);
}
