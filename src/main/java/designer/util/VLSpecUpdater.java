/*
 * Fills in size-related values that a VLSpec and its layout container lack, changing both in place
 * and logging each addition to standard output. update runs the steps in a fixed order. First,
 * root node types receive int width and height attribute types. Next, node symbols in rule
 * right-hand sides, left-hand sides and the start graph get matching attributes. Last come minimum
 * sizes, layout component sizes and icon layout elements. The attribute-type step must come before
 * the symbol steps, because setSymbolSize looks width and height up on the root super type and
 * skips a symbol whose root lacks them.
 */
package designer.util;

import model.FigureKind;
import model.GraphLayout;
import model.LayoutContainer;
import model.LayoutElement;
import model.ModelFactory;
import model.NodeSymbolComponents;
import model.ShapeFigureLayout;

import vlspec.VLSpec;
import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Shape;
import vlspec.rules.Attribute;
import vlspec.rules.LHS;
import vlspec.rules.RHS;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;
import vlspec.rules.Symbol;

/**
 * Updates a VLSpec, e.g. setting missing values for minimum size of node symbols or alike.
 */
public class VLSpecUpdater {
	
	/**
	 * Factory singletons, set once in the constructor, create every model object the steps add.
	 */
	private LayoutFactory layoutFactory;
	private ModelFactory modelFactory;
	private AbstractsyntaxFactory asFactory;
	private RulesFactory rulesFactory;
	
	/**
	 * Taken from the container at construction, so every step works on the specification the
	 * container held at that moment.
	 */
	private VLSpec vlSpec;
	private LayoutContainer layoutContainer;
	
	public VLSpecUpdater(LayoutContainer container) {
		this.layoutFactory = LayoutFactory.eINSTANCE; 
		this.modelFactory = ModelFactory.eINSTANCE;
		this.asFactory = AbstractsyntaxFactory.eINSTANCE;
		this.rulesFactory = RulesFactory.eINSTANCE;
		
		this.vlSpec = container.getVlspec();
		this.layoutContainer = container;
	}
	
	/**
	 * Each step checks for an existing element before adding one, so a second run adds nothing
	 * new.
	 */
	public void update() {
		this.addWidthHeight();
		this.setSizeForRHSNodes();
		this.setSizeForLHSNodes();
		this.setSizeForStartgraphNodes();

		this.addMinimumSize();
		this.addSizeToNodeSymbolCompoents();
		this.addIconLayoutElement();
	}
	
	
	//--------- add width/height attribute to NodeSymbolTypes ---------
	
	private void addWidthHeight() {
		for (SymbolType st : this.vlSpec.getAlphabet().getSymbolType()) {
			boolean heightThere = false;
			boolean widthThere = false;
			
			// Subtypes are skipped because setSymbolSize resolves width and height through the
			// root super type, so only roots need the attribute types.
			if (st.getRole() != SymbolRole.NODE || st.getSuper() != null) 
				continue;
			
			for (AttributeType at : st.getAttributeType()) {
				if (at.getName().equals("width"))
					widthThere = true;
				if (at.getName().equals("height"))
					heightThere = true;
			}
			
			/* width and height are inserted at positions 2 and 3 of the attribute types, or last in a shorter list */
			if (!widthThere) {
				System.out.println("Adding 'width' attribute to node symbol type '" + st.getName() + "'");
				
				AttributeType at = asFactory.createAttributeType();
				at.setName("width");
				at.setType("int");
				// The index is clamped to the list size. An empty list gets width at 0, then
				// height at min(3, 1) = 1. A list [a, b, c] gets width at 2, giving [a, b, width,
				// c], and then height at 3, directly after width.
				st.getAttributeType().add(Math.min(2, st.getAttributeType().size()), at);
			}
			
			if (!heightThere) {
				System.out.println("Adding 'height' attribute to node symbol type '" + st.getName() + "'");
				
				AttributeType at = asFactory.createAttributeType();
				at.setName("height");
				at.setType("int");
				st.getAttributeType().add(Math.min(3, st.getAttributeType().size()), at);
			}
		}
	}
	
