/*
 * Builds the patient detail section in an SWT shell, finds its check boxes by label and clicks
 * them as a user would. The tests check what each click writes to the patient's ext info and that
 * the first-entry date is stamped only when it is empty. They also check which boxes a loaded
 * patient selects, and that having no patient clears the boxes and stops the writes.
 */
package ch.peltelor.elexis.contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ch.elexis.data.Patient;
import ch.peltelor.elexis.PeltelorConstants;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PatientDetailContributionTest {
	/**
	 * The label must match the button text exactly, because boxes are looked up by their text.
	 */
	private static final String NEWSLETTER =
		"Nein, ich möchte den Newsletter pelteLor Schweiz nicht erhalten.";

	private Shell shell;
	private PatientDetailContribution contribution = new PatientDetailContribution();
	private Map<String, Button> boxes = new HashMap<>();

	@Before
	public void openSection(){
		shell = new Shell(Display.getDefault());
		shell.setLayout(new GridLayout(1, false));
		// JUnit makes a new instance for each test, so boxes holds only the buttons of this
		// shell's new section.
		collect(contribution.initComposite(shell));
	}

	@After
	public void closeSection(){
		shell.dispose();
	}

	@Test
	public void clickStoresTheBoxAndStampsTheFirstEntryOnce(){
		Patient patient = new Patient("ClickAnna", "Anna", "w", "");
		contribution.setDetailObject(patient, null);
		// Unchecking also writes: it stores "false" rather than removing the key. The first click
		// on a patient with no date stamps today as dd.MM.yyyy.
		click("Arzt", false);
		assertEquals("false", patient.getExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_ARZT));
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
			patient.getExtInfoStoredObjectByKey(PeltelorConstants.DATE_FIRST_ENTRY));
		click("Arzt", true);
		assertEquals("true", patient.getExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_ARZT));

		Patient dated = new Patient("ClickBeat", "Beat", "m", "");
		dated.setExtInfoStoredObjectByKey(PeltelorConstants.DATE_FIRST_ENTRY, "01.01.2020");
		// Later clicks now go to this patient, and its existing first-entry date must survive
		// them.
		contribution.setDetailObject(dated, null);
		click(NEWSLETTER, true);
		assertEquals("true", dated.getExtInfoStoredObjectByKey(PeltelorConstants.NO_NEWSLETTER));
		assertEquals("01.01.2020", dated.getExtInfoStoredObjectByKey(PeltelorConstants.DATE_FIRST_ENTRY));
	}

	@Test
	public void detailObjectLoadsEveryBoxAndNoPatientClearsThem(){
		Patient patient = new Patient("LoadAnna", "Anna", "w", "");
		patient.setExtInfoStoredObjectByKey(PeltelorConstants.NO_NEWSLETTER, "true");
		patient.setExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_SEARCH_LOCAL, "true");
		// "ja" is not "true", so the box for the other source stays clear.
		patient.setExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_OTHER, "ja");
		patient.setExtInfoStoredObjectByKey(PeltelorConstants.EXCL_LIST[1].extInfoKey, "true");
		contribution.setDetailObject(patient, null);
		assertEquals(Set.of(NEWSLETTER, "Search, Local", PeltelorConstants.EXCL_LIST[1].text),
			selected());

		contribution.setDetailObject(null, null);
		assertEquals(Set.of(), selected());
		// With no patient loaded, a click must not reach the patient shown before.
		click("Arzt", true);
		assertNull(patient.getExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_ARZT));
	}

	/**
	 * Walks the control tree depth first. A repeated label keeps the last button found.
	 */
	private void collect(Control control){
		if (control instanceof Button) {
			boxes.put(((Button) control).getText(), (Button) control);
		} else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child);
			}
		}
	}

	private Set<String> selected(){
		return boxes.values().stream().filter(Button::getSelection).map(Button::getText)
			.collect(Collectors.toSet());
	}

	private void click(String label, boolean selection){
		// In SWT, setSelection alone sends no Selection event, so the listeners are notified by
		// hand. An unknown label fails with a NullPointerException.
		boxes.get(label).setSelection(selection);
		boxes.get(label).notifyListeners(SWT.Selection, new Event());
	}
}
