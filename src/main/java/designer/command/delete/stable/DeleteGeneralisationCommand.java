/*
 * Removes the generalisation between a symbol type and its super type. init gathers the sub type
 * with all its descendants and every attribute type of the super chain, and it must run before
 * execute. execute destroys texts and attributes that used inherited attribute types, gives the
 * sub type its own int attribute types x and y, moves inherited x and y attributes onto them, and
 * drops the sub from its super's sub list. undo reverses these steps in the opposite order from
 * the recorded structures.
 */
package designer.command.delete.stable;

import designer.model.AttributeStructure;
import designer.model.DesignerModelManager;
import designer.model.TextStructure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Text;
import vlspec.rules.Attribute;
import vlspec.rules.Symbol;

public class DeleteGeneralisationCommand extends Command {

    /**
     * Attribute types inherited through the whole super chain; filled by init.
     */
    private List<AttributeType> superAttributeType = new ArrayList<>();
    /**
     * The sub type followed by all its descendants, each of which also loses the inherited
     * attributes.
     */
    private List<SymbolType> subTypes = new ArrayList<>();
    private SymbolType subSymbolType;
    private SymbolType superSymbolType;
    private AttributeType attributeTypeX;
    private AttributeType attributeTypeY;
    /**
     * Records of the destroyed texts and affected attributes, kept so undo can recreate them or
     * move them back.
     */
    private List<TextStructure> oldTextes = new ArrayList<>();
    private List<AttributeStructure> oldAttributes = new ArrayList<>();
    private AbstractsyntaxFactory factory = DesignerModelManager.getAbstractsyntaxFactory();

    public DeleteGeneralisationCommand() {
        super("generalize");
    }

    public DeleteGeneralisationCommand(String s) {
        super(s);
    }

    public boolean canExecute() {
        if (subSymbolType != null) {
            return true;
        }
        return false;
    }

    public void execute() {
        // The super type is saved first because undo must add the sub back to it once the link is
        // gone.
        this.superSymbolType = subSymbolType.getSuper();
        getAllDeleteAttributes();
        getAllDeleteTextFigures();

        // remove the texts that show inherited attributes
        for (TextStructure textStructure : this.oldTextes) {
            textStructure.destroyText();
        }

        // The x and y types are created only here; redo adds the same two instances back, and undo
        // removes them.
        this.attributeTypeX = factory.createAttributeType();
        this.attributeTypeX.setName("x");
        this.attributeTypeX.setType("int");
        subSymbolType.getAttributeType().add(attributeTypeX);
        this.attributeTypeY = factory.createAttributeType();
        this.attributeTypeY.setName("y");
        this.attributeTypeY.setType("int");
        subSymbolType.getAttributeType().add(attributeTypeY);

        // Inherited attributes named x or y move onto the new own types, and every other inherited
        // attribute is destroyed. For example, an inherited width attribute on an instance of the
        // sub type disappears, while its x attribute moves to the new x type.
        for (AttributeStructure as : oldAttributes) {
            if (as.getAttributeType().getName().equals("x")) {
                as.moveAttribute(attributeTypeX);
            } else if (as.getAttributeType().getName().equals("y")) {
                as.moveAttribute(attributeTypeY);
            } else {
                as.destroyAttribute();
            }
        }

        this.superSymbolType.getSub().remove(subSymbolType);
    }

    /**
     * Collects texts that show an inherited attribute type. It looks only at the direct children
     * of each figure of the sub type and its descendants, not at texts nested deeper.
     */
    private void getAllDeleteTextFigures() {
        for (SymbolType symbolType : this.subTypes) {
            for (CompartmentFigure f : symbolType.getFigure()) {
                for (ContainmentConstraint child : f.getConstraintToChild()) {
                    if (child.getChild() instanceof Text) {
                        Text text = (Text) child.getChild();
                        if (superAttributeType.contains(text.getAttributeType())) {
                            TextStructure ts = new TextStructure(text, text.getConstraintToParent(), text.getConstraintToParent().getParent(), text.getAttributeType());
                            this.oldTextes.add(ts);
                        }
                    }
                }
            }
        }
    }

    /**
     * Must be called after setSubSymbolType and before execute, while the sub still has its super.
     * Without it, subTypes and superAttributeType stay empty and nothing inherited is collected.
     */
    public void init() {
        this.subTypes.add(this.subSymbolType);
        this.subTypes.addAll(initSubTypes(this.subSymbolType));
        this.superAttributeType.addAll(initSuperAttributeTypes(this.subSymbolType.getSuper()));
    }

    /**
     * Returns every descendant below symbol, each direct sub before its own descendants; for A
     * with sub B and B with sub C it yields [B, C].
     */
    private List<SymbolType> initSubTypes(SymbolType symbol) {
        List<SymbolType> types = new ArrayList<>();
        types.addAll(symbol.getSub());
        for (SymbolType symbolType : symbol.getSub()) {
            types.addAll(initSubTypes(symbolType));
        }
        return types;
    }

    /**
     * Walks from symbolSuper up through each super type and collects their attribute types; a null
     * argument gives an empty list.
     */
    private List<AttributeType> initSuperAttributeTypes(SymbolType symbolSuper) {
        List<AttributeType> attr = new ArrayList<>();
        SymbolType superS = symbolSuper;
        while (superS != null) {
            attr.addAll(superS.getAttributeType());
            superS = superS.getSuper();
        }
        return attr;
    }

    /**
     * Records each attribute, on each instance of the collected types, whose type is inherited.
     */
    private void getAllDeleteAttributes() {
        for (SymbolType symbolType : this.subTypes) {
            for (Symbol symb : symbolType.getSymbol()) {
                for (Attribute attr : symb.getAttribute()) {
                    if (superAttributeType.contains(attr.getAttributeType())) {
                        AttributeStructure as = new AttributeStructure(attr.getSymbol(), attr, attr.getAttributeType());
                        this.oldAttributes.add(as);
                    }
                }
            }
        }
    }

    public void redo() {
        for (TextStructure textStructure : this.oldTextes) {
            textStructure.destroyText();
        }
        subSymbolType.getAttributeType().add(attributeTypeX);
        subSymbolType.getAttributeType().add(attributeTypeY);
        for (AttributeStructure as : oldAttributes) {
            if (as.getAttributeType().getName().equals("x")) {
                as.moveAttribute(attributeTypeX);
            } else if (as.getAttributeType().getName().equals("y")) {
                as.moveAttribute(attributeTypeY);
            } else {
                as.destroyAttribute();
            }
        }
        this.superSymbolType.getSub().remove(subSymbolType);
    }

    /**
     * The sub is linked back first, then its own x and y types are removed, the attributes are
     * moved back to their recorded types or recreated, and the texts return last.
     */
    public void undo() {
        this.superSymbolType.getSub().add(subSymbolType);
        subSymbolType.getAttributeType().remove(attributeTypeX);
        subSymbolType.getAttributeType().remove(attributeTypeY);
        for (AttributeStructure as : oldAttributes) {
            if (as.getAttributeType().getName().equals("x")) {
                as.moveAttribute(as.getAttributeType());
            } else if (as.getAttributeType().getName().equals("y")) {
                as.moveAttribute(as.getAttributeType());
            } else {
                as.createAttribute();
            }
        }
        for (TextStructure textStructure : this.oldTextes) {
            textStructure.createText();
        }
    }

    public void setSubSymbolType(SymbolType subSymbolType) {
        this.subSymbolType = subSymbolType;
    }
}