	//--------- RHS: set default width/height ---------
	
	private void setSizeForRHSNodes() {
		for (Rule rule : this.vlSpec.getRuleSet().getRule()) {
			RHS rhs = rule.getRhs();
			for (Symbol symbol : rhs.getSymbol()) {
				// Only symbols with no incoming mapping get the default size as an expression.
				// Mapped symbols get the attributes with no expression.
				this.setSymbolSize(symbol, symbol.getInMapping().isEmpty(), "RHS of rule " + rule.getName());
			}
		}
	}
	
	
	//--------- LHS: set default width/height ---------

	private void setSizeForLHSNodes() {
		for (Rule rule : this.vlSpec.getRuleSet().getRule()) {
			LHS lhs = rule.getLhs();
			
			for (Symbol symbol : lhs.getSymbol()) {
				// Left-hand-side attributes are never given an expression.
				this.setSymbolSize(symbol, false, "LHS of rule " + rule.getName());
			}
		}
	}
	
	//--------- Startgraph: set default width/height ---------
	
	private void setSizeForStartgraphNodes() {
		for (Symbol symbol : this.vlSpec.getStartGraph().getSymbol()) {
			// Start graph symbols always get the default size as their expression.
			this.setSymbolSize(symbol, true, "Startgraph");
		}
	}
	
	private void setSymbolSize(Symbol symbol, boolean setExpression, String graphDescription) {
		if (symbol.getSymbolType().getRole() != SymbolRole.NODE) 
			return;
		
		boolean heightThere = false;
		boolean widthThere = false;
		
		for (Attribute attr : symbol.getAttribute()) {
			if ("width".equals(attr.getName()))
				widthThere = true;
			if ("height".equals(attr.getName()))
				heightThere = true;
			
			// Stops scanning once both names have been seen.
			if (widthThere && heightThere)
				break;
		}
		
		// If only one of the two attributes exists, only the missing one is created below.
		if (widthThere && heightThere)
			return;
		
		System.out.println("Creating width/height Attributes for symbol of type " + symbol.getSymbolType().getName() + " in " + graphDescription);
		 
		AttributeType widthAttrType = null;
		AttributeType heightAttrType = null;
		
		// Walks to the root type, since only root types were given the width and height attribute
		// types.
		SymbolType parentType = symbol.getSymbolType();
		while (parentType.getSuper() != null)
			parentType = parentType.getSuper();
		
		for (AttributeType attrType : parentType.getAttributeType()) {
			if ("width".equals(attrType.getName()))
				widthAttrType = attrType;
			if ("height".equals(attrType.getName()))
				heightAttrType = attrType;
		}
		
		// Both types must be found; otherwise nothing is added, even when only one attribute is
		// missing.
		if (widthAttrType == null || heightAttrType == null) {
			System.out.println("    .... Attribute for width/height not found in SymbolType: " + symbol.getSymbolType().getName());
			return;
		}
		
		// The primary shape is required even when no expression will be set, so a type without one
		// gets no attributes at all.
		Shape primaryShape = VLSpecUtil.getPrimaryFigure(symbol.getSymbolType());
		if (primaryShape == null) {
			System.out.println("    .... no primary shape found for SymbolType: " + symbol.getSymbolType().getName());
			return;
		}
		
		if (!widthThere) {
			Attribute attr = this.rulesFactory.createAttribute();
			attr.setName(widthAttrType.getName());
			attr.setAttributeType(widthAttrType);
			if (setExpression) {
				// The default width is written as a string, so a width of 120 becomes the
				// expression "120".
				attr.setExpression(primaryShape.getDefaultSize().getWidth()+"");
			}
			attr.setSymbol(symbol);
		}
		
		if (!heightThere) {
			Attribute attr = this.rulesFactory.createAttribute();
			attr.setName(heightAttrType.getName());
			attr.setAttributeType(heightAttrType);
			if (setExpression) {
				attr.setExpression(primaryShape.getDefaultSize().getHeight()+"");
			}
			attr.setSymbol(symbol);
		}
	}
	
