package designer.property;

import designer.command.LayoutProvider;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;

import java.util.List;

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

	private static final String[] BOOLEANS = { "false", "true" }; //$NON-NLS-1$ //$NON-NLS-2$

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

	@Override
	public Object getPropertyValue(Object id) {
		if (element instanceof Shape) {
			Shape shape = (Shape) element;
			switch ((Integer) id) {
			case DesignerHelper.PROPERTY_DEFAULT_SIZE:
				return toString(shape.getDefaultSize());
			case DesignerHelper.PROPERTY_MINIMUM_SIZE:
				return toString(shape.getMinimumSize());
			case DesignerHelper.PROPERTY_MAXIMUM_SIZE:
				return toString(shape.getMaximumSize());
			case DesignerHelper.PROPERTY_CORNER:
				return toString(shape.getCornerDimension());
			case DesignerHelper.PROPERTY_RESIZEALBE:
				return shape.isResizable() ? 1 : 0;
			case DesignerHelper.PROPERTY_CONTENT_PANE:
				return shape.isContentPane() ? 1 : 0;
			case DesignerHelper.PROPERTY_LAYOUT:
				return shape.getLayoutManager().getKind().getValue();
			case DesignerHelper.PROPERTY_FILL_COLOR:
				return toRGB(shape.getFillColor());
			case DesignerHelper.PROPERTY_BORDER_COLOR:
				return toRGB(shape.getBorderColor());
			case DesignerHelper.PROPERTY_WIDTH:
				return String.valueOf(shape.getBorderWidth());
			case DesignerHelper.PROPERTY_BORDERSTYLE:
				return shape.getBorderStyle() - 1;
			case DesignerHelper.PROPERTY_OPAQUE:
				return shape.isOpaque() ? 1 : 0;
			}
		} else if (element instanceof Text) {
			Text text = (Text) element;
			switch ((Integer) id) {
			case DesignerHelper.PROPERTY_FONT:
				return new FontData(text.getFont().getName(), text.getFont().getHeight(), text.getFont().getStyle());
			case DesignerHelper.PROPERTY_COLOR:
				return toRGB(text.getFontColor());
			case DesignerHelper.PROPERTY_FILL_COLOR:
				return toRGB(text.getFillColor());
			case DesignerHelper.PROPERTY_BORDER_COLOR:
				return toRGB(text.getBorderColor());
			case DesignerHelper.PROPERTY_WIDTH:
				return String.valueOf(text.getBorderWidth());
			case DesignerHelper.PROPERTY_BORDERSTYLE:
				return text.getBorderStyle() - 1;
			case DesignerHelper.PROPERTY_OPAQUE:
				return text.isOpaque() ? 1 : 0;
			}
		} else if (element instanceof Connection) {
			Connection connection = (Connection) element;
			switch ((Integer) id) {
			case DesignerHelper.PROPERTY_COLOR:
				return toRGB(connection.getStrokeColor());
			case DesignerHelper.PROPERTY_WIDTH:
				return String.valueOf(connection.getStrokeWidth());
			case DesignerHelper.PROPERTY_BORDERSTYLE:
				return connection.getStrokeStyle() - 1;
			case DesignerHelper.PROPERTY_ROUTER:
				return connection.getRouter().getValue();
			}
		}
		return super.getPropertyValue(id);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		if (element instanceof Shape) {
			Shape shape = (Shape) element;
			switch ((Integer) id) {
			case DesignerHelper.PROPERTY_DEFAULT_SIZE:
				shape.setDefaultSize(toDimension((String) value));
				return;
			case DesignerHelper.PROPERTY_MINIMUM_SIZE:
				shape.setMinimumSize(toDimension((String) value));
				return;
			case DesignerHelper.PROPERTY_MAXIMUM_SIZE:
				shape.setMaximumSize(toDimension((String) value));
				return;
			case DesignerHelper.PROPERTY_CORNER:
				shape.setCornerDimension(toDimension((String) value));
				return;
			case DesignerHelper.PROPERTY_RESIZEALBE:
				shape.setResizable(value.equals(1));
				return;
			case DesignerHelper.PROPERTY_CONTENT_PANE:
				shape.setContentPane(value.equals(1));
				return;
			case DesignerHelper.PROPERTY_LAYOUT:
				LayoutProvider provider = new LayoutProvider();
				provider.setKind((Integer) value);
				provider.relayout(shape);
				return;
			case DesignerHelper.PROPERTY_FILL_COLOR:
				shape.setFillColor(toColor((RGB) value));
				return;
			case DesignerHelper.PROPERTY_BORDER_COLOR:
				shape.setBorderColor(toColor((RGB) value));
				return;
			case DesignerHelper.PROPERTY_WIDTH:
				shape.setBorderWidth(toInt(value, shape.getBorderWidth()));
				return;
			case DesignerHelper.PROPERTY_BORDERSTYLE:
				shape.setBorderStyle((Integer) value + 1);
				return;
			case DesignerHelper.PROPERTY_OPAQUE:
				shape.setOpaque(value.equals(1));
				return;
			}
		} else if (element instanceof Text) {
			Text text = (Text) element;
			switch ((Integer) id) {
			case DesignerHelper.PROPERTY_FONT:
				FontData data = (FontData) value;
				Font font = factory.createFont();
				font.setName(data.getName());
				font.setHeight(data.getHeight());
				font.setStyle(data.getStyle());
				text.setFont(font);
				return;
			case DesignerHelper.PROPERTY_COLOR:
				text.setFontColor(toColor((RGB) value));
				return;
			case DesignerHelper.PROPERTY_FILL_COLOR:
				text.setFillColor(toColor((RGB) value));
				return;
			case DesignerHelper.PROPERTY_BORDER_COLOR:
				text.setBorderColor(toColor((RGB) value));
				return;
			case DesignerHelper.PROPERTY_WIDTH:
				text.setBorderWidth(toInt(value, text.getBorderWidth()));
				return;
			case DesignerHelper.PROPERTY_BORDERSTYLE:
				text.setBorderStyle((Integer) value + 1);
				return;
			case DesignerHelper.PROPERTY_OPAQUE:
				text.setOpaque(value.equals(1));
				return;
			}
		} else if (element instanceof Connection) {
			Connection connection = (Connection) element;
			switch ((Integer) id) {
			case DesignerHelper.PROPERTY_COLOR:
				connection.setStrokeColor(toColor((RGB) value));
				return;
			case DesignerHelper.PROPERTY_WIDTH:
				connection.setStrokeWidth(toInt(value, connection.getStrokeWidth()));
				return;
			case DesignerHelper.PROPERTY_BORDERSTYLE:
				connection.setStrokeStyle((Integer) value + 1);
				return;
			case DesignerHelper.PROPERTY_ROUTER:
				connection.setRouter(RouterKind.values()[(Integer) value]);
				return;
			}
		}
		super.setPropertyValue(id, value);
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
