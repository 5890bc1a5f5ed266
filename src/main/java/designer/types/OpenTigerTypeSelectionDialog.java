package designer.types;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jdt.core.search.SearchPattern;
import org.eclipse.jdt.core.search.TypeNameRequestor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Lets the user choose the Java type of an attribute: the primitive types and every public type
 * the Java projects of the workspace can see. Elements are fully qualified names, shown as
 * "Name - package" so that typing the simple name filters the list.
 */
public class OpenTigerTypeSelectionDialog extends ElementListSelectionDialog {

	private static final String[] PRIMITIVES = { "boolean", "byte", "char", "double", "float",
			"int", "long", "short" };

	public OpenTigerTypeSelectionDialog(Shell parent) {
		super(parent, new LabelProvider() {
			@Override
			public String getText(Object element) {
				String name = (String) element;
				int dot = name.lastIndexOf('.');
				return dot < 0 ? name : name.substring(dot + 1) + " - " + name.substring(0, dot);
			}
		});
		setTitle("Select a type");
		setMessage("Choose a type (? = any character, * = any string):");
	}

	/**
	 * Filters by the simple name, so a qualified name such as the current type matches its entry.
	 */
	@Override
	public void setFilter(String filter) {
		super.setFilter(filter.substring(filter.lastIndexOf('.') + 1));
	}

	/**
	 * Collects the type names from the workspace before the dialog opens.
	 */
	@Override
	public int open() {
		final Set<String> names = new TreeSet<String>(Arrays.asList(PRIMITIVES));
		try {
			new SearchEngine().searchAllTypeNames(null, SearchPattern.R_PATTERN_MATCH, null,
					SearchPattern.R_PATTERN_MATCH, IJavaSearchConstants.TYPE,
					SearchEngine.createWorkspaceScope(), new TypeNameRequestor() {
						@Override
						public void acceptType(int modifiers, char[] packageName,
								char[] simpleTypeName, char[][] enclosingTypeNames, String path) {
							if (!Flags.isPublic(modifiers))
								return;
							StringBuilder name = new StringBuilder(new String(packageName));
							for (char[] enclosing : enclosingTypeNames)
								name.append(name.length() > 0 ? "." : "").append(enclosing);
							names.add(name.append(name.length() > 0 ? "." : "")
									.append(simpleTypeName).toString());
						}
					}, IJavaSearchConstants.WAIT_UNTIL_READY_TO_SEARCH, null);
		} catch (JavaModelException e) {
			// only the primitive types are offered
		}
		setElements(names.toArray());
		return super.open();
	}

	/**
	 * Returns the fully qualified name of the chosen type.
	 */
	public String getAbsoluteTypeName() {
		return (String) getFirstResult();
	}
}
