package designer.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a name or a Java expression into tokens and tells, for each, what kind it is. The wizards
 * use it to check a new element's name, JavaClassCreation to find out whether an expression
 * refers to a variable.
 * <p>
 * Token codes: -1 end of input; 0 identifier; 1 character not allowed in Java source;
 * 2 Java keyword; 3 malformed literal (e.g. "1abc" or an unclosed string); 4 identifier in the
 * list of names not allowed; 5 white space; 6 number; 7 string or character literal; 8 operator
 * or separator.
 */
public class StringScanner {

	/** Java keywords and the reserved literals true, false and null. */
	private static final List<String> KEYWORDS = Arrays.asList("abstract", "assert", "boolean",
			"break", "byte", "case", "catch", "char", "class", "const", "continue", "default", "do",
			"double", "else", "enum", "extends", "final", "finally", "float", "for", "goto", "if",
			"implements", "import", "instanceof", "int", "interface", "long", "native", "new",
			"package", "private", "protected", "public", "return", "short", "static", "strictfp",
			"super", "switch", "synchronized", "this", "throw", "throws", "transient", "try", "void",
			"volatile", "while", "true", "false", "null", "_");

	/** One group per token kind, tried in this order at the current position. */
	private static final Pattern TOKEN = Pattern.compile(
			"(\\s+)" // 1 white space
			+ "|(\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*)" // 2 identifier
			+ "|((?:0[xX][0-9a-fA-F]+[lL]?|(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][+-]?\\d+)?[fFdDlL]?)(?![\\p{javaJavaIdentifierPart}.]))" // 3 number
			+ "|(\\d[\\p{javaJavaIdentifierPart}.]*)" // 4 malformed number
			+ "|(\"(?:[^\"\\\\]|\\\\.)*\"|'(?:[^'\\\\]|\\\\.)*')" // 5 string or char literal
			+ "|([\"'].*)" // 6 unclosed literal
			+ "|([-+*/%=<>!&|^~?:;,.()\\[\\]{}])", // 7 operator or separator
			Pattern.DOTALL);

	private String range = "";

	private int position;

	private List<String> notValidName = new ArrayList<String>();

	/**
	 * Sets the text to scan and starts at its beginning.
	 */
	public void setRange(String range) {
		this.range = range;
		position = 0;
	}

	/**
	 * Sets the names that give code 4 instead of 0.
	 */
	public void setNotValidName(List<String> notValidName) {
		this.notValidName = notValidName;
	}

	/**
	 * Reads the next token and returns its code (see the class comment).
	 */
	public int nextToken() {
		if (position >= range.length())
			return -1;
		Matcher m = TOKEN.matcher(range).region(position, range.length());
		if (!m.lookingAt()) {
			position++;
			return 1;
		}
		position = m.end();
		if (m.group(2) != null) {
			if (KEYWORDS.contains(m.group(2)))
				return 2;
			return notValidName.contains(m.group(2)) ? 4 : 0;
		}
		if (m.group(1) != null)
			return 5;
		if (m.group(3) != null)
			return 6;
		if (m.group(5) != null)
			return 7;
		if (m.group(7) != null)
			return 8;
		return 3;
	}
}
