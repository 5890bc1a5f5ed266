/*
 * Lets the user choose, for each symbol type of an alphabet, whether to generate create, delete,
 * edit and move rules. A multi-select tree on the left lists the alphabet's symbol types under one
 * root item. Four buttons copy the selected or all types into, or clear them from, the list on
 * whichever of four tabs is showing. Hashtables keyed by tree item record which types each tab
 * accepts and which each tab holds. The four getters hand those chosen types back to the caller.
 * The tab indices 0 to 3 used by every button handler depend on the order in which
 * createRuleTabFolder adds its tabs.
 */
package designer.wizards;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

public class RulesComposite extends Composite
{
 private Tree symbolTree = null;
 private Button addButton = null;
 private Button addAllbutton = null;
 private Button removeButton = null;
 private Button removeAllbutton = null;
 private TabFolder ruleTabFolder = null;
 private Composite creationComposite = null;
 private Tree creationList = null;
 private Composite deletionComposite = null;
 private Tree deletionList = null;
 private Composite editComposite = null;
 private Tree editList = null;
 private Composite moveComposite = null;
 private Tree moveList = null;
 /**
  * Maps each child of the root item to its symbol type; the root itself is never a key, so looking
  * it up yields null and the add handlers skip it.
  */
 private Hashtable<TreeItem, SymbolType> symbolTypes=new Hashtable<TreeItem, SymbolType>();
 /**
  * Types allowed on the move tab: only those whose role is NODE.
  */
 private Hashtable<TreeItem, SymbolType> moveSymbolTypes=new Hashtable<TreeItem, SymbolType>();
 /**
  * Types allowed on the edit tab: only those with at least one attribute not named x or y.
  */
 private Hashtable<TreeItem, SymbolType> editSymbolTypes=new Hashtable<TreeItem, SymbolType>();
 /**
  * Chosen rules per tab, keyed by the item shown in that tab's list; the add handlers keep each
  * symbol type at most once per table by checking values before inserting.
  */
 private Hashtable<TreeItem, SymbolType> createRules=new Hashtable<TreeItem, SymbolType>();
 private Hashtable<TreeItem, SymbolType> editRules=new Hashtable<TreeItem, SymbolType>();
 private Hashtable<TreeItem, SymbolType> deleteRules=new Hashtable<TreeItem, SymbolType>();
 private Hashtable<TreeItem, SymbolType> moveRules=new Hashtable<TreeItem, SymbolType>();


private Alphabet alphabet = null;


/**
 * The alphabet is stored before initialize runs because initDatas reads it while filling the tree.
 */
public RulesComposite(Composite parent, int style, Alphabet alph)
{
  super(parent, style);
  alphabet = alph;
  initialize();
}


private void initialize()
{
 // This composite has no layout, so every child is placed by absolute bounds: tree at x 0 to 225,
 // button column at 235 to 305, tab folder from 315.
 this.setBounds(new Rectangle(0, 0, 565, 300));
 // The symbol tree must exist before initDatas, which adds its items to it.
 createSymbolTree();
 initDatas();
 addButton = new Button(this, SWT.NONE);
 addButton.setBounds(new Rectangle(235, 50, 70, 25));
 addButton.setText("add->");
 addButton.addMouseListener(new MouseListener()
 {

   public void mouseDoubleClick(MouseEvent e)
   {
   }

   public void mouseUp(MouseEvent e)
   {
   }

   public void mouseDown(MouseEvent e)
   {
     addButtonDown();
   }
 });
 addAllbutton = new Button(this, SWT.NONE);
 addAllbutton.setBounds(new Rectangle(235, 80, 70, 25));
 addAllbutton.setText("addAll->");
 addAllbutton.addMouseListener(new MouseListener()
 {

   public void mouseDoubleClick(MouseEvent e)
   {
   }

   public void mouseUp(MouseEvent e)
   {
   }

   public void mouseDown(MouseEvent e)
   {
     addAllButtonDown();
   }
 });
 removeButton = new Button(this, SWT.NONE);
 removeButton.setBounds(new Rectangle(235, 110, 70, 25));
 removeButton.setText("<-remove");
 removeButton.addMouseListener(new MouseListener()
 {

   public void mouseDoubleClick(MouseEvent e)
   {
   }

   public void mouseUp(MouseEvent e)
   {
   }

   public void mouseDown(MouseEvent e)
   {
     removeButtonDown();
   }
 });
 removeAllbutton = new Button(this, SWT.NONE);
 removeAllbutton.setBounds(new Rectangle(235, 140, 70, 25));
 removeAllbutton.setText("<-removeAll");
 removeAllbutton.addMouseListener(new MouseListener()
 {

   public void mouseDoubleClick(MouseEvent e)
   {
   }

   public void mouseUp(MouseEvent e)
   {
   }

   public void mouseDown(MouseEvent e)
   {
     removeAllButtonDown();
   }
 });
 // Created after the buttons; the handlers only read the tab folder when clicked, so this order is
 // harmless.
 createRuleTabFolder();
}

/**
 * Fills the tree and the three eligibility tables in one pass over the alphabet. For example, a
 * type with attributes x, y and label counts 1 and becomes editable, while one with only x and y
 * counts 0 and is left out of the edit table.
 */
private void initDatas()
{
  final TreeItem root = new TreeItem(symbolTree ,SWT.NONE);
  root.setText("symbol types");
  Iterator<SymbolType> it = alphabet.getSymbolType().iterator();
  while (it.hasNext())
  {
    final SymbolType s = it.next();
    final TreeItem item = new TreeItem(root ,SWT.NONE);
    item.setText(s.getName());
    symbolTypes.put(item, s);
    if (s.getRole() == SymbolRole.NODE)
      moveSymbolTypes.put(item, s);
    // only symbol types with attributes besides the position can be edited
    int count = 0;
    Iterator<AttributeType> itA = s.getAttributeType().iterator();
    while (itA.hasNext())
    {
      final AttributeType a = itA.next();
      if (!(a.getName().equals("x") || a.getName().equals("y")))
        count++;
    }
    if (count != 0)
      editSymbolTypes.put(item, s);
  }
}

/**
 * Adds each selected tree item to the list of the tab now showing. Each item is first looked up in
 * that tab's eligibility table: all types for create and delete, the edit or move tables
 * otherwise. A null result (root item, or a type not allowed on that tab) is skipped. Selecting
 * the root and a type named Circle on the create tab adds one entry, createCircle; pressing again
 * adds nothing because Circle is already a value.
 */
private void addButtonDown()
{
  final TreeItem [] array = symbolTree.getSelection();
  // Indices follow the tab order create, delete, edit, move; any other value matches no case and
  // nothing happens.
  switch (ruleTabFolder.getSelectionIndex())
  {
    case 0:
      for (int i = 0; i < array.length; i++)
      {
        SymbolType symb = symbolTypes.get(array[i]);
        if (symb != null)
        {
          // containsValue scans every entry, so the duplicate check costs time proportional to the
          // tab's list.
          if (!createRules.containsValue(symb))
          {
            final TreeItem item = new TreeItem(creationList, SWT.NONE);
            // The label is the rule kind joined directly to the type name, with no separator.
            item.setText("create" + symb.getName());
            createRules.put(item, symb);
          }
        }
      }
      break;
    case 1:
      for (int i = 0; i < array.length; i++)
      {
        SymbolType symb = symbolTypes.get(array[i]);
        if (symb != null)
        {
          if (!deleteRules.containsValue(symb))
          {
            TreeItem item = new TreeItem(deletionList ,SWT.NONE);
            item.setText("delete" + symb.getName());
            deleteRules.put(item, symb);
          }
        }
      }
      break;
    case 2:
      for (int i = 0; i < array.length; i++)
      {
        SymbolType symb = editSymbolTypes.get(array[i]);
        if (symb != null)
        {
          if (!editRules.containsValue(symb))
          {
             TreeItem item = new TreeItem(editList ,SWT.NONE);
            item.setText("edit" + symb.getName());
            editRules.put(item, symb);
          }
        }
      }
      break;
    case 3:
      for (int i = 0; i < array.length; i++)
      {
        SymbolType symb = moveSymbolTypes.get(array[i]);
        if (symb != null)
        {
          if (!moveRules.containsValue(symb))
          {
              TreeItem item = new TreeItem(moveList ,SWT.NONE);
            item.setText("move" + symb.getName());
            moveRules.put(item, symb);
          }
        }
      }
      break;
  }
}

/**
 * Same filtering and duplicate check as addButtonDown, but it ignores the selection and offers
 * every symbol type in the tree.
 */
private void addAllButtonDown()
{
  // Index 0 is the single root item created by initDatas, so its children are all the symbol
  // types.
  final TreeItem[] array = symbolTree.getItem(0).getItems();
  switch (ruleTabFolder.getSelectionIndex())
  {
    case 0:
      for (int i = 0; i < array.length; i++)
      {
        SymbolType symb = symbolTypes.get(array[i]);
        if (symb != null)
        {
          if (!createRules.containsValue(symb))
          {
            TreeItem item = new TreeItem(creationList, SWT.NONE);
            item.setText("create" + symb.getName());
            createRules.put(item, symb);
          }
        }
      }
      break;
    case 1:
      for (int i = 0; i < array.length; i++)
      {
        SymbolType symb = symbolTypes.get(array[i]);
        if (symb != null)
        {
          if (!deleteRules.containsValue(symb))
          {
            TreeItem item = new TreeItem(deletionList, SWT.NONE);
            item.setText("delete" + symb.getName());
            deleteRules.put(item, symb);
          }
        }
      }
      break;
    case 2:
      for (int i = 0; i < array.length; i++)
      {
        SymbolType symb = editSymbolTypes.get(array[i]);
        if (symb != null)
        {
          if(!editRules.containsValue(symb))
          {
            TreeItem item = new TreeItem(editList, SWT.NONE);
            item.setText("edit" + symb.getName());
            editRules.put(item, symb);
          }
        }
      }
      break;
    case 3:
      for (int i = 0; i < array.length; i++)
      {
        SymbolType symb = moveSymbolTypes.get(array[i]);
        if (symb != null)
        {
          if (!moveRules.containsValue(symb) )
          {
            TreeItem item = new TreeItem(moveList, SWT.NONE);
            item.setText("move" + symb.getName());
            moveRules.put(item, symb);
          }
        }
      }
      break;
  }
}

/**
 * Removes the selected entry from the tab now showing. Each entry's table mapping is dropped
 * before its item is disposed, so the table never keeps a disposed item as a key. The lists are
 * single-select, so at most one entry goes per click.
 */
private void removeButtonDown()
{
  switch (ruleTabFolder.getSelectionIndex())
  {
    case 0:
      TreeItem[] arrayc = creationList.getSelection();
      for (int i = 0; i < arrayc.length; i++)
      {
        // The check guards against removing an item that has no mapping in that tab's table.
        if (createRules.containsKey(arrayc[i]))
        {
          createRules.remove(arrayc[i]);
          arrayc[i].dispose();
        }
      }
      break;
    case 1:
      TreeItem[] arrayd = deletionList.getSelection();
      for (int i = 0; i < arrayd.length; i++)
      {
        if (deleteRules.containsKey(arrayd[i]))
        {
          deleteRules.remove(arrayd[i]);
          arrayd[i].dispose();
        }
      }
      break;
    case 2:
      TreeItem[] arraye = editList.getSelection();
      for (int i = 0; i < arraye.length; i++)
      {
        if (editRules.containsKey(arraye[i]))
        {
          editRules.remove(arraye[i]);
          arraye[i].dispose();
        }
      }
      break;
    case 3:
      TreeItem[] arraym = moveList.getSelection();
      for (int i = 0; i < arraym.length; i++)
      {
        if (moveRules.containsKey(arraym[i]))
        {
          moveRules.remove(arraym[i]);
          arraym[i].dispose();
        }
      }
      break;
  }
}

/**
 * Clears the widget and its table together so the list and the getters' results stay in step.
 */
private void removeAllButtonDown()
{
  switch (ruleTabFolder.getSelectionIndex())
  {
    case 0:
      creationList.removeAll();
      createRules.clear();
      break;
    case 1:
      deletionList.removeAll();
      deleteRules.clear();
      break;
    case 2:
      editList.removeAll();
      editRules.clear();
      break;
    case 3:
      moveList.removeAll();
      moveRules.clear();
      break;
  }
}

/**
 * This method initializes symbolTree
 *
 */
private void createSymbolTree()
{
 // MULTI lets several symbol types be selected and added in one click.
 symbolTree = new Tree(this, SWT.MULTI | SWT.BORDER);
 symbolTree.setBounds(new Rectangle(0, 0, 225, 300));
}

/**
 * This method initializes ruleTabFolder
 *
 */
private void createRuleTabFolder()
{
 // Placed right of the button column and as tall as the symbol tree.
 ruleTabFolder = new TabFolder(this, SWT.NONE);
 ruleTabFolder.setBounds(new Rectangle(315, 0, 250, 300));
 createCreationComposite();
 createDeletionComposite();
 createEditComposite();
 createMovecomposite();
 TabItem tabItem;
 tabItem = new TabItem(ruleTabFolder, SWT.NONE);
 tabItem.setText("create");
 tabItem.setControl(creationComposite);
 tabItem = new TabItem(ruleTabFolder, SWT.NONE);
 tabItem.setText("delete");
 tabItem.setControl(deletionComposite);
 tabItem = new TabItem(ruleTabFolder, SWT.NONE);
 tabItem.setText("edit");
 tabItem.setControl(editComposite);
 tabItem = new TabItem(ruleTabFolder, SWT.NONE);
 tabItem.setText("move");
 tabItem.setControl(moveComposite);
}

/**
 * This method initializes creationComposite
 *
 */
private void createCreationComposite()
{
 creationComposite = new Composite(ruleTabFolder, SWT.NONE);
 FillLayout fillLayout = new FillLayout();
 fillLayout.type = SWT.HORIZONTAL | SWT.VERTICAL;
 creationComposite.setLayout(fillLayout);
 // FillLayout makes this tree fill the whole tab page; SINGLE limits removal to one entry at a
 // time.
 creationList = new Tree(creationComposite, SWT.SINGLE | SWT.BORDER);
}

/**
 * This method initializes deletionComposite
 *
 */
private void createDeletionComposite()
{
 deletionComposite = new Composite(ruleTabFolder, SWT.NONE);
 FillLayout fillLayout1 = new FillLayout();
 fillLayout1.type = SWT.HORIZONTAL | SWT.VERTICAL;
 deletionComposite.setLayout(fillLayout1);
 deletionList = new Tree(deletionComposite, SWT.SINGLE | SWT.BORDER);
}

/**
 * This method initializes editComposite
 *
 */
private void createEditComposite()
{
 editComposite = new Composite(ruleTabFolder, SWT.NONE);
 FillLayout fillLayout2 = new FillLayout();
 fillLayout2.type = SWT.HORIZONTAL | SWT.VERTICAL;
 editComposite.setLayout(fillLayout2);
 editList = new Tree(editComposite, SWT.SINGLE | SWT.BORDER);
}

/**
 * This method initializes moveComposite
 *
 */
private void createMovecomposite()
{
 moveComposite = new Composite(ruleTabFolder, SWT.NONE);
 FillLayout fillLayout3 = new FillLayout();
 fillLayout3.type = SWT.HORIZONTAL | SWT.VERTICAL;
 moveComposite.setLayout(fillLayout3);
 moveList = new Tree(moveComposite, SWT.SINGLE | SWT.BORDER);
}

/**
 * Returns the live values view of the table, so later adds and removes on this tab change what the
 * caller sees.
 */
public Collection<SymbolType> getCreateRules()
{
  return createRules.values();
}

public Collection<SymbolType> getDeleteRules()
{
  return deleteRules.values();
}

public Collection<SymbolType> getEditRules()
{
  return editRules.values();
}

public Collection<SymbolType> getMoveRules()
{
  return moveRules.values();
}


}
