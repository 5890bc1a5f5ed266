/*
 * Deletes a connection from the specification together with every edge symbol that uses it. The
 * symbol type of the connection's layout is matched against the edge symbols of all graph layouts
 * in the same layout container; each match gets its own edge symbol delete command, kept for redo
 * and undo. The connection itself is then removed by the nested vlspec command, and the layout is
 * detached from its connection and container.
 */
package designer.command.designer;

import java.util.Vector;

import model.ConnectionLayout;
import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;

/* ---------------------------------------------------------------------
 * Delete a connection from the VL specification.
 * ---------------------------------------------------------------------
 */
public class DeleteConnectionCommand extends Command {

	private ConnectionLayout connectionLayout;
	private LayoutContainer layoutContainer;
	/**
	 * One executed child command per removed edge symbol; redo and undo replay them in this order.
	 */
	private Vector<DeleteEdgeSymbolCommand> deleteEdgeSymbols =
		new Vector<DeleteEdgeSymbolCommand>();
	private designer.command.vlspec.DeleteConnectionCommand deleteConnection = 
		new designer.command.vlspec.DeleteConnectionCommand();

	private static final String Label = "delete textFigure";

	/**
	 * Constructor.
	 */
	public DeleteConnectionCommand() {
		super(Label);
	}

	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		// The container is remembered so undo can attach the layout to it again.
		layoutContainer = connectionLayout.getLayoutContainer();
		SymbolType symbolType = (SymbolType) connectionLayout.getAbstractType();
		for (GraphLayout graphLayout : layoutContainer.getGraphLayouts()) {
			// Walks a copy of the list, because deleting an edge symbol detaches it from this
			// graph layout while the loop is running.
			for (EdgeSymbolComponents esc : new Vector<EdgeSymbolComponents>(
					graphLayout.getEdgeSymbolComponents())) {
				if (symbolType.equals(esc.getSymbol().getSymbolType())) {
					DeleteEdgeSymbolCommand deleteEdgeSymbol =
						new DeleteEdgeSymbolCommand();
					deleteEdgeSymbol.setEdgeSymbolComponents(esc);
					deleteEdgeSymbol.execute();
					deleteEdgeSymbols.add(deleteEdgeSymbol);
				}
			}
		}
		deleteConnection.setConnection(connectionLayout.getConnection());
		deleteConnection.execute();
		connectionLayout.setConnection(null);
		connectionLayout.setLayoutContainer(null);
	}

	@Override
	public void redo() {
		for (DeleteEdgeSymbolCommand deleteEdgeSymbol: deleteEdgeSymbols)
			deleteEdgeSymbol.redo();
		deleteConnection.redo();
		connectionLayout.setConnection(null);
		connectionLayout.setLayoutContainer(null);
	}
	
	@Override
	public void undo() {
		connectionLayout.setLayoutContainer(layoutContainer);
		// The connection is read back from the nested command, since the layout's own link was
		// cleared on execute.
		connectionLayout.setConnection(deleteConnection.getConnection());
		// This reverses execute: the layout and connection come back first, then the edge symbols
		// that refer to the connection's symbol type.
		deleteConnection.undo();
		for (DeleteEdgeSymbolCommand deleteEdgeSymbol: deleteEdgeSymbols)
			deleteEdgeSymbol.undo();
	}

	public void setConnectionLayout(ConnectionLayout connectionLayout) {
		this.connectionLayout = connectionLayout;
	}
}
