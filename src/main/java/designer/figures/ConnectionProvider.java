/*
 * Turns a layout Connection model into a styled draw2d PolylineConnection. The constructor builds
 * one figure, copying stroke color, width, style and routing from the model, and keeps it for
 * getFigure. Each setter takes the target figure as a parameter, so it can restyle any other
 * polyline too, and revalidates that figure afterwards.
 */
package designer.figures;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.PolylineConnection;

import vlspec.layout.Color;
import vlspec.layout.Connection;

public class ConnectionProvider {

	private PolylineConnection figure;

	public ConnectionProvider(final Connection connection) {
		this.figure = createShapeFigure(connection);
	}

	public void setRouter(final Connection connection, PolylineConnection figure) {

		// 0 = direct, 1 = manhattan, 2 = bendpoint routing
		switch (connection.getRouter().getValue()) {
			case 0:
				figure.setConnectionRouter(ConnectionRouter.NULL);
				break;
			case 1:
				figure.setConnectionRouter(new ManhattanConnectionRouter());
				break;
			case 2:
				figure.setConnectionRouter(new BendpointConnectionRouter());
				break;
		}

		figure.revalidate();
	}

	public void setColor(final Connection connection, PolylineConnection figure) {

		Color fCol = connection.getStrokeColor();
		// Each call makes a new SWT color from the model's RGB parts, with a null device.
		org.eclipse.swt.graphics.Color fillColor =
				new org.eclipse.swt.graphics.Color(null, fCol.getRed(), fCol
				.getGreen(), fCol.getBlue());

		figure.setForegroundColor(fillColor);
		figure.revalidate();
	}

	public void setStrokeWidth(final Connection connection, PolylineConnection figure) {

		int width = connection.getStrokeWidth();
		figure.setLineWidth(width);
		figure.revalidate();
	}

	public void setStrokeStyle(final Connection connection, PolylineConnection figure) {

		figure.setLineStyle(connection.getStrokeStyle());

		figure.revalidate();
	}

	/**
	 * Builds a fresh figure on every call; only the one made in the constructor is stored.
	 */
	public PolylineConnection createShapeFigure(final Connection connection) {

		PolylineConnection figure = new PolylineConnection();

		setColor(connection, figure);
		setStrokeWidth(connection, figure);
		setStrokeStyle(connection, figure);

		setRouter(connection, figure);

		return figure;
	}

	public PolylineConnection getFigure() {
		return this.figure;
	}
}
