/*
 * Checks a Java expression for a rule attribute by compiling it with an external javac. parse
 * passes the attribute and expression to ParseThread through instance fields. The thread has
 * JavaClassCreation write a class holding the expression next to the active editor's file, runs
 * javac on it with the static classpath, and stores javac's error output in errorMessage.
 * getDefault creates the single instance, registers a JDT listener that rebuilds the classpath,
 * and builds the classpath once. inputFile is set once and shared by parse and getClasspath.
 */
package designer.model;

import designer.DesignerPlugin;

import java.io.IOException;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.ElementChangedEvent;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IElementChangedListener;
import org.eclipse.jdt.core.IJavaElementDelta;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.ui.IFileEditorInput;

import vlspec.rules.Attribute;
import vlspec.rules.Rule;

public class ExpressionParser {
	private static IClasspathEntry[] entries = new IClasspathEntry[0];
	/**
	 * Separator-joined paths passed to javac after -cp; stays empty when getClasspath finds no
	 * active window or fails before adding an entry.
	 */
	private static String classpath = "";
	private static TypeCacheDeltaListener fgDeltaListener;
	private static ExpressionParser instance;
	private String errorMessage = "";
	private Attribute attribute;
	private String expression;
	private static IFile inputFile;

	private ExpressionParser() {

	}

	private void initialize() {

		fgDeltaListener = new TypeCacheDeltaListener();
		JavaCore.addElementChangedListener(fgDeltaListener);
		getClasspath();
	}

	public static final ExpressionParser getDefault() {
		if (instance == null) {
			instance = new ExpressionParser();
			instance.initialize();
		}
		return instance;
	}

	@Override
	protected void finalize() throws Throwable {

		JavaCore.removeElementChangedListener(fgDeltaListener);
		super.finalize();
	}

	/**
	 * Returns true only when javac ran and wrote nothing but whitespace to its error stream. The
	 * editor input file is taken from the active editor on the first call and reused by every later
	 * call.
	 */
	public boolean parse(Attribute attribute, String expression) {
		this.attribute = attribute;
		this.expression = expression;

		if (inputFile == null)
			inputFile = ((IFileEditorInput) DesignerPlugin.getDefault()
					.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.getActiveEditor().getEditorInput()).getFile();

		// join blocks the caller until javac has finished, so parse is synchronous; errorMessage
		// is only written by the thread, so an interrupted wait reads whatever it held before.
		Thread t = new Thread(new ParseThread());
		t.start();
		try {
			t.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		if (errorMessage.trim().length() != 0)
			return false;

		return true;
	}

	class ParseThread implements Runnable {
		public void run() {

			Object o = new Object();
			synchronized (o) {
				JavaClassCreation jcc = new JavaClassCreation();

				// The rule holding the attribute's symbol's graph names the generated class and
				// supplies its fields.
				Rule r = ((Rule) attribute.getSymbol().getGraph().eContainer());
				IFile file = jcc.createClass(r, attribute, expression,
						inputFile.getParent());

				try {
					StringBuffer fBuffer = new StringBuffer();

					Vector<String> command = new Vector<String>();
					command.add("javac");
					if (classpath != "") {
						command.add("-cp");
						command.add(classpath);
					}
					command.add(file.getLocation().toOSString());
					Process p = Runtime.getRuntime().exec(
							command.toArray(new String[] {}));

					int ch;
					// Reads stderr one byte at a time until end of stream, which comes when javac
					// exits; stdout is not read.
					while ((ch = p.getErrorStream().read()) != -1)
						fBuffer.append((char) ch);
					// javac has ended; this closes the process's streams.
					p.destroy();
					System.err.println(fBuffer.toString());
					// Any non-blank text, notes and warnings included, makes parse return false.
					errorMessage = fBuffer.toString();
				} catch (IOException e) {
					e.printStackTrace();
					// A check that could not run refuses the expression, with the reason.
					errorMessage = e.toString();
				}
			}

		}
	}

	/**
	 * Builds a list of paths joined by File.pathSeparator from the project's raw classpath, skipping
	 * container entries. Returns " " when no workbench window is active. On any exception it
	 * returns whatever had been built so far.
	 */
	private static String getClasspath() {
		classpath = "";
		try {
			if (DesignerPlugin.getDefault().getWorkbench()
					.getActiveWorkbenchWindow() == null)
				return " ";
			if (inputFile == null)
				inputFile = ((IFileEditorInput) DesignerPlugin.getDefault()
						.getWorkbench().getActiveWorkbenchWindow()
						.getActivePage().getActiveEditor().getEditorInput())
						.getFile();
			IPath path = inputFile.getFullPath();
			IProject pr = ResourcesPlugin.getWorkspace().getRoot().getProject(
					path.segment(0));

			IJavaProject jpr = JavaCore.create(pr);

			entries = jpr.getRawClasspath();
			IPath p;
			IResource res;

			for (int i = 0; i < entries.length; i++) {

				if (entries[i].getEntryKind() == IClasspathEntry.CPE_CONTAINER)
					continue;
				else
					p = JavaCore.getResolvedClasspathEntry(entries[i]).getPath()
							.makeAbsolute();

				// Entries inside this project are mapped to their file-system location, e.g.
				// /proj/lib/x.jar is looked up as lib/x.jar under proj and replaced by its raw
				// location; entries not found keep their absolute path.
				res = pr.findMember(p.removeFirstSegments(1));

				if (res != null) {
					p = res.getRawLocation();

				}
				classpath += p.toOSString() + java.io.File.pathSeparator;

			}

			// Drops the trailing separator, e.g. a:b: becomes a:b.
			int index = classpath.lastIndexOf(java.io.File.pathSeparator);
			// index > 0 leaves an empty list untouched, where lastIndexOf gives -1.
			if (index > 0)
				classpath = classpath.substring(0, index);

			return classpath;
		} catch (Exception e) {
			return classpath;
		}
	}

	private static class TypeCacheDeltaListener implements
			IElementChangedListener {
		public void elementChanged(ElementChangedEvent event) {

			// Only the top-level delta's flags are tested, and with ==, so the flags must be
			// exactly one of these three pairs; a delta carrying any further flag triggers no
			// rebuild.
			if (event.getDelta().getFlags() == (IJavaElementDelta.F_CLASSPATH_CHANGED | IJavaElementDelta.F_CHILDREN)
					|| event.getDelta().getFlags() == (IJavaElementDelta.F_ADDED_TO_CLASSPATH | IJavaElementDelta.F_CHILDREN)
					|| event.getDelta().getFlags() == (IJavaElementDelta.F_REMOVED_FROM_CLASSPATH | IJavaElementDelta.F_CHILDREN)) {
				getClasspath();
			}
		}
	}

	/**
	 * Holds javac's error output or an IOException's text from the last parse, and is empty before
	 * the first one.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

}
