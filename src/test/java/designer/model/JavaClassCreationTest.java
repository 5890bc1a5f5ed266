/*
 * Builds a minimal rule in memory, named R, with a left-hand side, an int parameter n and a symbol
 * carrying an int attribute "size". It then runs JavaClassCreation.createClass against Eclipse
 * resource interfaces implemented by dynamic proxies, which capture the written class text instead
 * of touching a workspace. Each assertion checks whether the generated text declares the field
 * "private int n;" for one expression.
 */
package designer.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import model.impl.ModelPackageImpl;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.junit.Test;

import vlspec.abstractsyntax.AttributeType;
import vlspec.rules.Attribute;
import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;
import vlspec.rules.Symbol;

/**
 * The class written for an attribute expression of a left-hand side: it gets the rule's fields
 * only when the scanner finds a name in the expression.
 */
public class JavaClassCreationTest {

	/** Writes the class for the expression into a stand-in container and returns its text. */
	private static String classFor(String expression) {
		// Initialises the layout model package before any factory is used; calling the generated
		// EMF init again returns the package that is already registered.
		ModelPackageImpl.init();
		RulesFactory rules = DesignerModelManager.getRulesFactory();
		Rule rule = rules.createRule();
		rule.setName("R");
		rule.setLhs(rules.createLHS());
		Parameter parameter = rules.createParameter();
		parameter.setName("n");
		parameter.setType("int");
		// The name n and the type int are what the expected field line "private int n;" combines.
		parameter.setRule(rule);
		Symbol symbol = rules.createSymbol();
		symbol.setGraph(rule.getLhs());
		AttributeType type = DesignerModelManager.getAbstractsyntaxFactory().createAttributeType();
		type.setType("int");
		Attribute attribute = rules.createAttribute();
		attribute.setName("size");
		attribute.setAttributeType(type);
		attribute.setSymbol(symbol);
		final ByteArrayOutputStream text = new ByteArrayOutputStream();
		// The create call's first argument is the content stream, which is copied into text.
		// Methods returning boolean answer false, because a null would fail when unboxed; all
		// other calls return null.
		final IFile file = stub(IFile.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("create"))
					((InputStream) args[0]).transferTo(text);
				return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}
		});
		// Every getFile call, whatever its path, returns the one recording file; every other
		// method returns null.
		IContainer container = stub(IContainer.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return method.getName().equals("getFile") ? file : null;
			}
		});
		new JavaClassCreation().createClass(rule, attribute, expression, container);
		// Decodes the captured bytes with the platform's default charset.
		return text.toString();
	}

	private static <T> T stub(Class<T> type, InvocationHandler handler) {
		// The proxy implements only the given interface and is loaded by that interface's class
		// loader; the cast checks the result.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	@Test
	public void lhsClassGetsFieldsOnlyForExpressionsWithNames() {
		// A name next to numbers, including the exponent literal 1.5e3, or after a string literal
		// gives the field. Numbers and parentheses alone do not, and neither does "n # 2", even
		// though n appears in it.
		assertTrue(classFor("n * 2 + 1.5e3").contains("private int n;"));
		assertTrue(classFor("\"a\" + n").contains("private int n;"));
		assertFalse(classFor("3 * (2 + 1)").contains("private int n;"));
		assertFalse(classFor("n # 2").contains("private int n;"));
	}
}
