package designer;

import designer.action.ToolAction;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.parts.layout.AttributeTypeDropTargetListener;
import designer.parts.layout.LayoutDiagramEditPart;
import designer.parts.layout.LayoutEditPartFactory;
import designer.parts.layout.PolygonCreationTool;

import model.FigureKind;
import model.LayoutContainer;
import model.LayoutElement;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Composite;

import vlspec.layout.Anchor;
import vlspec.layout.AnchorKind;
import vlspec.layout.Connection;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;

/**
 * The layout view of one symbol type: one instance per layout element, whose URI fragment in the
 * editor's LayoutContainer resource is the view's secondary id. It shows a node type's shape or
 * icon figure, with its child shapes, texts and anchors, or an edge type's connection with its
 * decorations, and is empty when the id names no layout element. Tools draw shapes of each kind
 * (a polygon by clicks, ended by a double click), the connection, its decorations and anchors;
 * attribute types dropped from the tree on a shape become its texts. The view closes once its id
 * no longer names the element it shows.
 */
public class VLLayoutView extends DesignerGraphicalView {

	/** The decoration kinds of {@link designer.command.PolygonShape}, by value. */
	private static final String[] DECORATIONS = { "ARROW1", "ARROW1_1", "ARROW2", "ARROW2_1", "ARROW3", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"ARROW4", "ARROW5", "ARROW5_1", "ARROW6", "ARROW6_1", "ARROW7", "ARROW7_1", "ARROW8", "ARROW8_1" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$

	private Action anchorPaneAction;

	private ToolAction anchorAction;

	/**
	 * Closes the view once its secondary id, a position in the container's layout elements, no
	 * longer names the element shown: when that element or one before it leaves them.
	 */
	private final AdapterImpl containerListener = new AdapterImpl() {
		public void notifyChanged(final Notification n) {
			if (n.getFeatureID(LayoutContainer.class) == 2)
				getSite().getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						EditPart contents = getViewer().getContents();
						LayoutContainer lc = (LayoutContainer) n.getNotifier();
						// the viewer has no control once the view is disposed
						if (getViewer().getControl() != null && contents != null
								&& contents.getModel() != findLayoutElement(lc, getViewSite().getSecondaryId()))
							getSite().getPage().hideView(VLLayoutView.this);
					}
				});
		}
	};

	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		getViewer().addDropTargetListener(new AttributeTypeDropTargetListener(getViewer()));
	}

	protected EditPartFactory createEditPartFactory(LayoutContainer lc) {
		return new LayoutEditPartFactory(lc);
	}

	/**
	 * The layout element the secondary id names; the title becomes its type's name. The view
	 * listens to the container from now on.
	 */
	protected Object getContents(LayoutContainer lc) {
		removeContainerListener();
		lc.eAdapters().add(containerListener);
		anchorPaneAction.setChecked(false);
		anchorAction.setEnabled(false);
		LayoutElement element = findLayoutElement(lc, getViewSite().getSecondaryId());
		if (element != null && element.getAbstractType() != null) {
			String name = element.getAbstractType().getName();
			setPartName(element.getFigureKind() == FigureKind.ICON_FIGURE ? name + "_icon" : name); //$NON-NLS-1$
		}
		return element;
	}

	/**
	 * The layout element of the container's resource with the given URI fragment, or null.
	 */
	public static LayoutElement findLayoutElement(LayoutContainer lc, String fragment) {
		if (fragment == null || lc.eResource() == null)
			return null;
		EObject object;
		try {
			object = lc.eResource().getEObject(fragment);
		} catch (RuntimeException e) {
			return null;
		}
		return object instanceof LayoutElement ? (LayoutElement) object : null;
	}

	protected void createToolActions(IToolBarManager toolBar) {
		addShapeTool(toolBar, ShapeKind.RECTANGLE, DesignerHelper.IMAGE_SF_RECTANGLE);
		addShapeTool(toolBar, ShapeKind.ELLIPSE, DesignerHelper.IMAGE_SF_ELLIPSE);
		addShapeTool(toolBar, ShapeKind.ROUNDED_RETANGLE, DesignerHelper.IMAGE_SF_ROUNDED_RECTANGLE);
		addShapeTool(toolBar, ShapeKind.POLYGON, DesignerHelper.IMAGE_SF_POLYGON);
		toolBar.add(new ToolAction(this, DesignerHelper.CREATE_CONNECTION_ACTION, DesignerHelper.IMAGE_CONNECTION,
				new CreationFactory() {
					public Object getNewObject() {
						return DesignerModelManager.getVLSpecLayoutFactory().createConnection();
					}

					public Object getObjectType() {
						return Connection.class;
					}
				}, true));
		anchorPaneAction = new Action(DesignerHelper.DISPLAY_ANCHOR_PANE_ACTION) {
			public void run() {
				anchorAction.setEnabled(isChecked());
				if (getViewer().getContents() instanceof LayoutDiagramEditPart)
					((LayoutDiagramEditPart) getViewer().getContents()).setAnchorPaneVisible(isChecked());
			}
		};
		anchorPaneAction.setChecked(false);
		anchorPaneAction.setId(DesignerHelper.DISPLAY_ANCHOR_PANE_ACTION);
		toolBar.add(anchorPaneAction);
		anchorAction = new ToolAction(this, "New Anchor", DesignerHelper.IMAGE_SF_ELLIPSE, new CreationFactory() { //$NON-NLS-1$
			public Object getNewObject() {
				Anchor anchor = DesignerModelManager.getVLSpecLayoutFactory().createAnchor();
				anchor.setKind(AnchorKind.XY);
				return anchor;
			}

			public Object getObjectType() {
				return Anchor.class;
			}
		}, false);
		anchorAction.setEnabled(false);
		toolBar.add(anchorAction);
		IMenuManager menu = getViewSite().getActionBars().getMenuManager();
		for (int i = 0; i < DECORATIONS.length; i++) {
			final Integer kind = i;
			menu.add(new ToolAction(this, DECORATIONS[i], DesignerHelper.IMAGE_CONNECTION, new CreationFactory() {
				public Object getNewObject() {
					return kind;
				}

				public Object getObjectType() {
					return Integer.class;
				}
			}, false));
		}
	}

	/** A tool drawing a shape of the kind; the polygon's is a {@link PolygonCreationTool}. */
	private void addShapeTool(IToolBarManager toolBar, final ShapeKind kind, String image) {
		final CreationFactory factory = new CreationFactory() {
			public Object getNewObject() {
				Shape shape = DesignerModelManager.getVLSpecLayoutFactory().createShape();
				shape.setKind(kind);
				return shape;
			}

			public Object getObjectType() {
				return Shape.class;
			}
		};
		toolBar.add(new ToolAction(this, DesignerHelper.CREATE_SHAPE_FIGURE_ACTION + " (" + kind.getName() + ")", //$NON-NLS-1$ //$NON-NLS-2$
				image, factory, false) {
			protected AbstractTool createTool() {
				return kind == ShapeKind.POLYGON ? new PolygonCreationTool(factory) : super.createTool();
			}
		});
	}

	public void dispose() {
		removeContainerListener();
		super.dispose();
	}

	/** Stops listening to the container, if the view listens to one. */
	private void removeContainerListener() {
		if (containerListener.getTarget() != null)
			containerListener.getTarget().eAdapters().remove(containerListener);
	}
}
