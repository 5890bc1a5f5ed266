/*
 * The first test saves a model whose node type Place has only x and y attribute types, a Shape
 * with a default size of 40 by 30, and one start graph symbol with unsized node components. It
 * then loads that model with a new DesignerModelManager and checks what the load added. The second
 * test builds a bare node type in memory and calls VLSpecUpdater.update() directly. For the first
 * test, URIConverter.URI_MAP maps the platform prefix "/u/" to a temporary folder, so platform
 * paths resolve to plain files. tearDown removes that mapping because the map is static and
 * shared.
 */
package designer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import model.FigureKind;
import model.GraphLayout;
import model.LayoutContainer;
import model.LayoutElement;
import model.ModelFactory;
import model.NodeSymbolComponents;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import designer.model.DesignerModelManager;
import vlspec.VLSpec;
import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Shape;
import vlspec.rules.Attribute;
import vlspec.rules.RulesFactory;
import vlspec.rules.Symbol;

/**
 * Loading a model whose node type has only x and y completes it: width and height attribute types,
 * the start graph symbol's size attributes, the minimum size, the layout size and the icon layout.
 * A node type with neither attribute types nor figures gets width and height at the end of its list.
 */
public class VLSpecUpdaterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The false argument tells EMF not to encode the path.
	 */
	private final URI project = URI.createPlatformResourceURI("/u/", false);

	@After
	public void tearDown() {
		URIConverter.URI_MAP.remove(project);
	}

	@Test
	public void loadAddsWidthAndHeight() throws Exception {
		// EMF maps URI prefixes only when both ends finish with "/", hence the trailing slash on
		// the folder path.
		URIConverter.URI_MAP.put(project, URI.createFileURI(folder.getRoot().getAbsolutePath() + "/"));
		DesignerModelManager old = new DesignerModelManager();
		old.createModel(new Path("/u/Old.vls"), "Old");
		VLSpec vlspec = old.getLayoutModel().getVlspec();
		SymbolType place = AbstractsyntaxFactory.eINSTANCE.createSymbolType();
		place.setName("Place");
		place.setAlphabet(vlspec.getAlphabet());
		// Only x and y are added, so width and height are what the load must supply.
		for (String name : new String[] { "x", "y" }) {
			AttributeType at = AbstractsyntaxFactory.eINSTANCE.createAttributeType();
			at.setName(name);
			at.setType("int");
			place.getAttributeType().add(at);
		}
		Shape shape = LayoutFactory.eINSTANCE.createShape();
		Dimension size = LayoutFactory.eINSTANCE.createDimension();
		size.setWidth(40);
		size.setHeight(30);
		shape.setDefaultSize(size);
		place.getFigure().add(shape);
		Symbol symbol = RulesFactory.eINSTANCE.createSymbol();
		symbol.setSymbolType(place);
		vlspec.getStartGraph().getSymbol().add(symbol);
		NodeSymbolComponents nsc = ModelFactory.eINSTANCE.createNodeSymbolComponents();
		nsc.setSymbol(symbol);
		old.getLayoutModel().getGraphLayouts().get(0).getNodeSymbolComponents().add(nsc);
		// The save goes through the URI map into the temporary folder.
		old.save(new Path("/u/Old.vls"));

		DesignerModelManager manager = new DesignerModelManager();
		manager.load(new Path("/u/Old.vls"));
		LayoutContainer lc = manager.getLayoutModel();
		place = lc.getVlspec().getAlphabet().getSymbolType().get(0);
		List<String> names = new ArrayList<String>();
		for (AttributeType at : place.getAttributeType())
			names.add(at.getName());
		// Width and height are appended after the existing x and y.
		assertEquals("[x, y, width, height]", names.toString());
		symbol = lc.getVlspec().getStartGraph().getSymbol().get(0);
		// The symbol had no attributes; it now has two, and width, the first, uses the attribute
		// type at index 2.
		assertEquals(2, symbol.getAttribute().size());
		Attribute width = symbol.getAttribute().get(0);
		assertSame(place.getAttributeType().get(2), width.getAttributeType());
		// Width and height come from the default size 40 by 30, written as expressions.
		assertEquals("40", width.getExpression());
		assertEquals("30", symbol.getAttribute().get(1).getExpression());
		shape = (Shape) place.getFigure().get(0);
		// The minimum height is taken from the default height, 30.
		assertEquals(30, shape.getMinimumSize().getHeight());
		GraphLayout gl = lc.getGraphLayouts().get(0);
		// The node components get a size whose width is 40, the default width.
		assertEquals(40, gl.getNodeSymbolComponents().get(0).getSize().getWidth());
		LayoutElement icon = lc.getLayoutElements().get(0);
		assertSame(place, icon.getAbstractType());
		// The added layout element is Place's icon figure.
		assertSame(FigureKind.ICON_FIGURE, icon.getFigureKind());
	}

	@Test
	public void aNodeTypeWithoutAttributeTypesOrFiguresIsCompleted() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/u/Bare.vls"), "Bare");
		LayoutContainer lc = manager.getLayoutModel();
		SymbolType bare = AbstractsyntaxFactory.eINSTANCE.createSymbolType();
		bare.setName("Bare");
		bare.setAlphabet(lc.getVlspec().getAlphabet());
		Symbol symbol = RulesFactory.eINSTANCE.createSymbol();
		symbol.setSymbolType(bare);
		lc.getVlspec().getStartGraph().getSymbol().add(symbol);
		NodeSymbolComponents nsc = ModelFactory.eINSTANCE.createNodeSymbolComponents();
		nsc.setSymbol(symbol);
		lc.getGraphLayouts().get(0).getNodeSymbolComponents().add(nsc);

		// update runs on the in-memory container, with no save or load.
		new VLSpecUpdater(lc).update();
		assertEquals(2, bare.getAttributeType().size());
		// With an empty list, width and height take positions 0 and 1.
		assertEquals("width", bare.getAttributeType().get(0).getName());
		assertEquals("height", bare.getAttributeType().get(1).getName());
		// Without a figure there is no default size, so the components stay unsized.
		assertNull(nsc.getSize());
		assertSame(bare, lc.getLayoutElements().get(0).getAbstractType());
	}
}
