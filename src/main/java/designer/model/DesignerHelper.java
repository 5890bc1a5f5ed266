/*
 * Supplies shared integer codes for properties and viewers, action labels and image keys looked up
 * once when the class loads, request names for polygon and morphism editing, and static helpers.
 * getUniqueName builds on getAllName, which walks an EMF containment tree to collect model element
 * names. getAttributeTypeByName searches one symbol type's attribute types by name. Each call to a
 * cursor factory returns a new SWT cursor.
 */
package designer.model;

import designer.ImageMessages;
import designer.Messages;
import designer.action.ActionMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;

import vlspec.ModelElement;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;

/**
 * Class containing a set of useful constants.
 */
public class DesignerHelper {

	/**
	 * Property codes run from 0 to 32 with no gaps or repeats, so code that picks a property by
	 * number must change with them if one is added or removed.
	 */
	public static final int PROPERTY_NAME = 0;
	public static final int PROPERTY_DEFAULT_SIZE = 1;
	public static final int PROPERTY_FILL_COLOR = 2;
	public static final int PROPERTY_BORDER_COLOR = 3;
	public static final int PROPERTY_LAYOUT = 4;
	public static final int PROPERTY_LOCATION = 5;
	public static final int PROPERTY_SHAPEKIND = 6;
	public static final int PROPERTY_MAXIMUM_SIZE = 7;
	public static final int PROPERTY_WIDTH = 8;
	public static final int PROPERTY_OPAQUE = 9;
	public static final int PROPERTY_BORDERSTYLE = 10;
	public static final int PROPERTY_CONSTRAINT = 11;
	public static final int PROPERTY_FONT = 12;
	public static final int PROPERTY_TYPE = 13;
	public static final int PROPERTY_CORNER = 14;
	public static final int PROPERTY_COLOR = 15;
	public static final int PROPERTY_ROUTER = 16;
	public static final int PROPERTY_LINK_BEGIN = 17;
	public static final int PROPERTY_LINK_END = 18;
	public static final int PROPERTY_REL_X = 19;
	public static final int PROPERTY_REL_Y = 20;
	public static final int PROPERTY_BEGIN_ANCHOR = 21;
	public static final int PROPERTY_END_ANCHOR = 22;
	public static final int PROPERTY_ABSTRACT = 23;
	public static final int PROPERTY_SUPER_TYPE = 24;
	public static final int PROPERTY_CONTAINER = 25;
	public static final int PROPERTY_ON_ROOT_CONTAINER = 26;
	public static final int PROPERTY_MINIMUM_SIZE = 27;
	public static final int PROPERTY_RESIZEALBE = 28;
	public static final int PROPERTY_CONTENT_PANE = 29;
	public static final int PROPERTY_SCROLLABLE = 30;
	public static final int PROPERTY_OWN_PAGE = 31;
	public static final int PROPERTY_ICONIFIABLE = 32;
	
	/**
	 * Viewer codes are not in numeric order: VIEWER_START_GRAPH is 8, while the setting table and
	 * the shape figure graphic take 6 and 7; each value from 0 to 8 is used once.
	 */
	public static final int VIEWER_ALPHABET_TREE = 0;
	public static final int VIEWER_ALPHABET_GRAPHIC = 1;
	public static final int VIEWER_RULE_TREE = 2;
	public static final int VIEWER_RULE_NAC = 3;
	public static final int VIEWER_RULE_LHS = 4;
	public static final int VIEWER_RULE_RHS = 5;
	public static final int VIEWER_START_GRAPH = 8;
	public static final int VIEWER_SETTING_TABLE = 6;
	public static final int VIEWER_SHAPEFIGURE_GRAPHIC = 7;
	
	public static final int STATIC_ATTRIBUTES = 2;
	
