package designer.command.vlspec;

import designer.util.VLSpecUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

/**
 * Links a content symbol type to a container symbol type as allowed content. Any containment
 * already held between subtypes of the two is removed first, and each removal is recorded so undo
 * can put it back.
 */
public class CreateContaimentCommand extends Command {

	private SymbolType containerSymbolType; 
	private SymbolType contentSymbolType; 
	private List<SymbolType> containerSupers;
	private List<SymbolType> containerSubs;
	private List<SymbolType> contentSupers;
	private List<SymbolType> contentSubs;
	private List<SymbolType> removedContainers;
	private List<SymbolType> removedContent;

	public CreateContaimentCommand() {
		super("createContaiment");
	}
	
	public CreateContaimentCommand(String label) {
		super(label);;
	}
	
	/**
	 * Both types must be set, both must be NODE symbols, and the container must be flagged as a
	 * container node.
	 */
	public boolean canExecute() {
		// false if container or content is not specified
		if (containerSymbolType == null || contentSymbolType == null)
			return false;
		
		// false if container or content is not a node
		if (containerSymbolType.getRole() != SymbolRole.NODE || contentSymbolType.getRole() != SymbolRole.NODE)
			return false;
		else {
			// allow to create containment only if container is a container node
			if (!containerSymbolType.isContainerNode()) 
				return false;
			else {
				// false if containment already exists including supers
				for (SymbolType container : containerSupers) {
					// Rejected when any type in containerSupers already lists any type in
					// contentSupers as content. Both lists are filled by the setters.
					for (SymbolType content : contentSupers) {
						if (container.getContentTypes().contains(content))
							return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * The two lists are parallel: entry i of removedContainers held entry i of removedContent.
	 * Undo and redo depend on this pairing.
	 */
	public void execute() {
		removedContainers = new ArrayList<SymbolType>();
		removedContent = new ArrayList<SymbolType>();
		// delete any subset relation between containers and content 
		for (SymbolType container : containerSubs) {
			for (SymbolType content : contentSubs) {
				if (container.getContentTypes().contains(content)) {
					container.getContentTypes().remove(content);
					removedContainers.add(container);
					removedContent.add(content);
				}
			}
		}

		// set container and content
		containerSymbolType.getContentTypes().add(contentSymbolType);
	}

	/**
	 * Replays the removals recorded by execute instead of searching the hierarchy again.
	 */
	public void redo() {
		// delete any subset relation between containers and content 
		for (int i = 0; i < removedContainers.size(); i++) {
			removedContainers.get(i).getContentTypes().remove(removedContent.get(i));
		}
		// set containment
		containerSymbolType.getContentTypes().add(contentSymbolType);
	}

	/**
	 * The new containment is removed first, then the recorded pairs are restored.
	 */
	public void undo() {
		containerSymbolType.getContentTypes().remove(contentSymbolType);

		// set subset relation between containers and content 
		for (int i = 0; i < removedContainers.size(); i++) {
			removedContainers.get(i).getContentTypes().add(removedContent.get(i));
		}
	}
	
	public SymbolType getContainerSymbolType() {
		return containerSymbolType;
	}

	/**
	 * The supers and subs are computed when the type is set. Later changes to the hierarchy are
	 * not seen by canExecute or execute.
	 */
	public void setContainerSymbolType(SymbolType containerSymbolType) {
		this.containerSymbolType = containerSymbolType;
		containerSupers = VLSpecUtil.getSupers(containerSymbolType, true);
		containerSubs = VLSpecUtil.getSubs(containerSymbolType, true);
	}

	public SymbolType getContentSymbolType() {
		return contentSymbolType;
	}

	public void setContentSymbolType(SymbolType contentSymbolType) {
		this.contentSymbolType = contentSymbolType;
		contentSupers = VLSpecUtil.getSupers(contentSymbolType, true);
		contentSubs = VLSpecUtil.getSubs(contentSymbolType, true);
	}

	/**
	 * Null until execute has run.
	 */
	public List<SymbolType> getRemovedContainerTypes() {
		return removedContainers;
	}

	public List<SymbolType> getRemovedContentTypes() {
		return removedContent;
	}


}
