package designer.wizards;

import designer.DesignerPlugin;

import java.util.Iterator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Rule;

/**
 * Page for a new rule. Its name must differ from the alphabet name and from every symbol type,
 * link type and existing rule name.
 */
public class CreateRuleWizardPage extends CreateModelElementWizardPage {
  
  private Alphabet alphabet;

  /**
   * Constructor for CreateRuleWizardPage.
   * 
   * @param alphabet Alphabet.
   */
  public CreateRuleWizardPage(Alphabet alphabet) {
    
    this.alphabet = alphabet;
    setImageDescriptor(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/wizard/node_w.gif"));
    setTitle("create a rule");
    setDescription("This wizard creates a new rule"
        + " in the visual specification.");
  }

  /**
   * Create context control.
   * 
   * @param parent Parent composite.
   */
  protected void createContextControl(Composite parent)
  {
    
  }
  
  /**
   * Initialize the list of not valid name.
   */
  public void initNotValidName()
  {
    // Cleared first because this runs on every edit; otherwise the list would keep growing with
    // duplicates. Rule names are added only when the specification has a rule set.
    notValidName.clear();
    
    // add alphabet name
    notValidName.add(alphabet.getName());
    
    // add symbol type name
    Iterator<SymbolType> it = alphabet.getSymbolType().iterator();
    while(it.hasNext())
    {
      SymbolType symb = it.next();
      notValidName.add(symb.getName());
    }
    
    // add link name
    Iterator<LinkType> it1 = alphabet.getLinkTypes().iterator();
    while(it1.hasNext())
    {
      LinkType link = it1.next();
      notValidName.add(link.getName());
    }
    
    // add rule name
    if(alphabet.getVlspec().getRuleSet() != null)
    {
      Iterator<Rule> it2 = alphabet.getVlspec().getRuleSet().getRule().iterator();
      while(it2.hasNext())
      {
        Rule rule = it2.next();
        notValidName.add(rule.getName());
      }
    }
  }
  
  /**
   * Return the name text.
   * 
   * @return Name of the element.
   */
  protected String getNameText()
  {
    // Base default name; initialize appends _0, _1, and so on while it is taken.
    return "rule";
  }
}
