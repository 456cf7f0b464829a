// Stand-in for the host program's start: loads this plug-in's extensions from plugin.xml and shows
// the patient detail section beside a patient list, with a button that runs the report.
package ch.elexis.host;

import ch.elexis.core.ui.views.contribution.IViewContribution;
import ch.elexis.data.Patient;
import ch.elexis.data.Query;
import ch.unibe.iam.scg.archie.model.AbstractDataProvider;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HostStart {

	/**
	 * Each argument "Name,Vorname,Geschlecht,E-Mail" creates one patient.
	 */
	public static void main(String[] args) throws Exception{
		for (String arg : args) {
			String[] f = arg.split(",", -1);
			new Patient(f[0], f[1], f[2], f[3]);
		}
		Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(HostStart.class.getResourceAsStream("/plugin.xml"));
		IViewContribution contribution =
			(IViewContribution) create(plugin, "ch.elexis.core.ui.ViewContribution");
		AbstractDataProvider provider =
			(AbstractDataProvider) create(plugin, "ch.unibe.iam.scg.archie.dataprovider");
		List<Patient> patients = new Query<>(Patient.class).execute();

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new GridLayout(2, false));
		org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(shell, SWT.BORDER);
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		for (Patient patient : patients) {
			String[] values = new String[2];
			patient.get(new String[] {"Name", "Vorname"}, values);
			list.add(values[0] + " " + values[1]);
		}
		list.addListener(SWT.Selection,
			e -> contribution.setDetailObject(patients.get(list.getSelectionIndex()), null));
		Group section = new Group(shell, SWT.NONE);
		section.setText(contribution.getLocalizedTitle());
		section.setLayout(new GridLayout(1, false));
		section.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contribution.initComposite(section);
		Button report = new Button(shell, SWT.PUSH);
		report.setText(provider.getName());
		report.addListener(SWT.Selection, e -> {
			provider.run(new NullProgressMonitor());
			System.out.println(String.join(";", provider.getDataSet().getHeadings()));
			for (Comparable<?>[] row : provider.getDataSet().getContent()) {
				System.out.println(
					Arrays.stream(row).map(String::valueOf).collect(Collectors.joining(";")));
			}
		});
		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Creates the class named by the first element of the extension at the given point.
	 */
	private static Object create(Document plugin, String point) throws Exception{
		NodeList extensions = plugin.getElementsByTagName("extension");
		for (int i = 0; i < extensions.getLength(); i++) {
			Element extension = (Element) extensions.item(i);
			if (point.equals(extension.getAttribute("point"))) {
				Element element = (Element) extension.getElementsByTagName("*").item(0);
				return Class.forName(element.getAttribute("class")).getDeclaredConstructor()
					.newInstance();
			}
		}
		throw new IllegalStateException("plugin.xml has no extension at " + point);
	}
}
