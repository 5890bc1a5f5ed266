/*
 * Shows an edge type's connection as a figure built and restyled by a ConnectionProvider; its
 * children are the shapes of its containment constraints. A CREATE request carrying an Integer
 * becomes a CreateDecorationCommand, placed at the start, end or middle of the line, whichever is
 * nearest the drop point. Style changes of the connection are pushed to the figure by feature
 * name, and every notification ends in a refresh. The connection's layout is the model of its
 * source part.
 */
package designer.parts.layout;

import designer.command.designer.CreateDecorationCommand;
import designer.figures.ConnectionProvider;
import designer.parts.AbstractConnectionProjectEditPart;
import designer.property.FigurePropertySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.ConnectionLayout;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.layout.Connection;
import vlspec.layout.ContainmentConstraint;

/**
 * The connection of an edge type, drawn by a {@link ConnectionProvider} between the ends its
 * layout stores; its children are its decorations. A decoration kind (an Integer, see
 * {@link designer.command.PolygonShape}) dropped on it becomes a decoration at the end or the
 * middle nearest the click.
 */
public class LayoutConnectionEditPart extends AbstractConnectionProjectEditPart {

	/**
	 * This is set in createFigure and used by notifyChanged to restyle the figure; it is null
	 * until the figure exists.
	 */
	private ConnectionProvider provider;

	public LayoutConnectionEditPart(Connection connection) {
		super(connection);
	}

	public Connection getConnection() {
		return (Connection) getModel();
	}

	public ConnectionLayout getConnectionLayout() {
		// The source part is the diagram part, whose model is the ConnectionLayout; it serves as
		// both source and target of the connection.
		return (ConnectionLayout) getSource().getModel();
	}

	protected IFigure createFigure() {
		// The provider is kept so that later style changes can be applied to the same figure.
		provider = new ConnectionProvider(getConnection());
		return provider.getFigure();
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new GraphicalEditPolicy() {
			public Command getCommand(Request request) {
				// Any request other than a create carrying an Integer gets no command here.
				if (!understands(request))
					return null;
				CreateDecorationCommand command = new CreateDecorationCommand();
				command.setParent(getConnectionLayout());
				// The Integer carried by the request is the decoration kind.
				command.setKind(((Integer) ((CreateRequest) request).getNewObject()).intValue());
				command.setPosition(getPosition(((CreateRequest) request).getLocation()));
				return command;
			}

			public EditPart getTargetEditPart(Request request) {
				// The part becomes the target only for requests it understands, so other requests
				// can go to other parts.
				return understands(request) ? getHost() : null;
			}

			private boolean understands(Request request) {
				// The cast to CreateRequest is reached only after the type check succeeds, because
				// && short-circuits.
				return RequestConstants.REQ_CREATE.equals(request.getType())
						&& ((CreateRequest) request).getNewObject() instanceof Integer;
			}
		});
	}

	/** 2 for the start, 3 for the end, 4 for the middle, whichever is nearest the location. */
	private int getPosition(Point location) {
		// The line's figure must be a PolylineConnection; its start, end and point-list midpoint
		// are the three candidate positions.
		PolylineConnection line = (PolylineConnection) getFigure();
		Point p = location.getCopy();
		// The request location is absolute; it is copied and made relative to the line before
		// distances are measured.
		line.translateToRelative(p);
		Point[] points = { line.getStart(), line.getEnd(), line.getPoints().getMidpoint() };
		// The position is encoded as array index + 2, so nearest − 2 maps it back. On a tie, the
		// earlier candidate is kept. Example: start (0,0), end (100,0), midpoint (50,0), click
		// (80,5). The distances are about 80.2, 20.6 and 30.4, so the end wins and the result is
		// 3.
		int nearest = 2;
		for (int i = 1; i < points.length; i++)
			if (p.getDistance(points[i]) < p.getDistance(points[nearest - 2]))
				nearest = i + 2;
		return nearest;
	}

	protected List<Object> getModelChildren() {
		List<Object> children = new ArrayList<Object>();
		// A constraint whose child is null adds no part.
		for (ContainmentConstraint constraint : getConnection().getConstraintToChild())
			if (constraint.getChild() != null)
				children.add(constraint.getChild());
		return children;
	}

	protected List<? extends Notifier> getNotifiers() {
		// The only notifier listened to is the layout, which is taken from the source part, so a
		// source part must already be set.
		return Collections.singletonList(getConnectionLayout());
	}

	protected void notifyChanged(Notification notification) {
		// Only notifications whose notifier is the connection itself and whose feature is a
		// structural feature restyle the figure. Features are matched by name, so any other
		// feature changes nothing here.
		if (notification.getNotifier() == getConnection() && notification.getFeature() instanceof EStructuralFeature) {
			PolylineConnection figure = (PolylineConnection) getFigure();
			String feature = ((EStructuralFeature) notification.getFeature()).getName();
			if (feature.equals("strokeColor")) //$NON-NLS-1$
				provider.setColor(getConnection(), figure);
			else if (feature.equals("strokeWidth")) //$NON-NLS-1$
				provider.setStrokeWidth(getConnection(), figure);
			else if (feature.equals("strokeStyle")) //$NON-NLS-1$
				provider.setStrokeStyle(getConnection(), figure);
			else if (feature.equals("router")) //$NON-NLS-1$
				provider.setRouter(getConnection(), figure);
		}
		// Every notification, styled or not, refreshes the children (decorations) and the visuals.
		refresh();
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key == IPropertySource.class)
			return new FigurePropertySource(getConnection());
		return super.getAdapter(key);
	}
}
