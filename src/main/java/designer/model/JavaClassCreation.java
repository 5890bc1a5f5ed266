/*
 * Writes a Java source file that wraps an attribute expression in a getter so it can be compiled.
 * createClass picks a class name from the rule, adds private fields from the rule's variables and
 * symbol-less parameters, and one method returning the expression. It then creates or overwrites
 * the file in the given container. On a left-hand side graph, fields are added only when
 * isVariable accepts the expression's tokens.
 */
package designer.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;

import vlspec.rules.Attribute;
import vlspec.rules.LHS;
import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.Variable;


public class JavaClassCreation {
	private static String classPrefix = "public class ";
	private static String classOpen = " {";
	private static String classEnd = "}";
	private Rule rule;
	private String name;
	private Attribute attr;
	private String expression;
	/**
	 * Only ever set to true, so it stays true for later calls on the same instance.
	 */
	private boolean isleftHandSide = false;
	StringScanner scanner = new StringScanner();

	public IFile createClass(Rule rule, Attribute attr, String expression,
			IContainer container) {
		this.rule = rule;
		this.attr = attr;

		if (attr.getSymbol().getGraph() instanceof LHS)
			isleftHandSide = true;
		this.expression = expression;
		this.name = rule.getName();
		int suffix = 0;
		IResource resource;

		resource = container.findMember(this.name);

		// Clashes are tested against the bare rule name, not the .java file; each clash appends
		// the digit 0 because suffix stays 0, so R becomes R0, then R00.
		while (resource != null) {

			this.name += suffix;
			resource = container.findMember(this.name);

		}

		IFile file = container.getFile(new Path(this.name + ".java"));
		String text = new String();
		text += classPrefix + this.name + classOpen + "\n";

		if (!isleftHandSide)
			text += createFields() + "\n";
		else {
			if (isVariable(expression))
				text += createFields() + "\n";
		}
		text += createMethode() + "\n";

		text += classEnd;
		ByteArrayInputStream contents = new ByteArrayInputStream(text
				.getBytes());
		NullProgressMonitor monitor = new NullProgressMonitor();

		try {
			// An existing file of that name is overwritten rather than renamed.
			if (file.exists())
				file.setContents(contents, true, true, monitor);
			else
				file.create(contents, true, monitor);

			contents.close();

		} catch (CoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return file;

	}

	private String createFields() {
		String fields = "";

		for (Variable v : rule.getVariable())
			fields += "private " + v.getType() + " " + v.getName() + ";\n";

		for (Parameter p : rule.getParameter()) {
			// Parameters become fields only when their symbol list is empty.
			if (p.getSymbol().isEmpty())
				fields += "private " + p.getType() + " " + p.getName()
						+ ";\n";

		}

		return fields;
	}

	private String createMethode() {
		String method = new String();
		// E.g. attribute Size of type int with expression a+1 gives public int getSize(){ return
		// a+1; }.
		method = "public " + attr.getAttributeType().getType() + " get"
				+ attr.getName() + "(){ \n";
		method += "return " + expression + ";\n";
		method += "}\n";

		return method;
	}

	// token kinds as delivered by StringScanner: -1 ends the input
	private boolean isVariable(String exp) {
		scanner.setRange(exp);
		int token = scanner.nextToken();
		boolean isVar = false;
		// Returns true only if the input ends after at least one token of kind 0 with no token of
		// kind 1 or 3 seen; an empty expression gives false and other kinds are skipped.
		while (true) {
			if (token == -1)
				if (isVar)
					return true;
				else
					return false;
			else {

				switch (token) {
				case 0:
					isVar = true;
					break;
				case 1:
					return false;
				case 3:
					return false;
				default:
					break;
				}

				token = scanner.nextToken();
			}
		}

	}

}
