package designer.property;

import designer.model.ExpressionParser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

import vlspec.rules.Attribute;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;

/**
 * The properties of a symbol in a graph: its attributes with their expressions, one property per
 * attribute (the id is the attribute). In a rule graph a new expression is checked once, when it is
 * applied, by {@link ExpressionParser} (javac on a class written for the rule); a fault refuses it
 * with javac's message. As in the other sources, undo sets the old value again.
 */
public class SymbolPropertySource implements IPropertySource {

	private final Symbol symbol;

	public SymbolPropertySource(Symbol symbol) {
		this.symbol = symbol;
	}

	public Object getEditableValue() {
		return symbol;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		boolean inRule = symbol.getGraph() != null && symbol.getGraph().eContainer() instanceof Rule;
		List<IPropertyDescriptor> list = new ArrayList<IPropertyDescriptor>();
		for (final Attribute attribute : symbol.getAttribute()) {
			if (!inRule) {
				list.add(new TextPropertyDescriptor(attribute, attribute.getName()));
				continue;
			}
			TextPropertyDescriptor descriptor = new TextPropertyDescriptor(attribute, attribute.getName()) {
				public CellEditor createPropertyEditor(Composite parent) {
					CellEditor editor = new CheckOnApplyCellEditor(parent);
					editor.setValidator(getValidator());
					return editor;
				}
			};
			descriptor.setValidator(new ICellEditorValidator() {
				public String isValid(Object value) {
					ExpressionParser parser = ExpressionParser.getDefault();
					return parser.parse(attribute, (String) value) ? null : parser.getErrorMessage();
				}
			});
			list.add(descriptor);
		}
		return list.toArray(new IPropertyDescriptor[list.size()]);
	}

	public Object getPropertyValue(Object id) {
		String expression = ((Attribute) id).getExpression();
		return expression == null ? "" : expression; //$NON-NLS-1$
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
		((Attribute) id).setExpression((String) value);
	}

	/**
	 * A text cell editor whose validator runs once, when a changed value is applied, not on every
	 * keystroke or when the editor gets its value: each check runs javac.
	 */
	private static class CheckOnApplyCellEditor extends TextCellEditor {

		private boolean applying;

		CheckOnApplyCellEditor(Composite parent) {
			super(parent);
		}

		protected boolean isCorrect(Object value) {
			return !applying || super.isCorrect(value);
		}

		protected void fireApplyEditorValue() {
			if (isDirty()) {
				applying = true;
				setValueValid(isCorrect(doGetValue()));
				applying = false;
			}
			super.fireApplyEditorValue();
		}
	}
}
