package vlspec.abstractsyntax;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.junit.Test;

import designer.command.vlspec.ChangeModelElementNameCommand;

/**
 * The attribute type's tree part refreshes its "name:type" label on the hard-coded feature ids 0
 * (name) and 1 (type); the metamodel must notify exactly these.
 */
public class AttributeTypeTest {

	@Test
	public void renameAndRetypeNotifyFeatures0And1() {
		AttributeType at = AbstractsyntaxFactory.eINSTANCE.createAttributeType();
		final List<Integer> ids = new ArrayList<Integer>();
		at.eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification n) {
				ids.add(n.getFeatureID(AbstractsyntaxPackage.class));
			}
		});
		ChangeModelElementNameCommand rename = new ChangeModelElementNameCommand();
		rename.setElement(at);
		rename.setName("weight");
		rename.execute();
		at.setType("int");
		assertEquals("[0, 1]", ids.toString());
	}
}
