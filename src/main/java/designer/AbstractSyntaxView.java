package designer;

import designer.action.ToolAction;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.parts.abstractsyntax.AbstractSyntaxEditPartFactory;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.EdgeKind;
import model.abstractsyntaxlayout.Node;
import model.abstractsyntaxlayout.NodeKind;

import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.action.IToolBarManager;

/**
 * The alphabet as a diagram: a box per node and edge symbol type with its attribute types, the
 * link, generalisation and containment edges between them. Its tools create node and edge symbol
 * types, attribute types, generalisations and containments.
 */
public class AbstractSyntaxView extends DesignerGraphicalView {

	protected EditPartFactory createEditPartFactory(LayoutContainer lc) {
		return new AbstractSyntaxEditPartFactory(lc);
	}

	protected Object getContents(LayoutContainer lc) {
		return lc.getAbstractSyntaxContainer();
	}

	protected void createToolActions(IToolBarManager toolBar) {
		toolBar.add(new ToolAction(this, DesignerHelper.CREATE_NODE_SYMBOL_TYPE, DesignerHelper.IMAGE_NODE_SYMBOL_TYPE,
				new NodeFactory(NodeKind.NODE_SYMBOL_TYPE), false));
		toolBar.add(new ToolAction(this, DesignerHelper.CREATE_EDGE_SYMBOL_TYPE_ACTION,
				DesignerHelper.IMAGE_EDGE_SYMBOL_TYPE, new NodeFactory(NodeKind.EDGE_SYMBOL_TYPE), true));
		toolBar.add(new ToolAction(this, DesignerHelper.CREATE_ATTRIBUTE_TYPE_ACTION,
				DesignerHelper.IMAGE_ATTRIBUTE_TYPE, new CreationFactory() {
					public Object getNewObject() {
						return DesignerModelManager.getAbstractsyntaxlayoutFactory().createAttribute();
					}
					public Object getObjectType() {
						return Attribute.class;
					}
				}, false));
		toolBar.add(new ToolAction(this, DesignerHelper.CREATE_GENERALISATION_ACTION, null,
				new EdgeFactory(EdgeKind.GEN), true));
		toolBar.add(new ToolAction(this, DesignerHelper.CREATE_CONTAINMENT_ACTION, null,
				new EdgeFactory(EdgeKind.CONTAIN), true));
	}

	/**
	 * Fresh abstract-syntax nodes of a kind: a node symbol type's box, or an edge symbol type's.
	 */
	private static class NodeFactory implements CreationFactory {
		private final NodeKind kind;

		NodeFactory(NodeKind kind) {
			this.kind = kind;
		}

		public Object getNewObject() {
			Node node = DesignerModelManager.getAbstractsyntaxlayoutFactory().createNode();
			node.setKind(kind);
			return node;
		}

		public Object getObjectType() {
			return Node.class;
		}
	}

	/**
	 * Fresh abstract-syntax edges of a kind: generalisation or containment.
	 */
	private static class EdgeFactory implements CreationFactory {
		private final EdgeKind kind;

		EdgeFactory(EdgeKind kind) {
			this.kind = kind;
		}

		public Object getNewObject() {
			Edge edge = DesignerModelManager.getAbstractsyntaxlayoutFactory().createEdge();
			edge.setKind(kind);
			return edge;
		}

		public Object getObjectType() {
			return Edge.class;
		}
	}
}