	/**
	 * Each label is fetched through ActionMessages during class initialization, so the constant
	 * keeps whatever that lookup returned at that moment.
	 */
	public static final String CREATE_ATTRIBUTE_TYPE_ACTION = ActionMessages.getString("CREATE_ATTRIBUTE_TYPE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_SHAPE_FIGURE_ACTION = ActionMessages.getString("CREATE_SHAPE_FIGURE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_EDGE_SYMBOL_TYPE_ACTION = ActionMessages.getString("CREATE_EDGE_SYMBOL_TYPE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_NODE_SYMBOL_TYPE = ActionMessages.getString("CREATE_NODE_SYMBOL_TYPE"); //$NON-NLS-1$
	public static final String DISPLAY_ANCHOR_PANE_ACTION = ActionMessages.getString("DISPLAY_ANCHOR_PANE_ACTION");  //$NON-NLS-1$
	public static final String DROP_D_ACTION = ActionMessages.getString("DROP_D_ACTION"); //$NON-NLS-1$
	public static final String DRUG_D_ACTION = ActionMessages.getString("DRUG_D_ACTION"); //$NON-NLS-1$
	public static final String CREATE_TEXT_FIGURE_ACTION = ActionMessages.getString("CREATE_TEXT_FIGURE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_CONNECTION_ACTION = ActionMessages.getString("CREATE_CONNECTION_ACTION"); //$NON-NLS-1$
	public static final String CREATE_RULE_ACTION = ActionMessages.getString("CREATE_RULE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_CREATE_RULE_ACTION = ActionMessages.getString("CREATE_CREATE_RULE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_RESIZE_RULE_ACTION = ActionMessages.getString("CREATE_RESIZE_RULE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_EDIT_RULE_ACTION = ActionMessages.getString("CREATE_EDIT_RULE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_DELETE_RULE_ACTION = ActionMessages.getString("CREATE_DELETE_RULE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_CONNECTION_RULE_ACTION = ActionMessages.getString("CREATE_CONNECTION_RULE_ACTION"); //$NON-NLS-1$
	public static final String CREATE_NAC_ACTION = ActionMessages.getString("CREATE_NAC_ACTION"); //$NON-NLS-1$
	public static final String CREATE_LAYOUT = ActionMessages.getString("CREATE_LAYOUT"); //$NON-NLS-1$
	public static final String CREATE_ICON_LAYOUT = ActionMessages.getString("CREATE_ICON_LAYOUT"); //$NON-NLS-1$
	public static final String PARAMETERIZE = ActionMessages.getString("PARAMETERIZE"); //$NON-NLS-1$
	public static final String CREATE_GENERALISATION_ACTION = ActionMessages.getString("CREATE_GENERALISATION_ACTION"); //$NON-NLS-1$
	public static final String CREATE_CONTAINMENT_ACTION = ActionMessages.getString("CREATE_CONTAINMENT_ACTION"); //$NON-NLS-1$
	
	/**
	 * Image keys likewise take their values from ImageMessages when the class is first loaded.
	 */
	public static final String IMAGE_DESIGNER = ImageMessages.getString("IMAGE_DESIGNER"); //$NON-NLS-1$
	public static final String IMAGE_NODE_CONTAINER = ImageMessages.getString("IMAGE_NODE_CONTAINER"); //$NON-NLS-1$
	public static final String IMAGE_EDGE_CONTAINER = ImageMessages.getString("IMAGE_EDGE_CONTAINER"); //$NON-NLS-1$
	public static final String IMAGE_FIGURE_CONTAINER = ImageMessages.getString("IMAGE_FIGURE_CONTAINER"); //$NON-NLS-1$
	public static final String IMAGE_LINK_CONTAINER = ImageMessages.getString("IMAGE_LINK_CONTAINER"); //$NON-NLS-1$
	public static final String IMAGE_ATTRIBUTE_CONTAINER = ImageMessages.getString("IMAGE_ATTRIBUTE_CONTAINER"); //$NON-NLS-1$
	public static final String IMAGE_ALPHABET = ImageMessages.getString("IMAGE_ALPHABET"); //$NON-NLS-1$
	public static final String IMAGE_NODE_SYMBOL_TYPE = ImageMessages.getString("IMAGE_NODE_SYMBOL_TYPE"); //$NON-NLS-1$
	public static final String IMAGE_EDGE_SYMBOL_TYPE = ImageMessages.getString("IMAGE_EDGE_SYMBOL_TYPE"); //$NON-NLS-1$
	public static final String IMAGE_ATTRIBUTE_TYPE = ImageMessages.getString("IMAGE_ATTRIBUTE_TYPE"); //$NON-NLS-1$
	public static final String IMAGE_LINK_TYPE = ImageMessages.getString("IMAGE_LINK_TYPE"); //$NON-NLS-1$
	public static final String IMAGE_CONNECTION = ImageMessages.getString("IMAGE_CONNECTION"); //$NON-NLS-1$
	public static final String IMAGE_SF_ELLIPSE = ImageMessages.getString("IMAGE_SF_ELLIPSE"); //$NON-NLS-1$
	public static final String IMAGE_SF_RECTANGLE = ImageMessages.getString("IMAGE_SF_RECTANGLE"); //$NON-NLS-1$
	public static final String IMAGE_SF_ROUNDED_RECTANGLE = ImageMessages.getString("IMAGE_SF_ROUNDED_RECTANGLE"); //$NON-NLS-1$
	public static final String IMAGE_SF_POLYGON = ImageMessages.getString("IMAGE_SF_POLYGON"); //$NON-NLS-1$
	
	public static final String X = "x"; //$NON-NLS-1$
	public static final String Y = "y"; //$NON-NLS-1$
	public static final String WIDTH = "width"; //$NON-NLS-1$
	public static final String HEIGHT = "height"; //$NON-NLS-1$
	public static final String KIND = "kind"; //$NON-NLS-1$
	public static final String INT_T = "int"; //$NON-NLS-1$
	public static final String PACKAGE_NAME = Messages.getString("PACKAGE_NAME"); //$NON-NLS-1$
	/**
	 * Polygon request types are fixed literals, not message lookups, so they stay the same in
	 * every locale.
	 */
	public static final String REQ_POLYGON_START = "start polygon"; //$NON-NLS-1$
	public static final String REQ_POLYGON_END = "end polygon"; //$NON-NLS-1$
	public static final String REQ_POLYGON_BENDPOINT = "bendpoint polygon"; //$NON-NLS-1$
	
	/**
	 * Request names for starting and ending a morphism or an unmapping, also kept as fixed
	 * literals.
	 */
	public static final String REQ_MORPHISM_START = "morphism start"; //$NON-NLS-1$
	public static final String REQ_MORPHISM_END = "morphism end"; //$NON-NLS-1$
	public static final String REQ_UNMAPPING_START = "unmapping start"; //$NON-NLS-1$
	public static final String REQ_UNMAPPING_END = "unmapping end"; //$NON-NLS-1$
	
	
	/**
	 * new Integer(0) makes a distinct boxed object, so == matches only this instance and not other
	 * boxed zeros; compare values with equals.
	 */
	public static final Integer StartGraphDomain = new Integer(0);
	
	
	/**
	 * Collects the names of all model elements in the given objects and
	 * their contents, recursively.
	 */
	public static List<String> getAllName(List<EObject> objList){
		List<EObject> contents;
		List<String> list = new ArrayList<String>();
		EObject obj;
		// Depth-first and pre-order: an object's own name comes before the names of its contents.
		// Objects that are not ModelElements add no name, but their contents are still searched.
		// Duplicates are kept, and an empty input list gives an empty result.
		for(Iterator<EObject> i = objList.iterator(); i.hasNext();){
			obj = i.next();
			if( obj instanceof ModelElement){
				list.add(((ModelElement)obj).getName());
			}
			// eContents holds only contained children, not cross-referenced objects, so the
			// recursion follows the containment tree and stops at its leaves.
			contents = obj.eContents();
			list.addAll(getAllName(contents));
		}
		return list;
	}

	/**
	 * With a null device, SWT allocates the cursor on the current display; each call creates a new
	 * cursor, which the caller has to dispose.
	 */
	public static Cursor getMorphismCursor(){
		return new Cursor(null, SWT.CURSOR_HELP);
	}
	
	/**
	 * Same as getMorphismCursor, but with the wait shape instead of the help shape.
	 */
	public static Cursor getNoMorphismCursor(){
		return new Cursor(null, SWT.CURSOR_WAIT);
	}

	/**
	 * Returns name, or name followed by the first number that makes it
	 * differ from every name inside modelElement.
	 */
	public static String getUniqueName(ModelElement modelElement, String name) {
		List<EObject> listOfModelElements = new ArrayList<EObject>();
		List<String> listOfNames = new ArrayList<String>();
		listOfModelElements.add(modelElement);
		// The names come from modelElement itself and everything it contains, so modelElement's
		// own name also counts as taken.
		listOfNames = getAllName(listOfModelElements);
		String temp = name;
		// Suffixes start at 0. For example, if "Node" and "Node0" already exist, the loop rejects
		// "Node" and then "Node0", and returns "Node1".
		int i = 0;
		while(listOfNames.contains(temp)){
			temp = name+i;
			i++;
		}
		return temp;
				
	}

	/**
	 * Returns the first attribute type whose name equals name, or null when none matches. The
	 * stored name is the receiver of equals, so each attribute type here needs a non-null name; a
	 * null argument matches nothing.
	 */
	public static AttributeType getAttributeTypeByName(SymbolType symbolType,
			String name) {
		for(Iterator<AttributeType> i = symbolType.getAttributeType().iterator(); i.hasNext();){
			AttributeType attributeType = i.next();
			if(attributeType.getName().equals(name)){
				return attributeType;
			}
		}
		
		return null;
	}

}