	//--------- set default minimum size for NodeSymbolTypes ---------
	
	private void addMinimumSize() {
		// Covers the Shape figures of every symbol type, whatever its role, not only node types.
		for (SymbolType st : this.vlSpec.getAlphabet().getSymbolType()) {
			for (CompartmentFigure fig : st.getFigure()) {
				if (! (fig instanceof Shape)) {
					continue;
				}
				Shape shape = (Shape)fig;
				// A missing minimum size takes the default size's values, so a 100x50 default
				// gives a 100x50 minimum.
				if (shape.getMinimumSize() == null) {
					System.out.println("Setting minimun size for figure of node symbol type '" + st.getName() + "'");
					
					Dimension minmumSize = this.layoutFactory.createDimension();
					minmumSize.setWidth(shape.getDefaultSize().getWidth());
					minmumSize.setHeight(shape.getDefaultSize().getHeight());
					((Shape)fig).setMinimumSize(minmumSize);
				}
			}
		}
	}
	
	
	//--------- set default size for NodeSymbolComponent of GraphLayout ---------
	
	private void addSizeToNodeSymbolCompoents() {
		System.out.println("Adding size object to NodeSymbolComponent of GraphObjects...'");
		/* add default size to NodeSymbolCompoents, where size == null */
		for (GraphLayout gl : this.layoutContainer.getGraphLayouts()) {
			for (NodeSymbolComponents nsc : gl.getNodeSymbolComponents()) {
				// Only components without a size are filled; sizes that already exist are kept.
				if (nsc.getSize() == null) {
					Symbol s = nsc.getSymbol();
					
					/* get figure; a type without a primary shape leaves the size unset */
					Shape shape = VLSpecUtil.getPrimaryFigure(s.getSymbolType());
					if (shape == null)
						continue;
					// A null graph changes only the log text.
					if (gl.getGraph() == null)
						System.out.println("    object of type '" + s.getSymbolType().getName() + "' in NO GRAPH");
					else
						System.out.println("    object of type '" + s.getSymbolType().getName() + "' in graph named '" + gl.getGraph().getName() +"'");
						
					// A fresh Dimension is built rather than reusing the shape's default-size
					// object, so the two values stay separate objects.
					Dimension dim = this.layoutFactory.createDimension();
					dim.setWidth(shape.getDefaultSize().getWidth());
					dim.setHeight(shape.getDefaultSize().getHeight());
					nsc.setSize(dim);
				}
			}
		}
	}
	

	//--------- add layout element for ICON FIGURE for NodeSymbolTypes ---------
	
	private void addIconLayoutElement() {
		System.out.println("Adding icon layout elements to LayoutContainer for NodeSymboTypes...");
		for (SymbolType st : this.vlSpec.getAlphabet().getSymbolType()) {
			// Edge types get none, as CreateEdgeSymbolTypeCommand makes none and deleting the type
			// would leave it behind.
			if (st.getRole() != SymbolRole.NODE)
				continue;
			boolean hasIconLayout = false;
			// Matches by identity of the abstract type and by figure kind, scanning all layout
			// elements for each node type.
			for (LayoutElement le : this.layoutContainer.getLayoutElements()) {
				if (le.getAbstractType() == st && le.getFigureKind() == FigureKind.ICON_FIGURE) {
					hasIconLayout = true;
					break;
				}
			}
			if (!hasIconLayout) {
				System.out.println("   " + st.getName());

				ShapeFigureLayout le = this.modelFactory.createShapeFigureLayout();
				le.setAbstractType(st);
				le.setFigureKind(FigureKind.ICON_FIGURE);
				// Setting the container is what ties the new element to the layout container.
				le.setLayoutContainer(layoutContainer);
			}
		}
	}
}
