/*
 * Static queries over the symbol type hierarchy and over a type's figures. Hierarchy walks follow
 * getSuper upward or getSub downward, and figure lookups pick the figure in PRIMARY state.
 */
package designer.util;

import java.util.ArrayList;
import java.util.List;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.Shape;
import vlspec.layout.ShapeState;

/**
 * Helper methods for symbol types and figures of a VLSpec.
 */
public class VLSpecUtil {
	
	/**
	 * True when the container type or any of its supers is a container node whose content types
	 * list the content type or one of its supers. For example, if container C lists Base and
	 * Derived extends Base, then mayContain(C, Derived) is true.
	 */
	public static boolean mayContain(SymbolType containerType, SymbolType contentType) {
		while (containerType != null) {
			if (containerType.isContainerNode()) {
				SymbolType content = contentType;
				while (content != null) {
					if (containerType.getContentTypes().contains(content))
						return true;
					content = content.getSuper();
				}
			}
			containerType = containerType.getSuper();
		}
		return false;
	}
	
	public static List<SymbolType> getSupers(SymbolType type, boolean inclusive) {
		List<SymbolType> supers = new ArrayList<SymbolType>();
		// When exclusive, the walk starts at the direct super, so a root type yields an empty
		// list. Results run nearest-first, with the root last.
		if (!inclusive)
			type = type.getSuper();
		while (type != null) {
			supers.add(type);
			type = type.getSuper();
		}
		return supers;
	}
	
	
	/**
	 * Collects descendants depth-first in pre-order; inclusive decides whether the type itself
	 * comes first.
	 */
	public static List<SymbolType> getSubs(SymbolType type, boolean inclusive) {
		List<SymbolType> subs = new ArrayList<SymbolType>();
		if (inclusive)
			subs.add(type);
		for (SymbolType sub : type.getSub()) {
			getSubs(sub, subs);
		}
		return subs;
	}

	/**
	 * Always adds the given type and fills and returns the caller's list.
	 */
	private static List<SymbolType> getSubs(SymbolType type, List<SymbolType> subs) {
		subs.add(type);
		for (SymbolType sub : type.getSub()) {
			getSubs(sub, subs);
		}
		return subs;
	}
	
	
	/**
	 * Tells if the test-type is of the supr-type (true also if they are the same). 
	 */
	public static boolean isOfType(SymbolType test, SymbolType supr) {
		while (test != null) {
			// Compares by identity, so a type counts as its own subtype.
			if (test == supr)
				return true;
			test = test.getSuper();
		}
		return false;
	}
	
	
	public static Shape getContentPaneFigure(SymbolType st) {
		// A non-container type returns null even if it has a content-pane figure; a container
		// without one falls back to its primary figure.
		if (!st.isContainerNode())
			return null;
		for (CompartmentFigure sf : st.getFigure()) {
			if (sf instanceof Shape && ((Shape)sf).isContentPane())
				return (Shape)sf;
		}
		return getPrimaryFigure(st);
		
	}
	
	public static Shape getPrimaryFigure(SymbolType st) {
		
		// The first figure in PRIMARY state wins; null means the type has none.
		for (CompartmentFigure sf : st.getFigure()) {
			if (sf.getState() == ShapeState.PRIMARY)
				return (Shape)sf;
		}
		
		return null;
	}
}
