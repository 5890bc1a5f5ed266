/*
 * Opens a layout view for the single selected layout edit part. calculateEnabled accepts only a
 * one-element selection of an IVLLayoutEditPart that understands a request of this action's
 * command type. As a side effect it stores the secondary key that run passes to showView, so run
 * relies on the key from the most recent enablement check. For icon layouts the key is looked up
 * in the part's layout container; otherwise the part supplies it.
 */
package designer.action;

import designer.model.DesignerHelper;
import designer.parts.IVLLayoutEditPart;
import designer.parts.tree.SymbolTypeTreeEditPart;

import java.util.List;

import model.FigureKind;
import model.LayoutContainer;
import model.LayoutElement;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

import vlspec.abstractsyntax.SymbolType;

public class VLLayoutViewAction extends SelectionAction {
	protected final String commandType;
	private IVLLayoutEditPart selectedEditPart = null;
	/**
	 * Stays "default" until calculateEnabled stores a key; run uses whatever value was last
	 * stored.
	 */
	private String secondaryKey = "default";

	public VLLayoutViewAction(IWorkbenchPart part, String commandType) {
		super(part);
		this.commandType = commandType;
		// Id and text are set here after commandType is assigned; init also sets them, along with
		// the tooltip.
		setId(commandType);
		setText(commandType);
	}

	@Override
	protected boolean calculateEnabled() {
		List selectedEditParts = getSelectedObjects();
		if (selectedEditParts.size() != 1)
			return false;
		if (!(selectedEditParts.get(0) instanceof IVLLayoutEditPart))
			return false;

		selectedEditPart = (IVLLayoutEditPart) selectedEditParts.get(0);
		// The request type is the command type, so the part decides through understandsRequest
		// which of these actions it supports.
		Request request = new Request(getCommandType());
		boolean understood = ((EditPart) selectedEditPart).understandsRequest(request);
		if (!understood)
			return understood;
		// For icon layouts the key is the URI fragment of the last icon element of the selected
		// symbol type. With no match, the key is "default", which names no element. This branch
		// casts to SymbolTypeTreeEditPart.
		if(commandType.equals(DesignerHelper.CREATE_ICON_LAYOUT)){
			LayoutContainer lc = ((SymbolTypeTreeEditPart) selectedEditPart).getLayoutContainer();
			SymbolType type = ((SymbolTypeTreeEditPart) selectedEditPart).getSymbolType();
			secondaryKey = "default";
			for(LayoutElement le : lc.getLayoutElements()){
				if(le.getAbstractType() == type && le.getFigureKind() == FigureKind.ICON_FIGURE){
					secondaryKey = lc.eResource().getURIFragment(le);
				}
			}
			return understood;
		}
		else{
			secondaryKey = selectedEditPart.getSecondaryKey();
			return understood;
		}
	}

	public String getCommandType() {
		return commandType;
	}

	@Override
	public void run() {
		try {
			// Each distinct secondary key opens its own view instance.
			getWorkbenchPart().getSite().getPage().showView("designer.VLLayoutView", secondaryKey, IWorkbenchPage.VIEW_ACTIVATE);
		} catch (PartInitException e) {
			// A failure to open the view is shown in an error dialog carrying the exception's
			// status instead of propagating.
			ErrorDialog.openError(getWorkbenchPart().getSite().getShell(), "Error",
					"The layout view could not be opened.", e.getStatus());
		}
	}

	@Override
	protected void init() {
		super.init();
		setText(getCommandType());
		setToolTipText(getCommandType());
		setId(getCommandType());
		// Starts disabled until calculateEnabled sees a matching selection.
		setEnabled(false);
	}

}
