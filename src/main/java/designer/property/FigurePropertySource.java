package designer.property;

import designer.command.LayoutProvider;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;

import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.ui.views.properties.ColorPropertyDescriptor;
import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

import vlspec.ModelElement;
import vlspec.layout.Color;
import vlspec.layout.Connection;
import vlspec.layout.Dimension;
import vlspec.layout.Font;
import vlspec.layout.Layout;
import vlspec.layout.LayoutFactory;
import vlspec.layout.LayoutKind;
import vlspec.layout.RouterKind;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;
import vlspec.layout.Text;

/**
 * Property source of a figure of the layout view. A shape shows its sizes, colours, border width
 * and style, opaque, corner (rounded rectangles), resizable and content pane flags and layout,
 * whose change goes through {@link LayoutProvider#relayout}; a text its font and colours,
 * border and opaque flag; a connection its colour, width, style and router. The name is read
 * only. Sizes are edited as "width, height"; colours and sizes are set as new objects, so the
 * figure's edit part hears the change.
 */
public class FigurePropertySource extends NamePropertySource {

	/** SWT line styles 1 to 5. */
	private static final String[] LINE_STYLES = { "solid", "dash", "dot", "dash dot", "dash dot dot" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	/** Accepts "width, height" with whole numbers. */
	private static final ICellEditorValidator SIZE_VALIDATOR = new ICellEditorValidator() {
		public String isValid(Object value) {
			return toDimension((String) value) == null ? "width, height" : null; //$NON-NLS-1$
		}
	};

	private static final LayoutFactory factory = DesignerModelManager.getVLSpecLayoutFactory();

	public FigurePropertySource(ModelElement figure) {
		super(figure, null);
	}

	@Override
	protected void addPropertyDescriptors(List<IPropertyDescriptor> list) {
		super.addPropertyDescriptors(list);
		if (element instanceof Shape) {
			addSize(list, DesignerHelper.PROPERTY_DEFAULT_SIZE, "default size"); //$NON-NLS-1$
			addSize(list, DesignerHelper.PROPERTY_MINIMUM_SIZE, "minimum size"); //$NON-NLS-1$
			addSize(list, DesignerHelper.PROPERTY_MAXIMUM_SIZE, "maximum size"); //$NON-NLS-1$
			if (((Shape) element).getKind() == ShapeKind.ROUNDED_RETANGLE)
				addSize(list, DesignerHelper.PROPERTY_CORNER, "corner"); //$NON-NLS-1$
			list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_RESIZEALBE, "resizable", BOOLEANS)); //$NON-NLS-1$
			list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_CONTENT_PANE, "content pane", BOOLEANS)); //$NON-NLS-1$
			String[] layouts = new String[LayoutKind.values().length];
			for (LayoutKind kind : LayoutKind.values())
				layouts[kind.getValue()] = kind.getName();
			list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_LAYOUT, "layout", layouts)); //$NON-NLS-1$
		}
		if (element instanceof Connection) {
			list.add(new ColorPropertyDescriptor(DesignerHelper.PROPERTY_COLOR, "color")); //$NON-NLS-1$
			list.add(new TextPropertyDescriptor(DesignerHelper.PROPERTY_WIDTH, "width")); //$NON-NLS-1$
			list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_BORDERSTYLE, "style", LINE_STYLES)); //$NON-NLS-1$
			String[] routers = new String[RouterKind.values().length];
			for (RouterKind kind : RouterKind.values())
				routers[kind.getValue()] = kind.getName();
			list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_ROUTER, "router", routers)); //$NON-NLS-1$
			return;
		}
		if (element instanceof Text) {
			list.add(new FontPropertyDescriptor(DesignerHelper.PROPERTY_FONT, "font")); //$NON-NLS-1$
			list.add(new ColorPropertyDescriptor(DesignerHelper.PROPERTY_COLOR, "font color")); //$NON-NLS-1$
		}
		list.add(new ColorPropertyDescriptor(DesignerHelper.PROPERTY_FILL_COLOR, "fill color")); //$NON-NLS-1$
		list.add(new ColorPropertyDescriptor(DesignerHelper.PROPERTY_BORDER_COLOR, "border color")); //$NON-NLS-1$
		list.add(new TextPropertyDescriptor(DesignerHelper.PROPERTY_WIDTH, "border width")); //$NON-NLS-1$
		list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_BORDERSTYLE, "border style", LINE_STYLES)); //$NON-NLS-1$
		list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_OPAQUE, "opaque", BOOLEANS)); //$NON-NLS-1$
	}

	private static void addSize(List<IPropertyDescriptor> list, int id, String name) {
		TextPropertyDescriptor descriptor = new TextPropertyDescriptor(id, name);
		descriptor.setValidator(SIZE_VALIDATOR);
		list.add(descriptor);
	}

	/**
	 * The figure's feature a property shows, or null for the name and for a property its kind of
	 * figure lacks. Shapes and texts share the names of their fill, border and opaque features;
	 * the colour is a text's font colour and a connection's stroke colour, and a connection's
	 * stroke width and style stand for a border's.
	 */
	private EStructuralFeature getFeature(int id) {
		switch (id) {
		case DesignerHelper.PROPERTY_DEFAULT_SIZE:
			return feature("defaultSize"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_MINIMUM_SIZE:
			return feature("minimumSize"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_MAXIMUM_SIZE:
			return feature("maximumSize"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_CORNER:
			return feature("cornerDimension"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_RESIZEALBE:
			return feature("resizable"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_CONTENT_PANE:
			return feature("contentPane"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_LAYOUT:
			return feature("layoutManager"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_FONT:
			return feature("font"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_ROUTER:
			return feature("router"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_FILL_COLOR:
			return feature("fillColor"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_BORDER_COLOR:
			return feature("borderColor"); //$NON-NLS-1$
		case DesignerHelper.PROPERTY_COLOR:
			return feature(element instanceof Text ? "fontColor" : "strokeColor"); //$NON-NLS-1$ //$NON-NLS-2$
		case DesignerHelper.PROPERTY_WIDTH:
			return feature(element instanceof Connection ? "strokeWidth" : "borderWidth"); //$NON-NLS-1$ //$NON-NLS-2$
		case DesignerHelper.PROPERTY_BORDERSTYLE:
			return feature(element instanceof Connection ? "strokeStyle" : "borderStyle"); //$NON-NLS-1$ //$NON-NLS-2$
		case DesignerHelper.PROPERTY_OPAQUE:
			return feature("opaque"); //$NON-NLS-1$
		}
		return null;
	}

	private EStructuralFeature feature(String name) {
		return element.eClass().getEStructuralFeature(name);
	}

	@Override
	public Object getPropertyValue(Object id) {
		EStructuralFeature feature = getFeature((Integer) id);
		if (feature == null)
			return super.getPropertyValue(id);
		Object value = element.eGet(feature);
		switch ((Integer) id) {
		case DesignerHelper.PROPERTY_DEFAULT_SIZE:
		case DesignerHelper.PROPERTY_MINIMUM_SIZE:
		case DesignerHelper.PROPERTY_MAXIMUM_SIZE:
		case DesignerHelper.PROPERTY_CORNER:
			return toString((Dimension) value);
		case DesignerHelper.PROPERTY_LAYOUT:
			return ((Layout) value).getKind().getValue();
		case DesignerHelper.PROPERTY_FONT:
			Font font = (Font) value;
			return new FontData(font.getName(), font.getHeight(), font.getStyle());
		case DesignerHelper.PROPERTY_ROUTER:
			return ((RouterKind) value).getValue();
		case DesignerHelper.PROPERTY_FILL_COLOR:
		case DesignerHelper.PROPERTY_BORDER_COLOR:
		case DesignerHelper.PROPERTY_COLOR:
			return toRGB((Color) value);
		case DesignerHelper.PROPERTY_WIDTH:
			return String.valueOf(value);
		case DesignerHelper.PROPERTY_BORDERSTYLE:
			return (Integer) value - 1;
		default: // resizable, content pane, opaque
			return (Boolean) value ? 1 : 0;
		}
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		EStructuralFeature feature = getFeature((Integer) id);
		if (feature == null) {
			super.setPropertyValue(id, value);
			return;
		}
		Object newValue;
		switch ((Integer) id) {
		case DesignerHelper.PROPERTY_DEFAULT_SIZE:
		case DesignerHelper.PROPERTY_MINIMUM_SIZE:
		case DesignerHelper.PROPERTY_MAXIMUM_SIZE:
		case DesignerHelper.PROPERTY_CORNER:
			newValue = toDimension((String) value);
			break;
		case DesignerHelper.PROPERTY_LAYOUT:
			LayoutProvider provider = new LayoutProvider();
			provider.setKind((Integer) value);
			provider.relayout((Shape) element);
			return;
		case DesignerHelper.PROPERTY_FONT:
			FontData data = (FontData) value;
			Font font = factory.createFont();
			font.setName(data.getName());
			font.setHeight(data.getHeight());
			font.setStyle(data.getStyle());
			newValue = font;
			break;
		case DesignerHelper.PROPERTY_ROUTER:
			newValue = RouterKind.values()[(Integer) value];
			break;
		case DesignerHelper.PROPERTY_FILL_COLOR:
		case DesignerHelper.PROPERTY_BORDER_COLOR:
		case DesignerHelper.PROPERTY_COLOR:
			newValue = toColor((RGB) value);
			break;
		case DesignerHelper.PROPERTY_WIDTH:
			newValue = toInt(value, (Integer) element.eGet(feature));
			break;
		case DesignerHelper.PROPERTY_BORDERSTYLE:
			newValue = (Integer) value + 1;
			break;
		default: // resizable, content pane, opaque
			newValue = value.equals(1);
		}
		element.eSet(feature, newValue);
	}

	private static String toString(Dimension d) {
		return d == null ? "" : d.getWidth() + ", " + d.getHeight(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The size "width, height" gives, or null. */
	private static Dimension toDimension(String value) {
		String[] parts = value.split(","); //$NON-NLS-1$
		if (parts.length != 2)
			return null;
		try {
			Dimension d = factory.createDimension();
			d.setWidth(Integer.parseInt(parts[0].trim()));
			d.setHeight(Integer.parseInt(parts[1].trim()));
			return d;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static int toInt(Object value, int old) {
		try {
			return Integer.parseInt(((String) value).trim());
		} catch (NumberFormatException e) {
			return old;
		}
	}

	private static RGB toRGB(Color color) {
		return color == null ? new RGB(0, 0, 0) : new RGB(color.getRed(), color.getGreen(), color.getBlue());
	}

	private static Color toColor(RGB rgb) {
		Color color = factory.createColor();
		color.setRed(rgb.red);
		color.setGreen(rgb.green);
		color.setBlue(rgb.blue);
		return color;
	}

	/**
	 * A font, shown as name and height, chosen in a font dialog.
	 */
	private static class FontPropertyDescriptor extends PropertyDescriptor {

		FontPropertyDescriptor(Object id, String name) {
			super(id, name);
			setLabelProvider(new LabelProvider() {
				public String getText(Object element) {
					return ((FontData) element).getName() + " " + ((FontData) element).getHeight(); //$NON-NLS-1$
				}
			});
		}

		public CellEditor createPropertyEditor(Composite parent) {
			return new DialogCellEditor(parent) {
				protected Object openDialogBox(Control window) {
					FontDialog dialog = new FontDialog(window.getShell());
					if (getValue() != null)
						dialog.setFontList(new FontData[] { (FontData) getValue() });
					return dialog.open();
				}
			};
		}
	}
}
