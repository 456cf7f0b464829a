/*
 * Adds a "Statistische Daten" panel of checkboxes to the patient detail view and saves each
 * checkbox into the current patient's extinfo under the key kept in the button's data.
 * initComposite builds the buttons and registers them in updateList, setDetailObject sets the
 * current patient and refreshes every button from the stored values, and the shared listener
 * writes changes back. The fields patient and initialDateIsSet are shared between these steps, and
 * initComposite must run before setDetailObject for the refresh to reach any buttons.
 */
package ch.peltelor.elexis.contribution;

import ch.elexis.core.ui.views.contribution.IViewContribution;
import ch.elexis.data.Patient;
import ch.peltelor.elexis.PeltelorConstants;
import ch.rgw.tools.TimeTool;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

@SuppressWarnings("restriction")
public class PatientDetailContribution implements IViewContribution {
	private Patient patient;
	/**
	 * Tracks whether the current patient already has a first-entry date, so the listener stamps it
	 * at most once per patient selection.
	 */
	private boolean initialDateIsSet;
	/**
	 * Every checkbox created here, in creation order; setDetailObject uses it to refresh the
	 * selections.
	 */
	private List<Button> updateList = new ArrayList<>();

	private Composite mainComposite;

	@Override
	public int getContributionPosition(){
		return 1;
	}
	@Override
	public String getLocalizedTitle(){
		return "Statistische Daten";
	}

	@Override
	public Composite initComposite(Composite parent){
		mainComposite = new Composite(parent, SWT.NONE);
		mainComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		mainComposite.setLayout(new GridLayout(1, false));

		Button btnNewsletter = new Button(mainComposite, SWT.CHECK);
		btnNewsletter.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		btnNewsletter.setText("Nein, ich möchte den Newsletter pelteLor Schweiz nicht erhalten.");
		btnNewsletter.setData(PeltelorConstants.NO_NEWSLETTER);
		btnNewsletter.addSelectionListener(sla);
		updateList.add(btnNewsletter);

		Group grpHowLearnedAbout = new Group(mainComposite, SWT.NONE);
		// Five columns put the ten source checkboxes in two rows of five.
		grpHowLearnedAbout.setLayout(new GridLayout(5, false));
		grpHowLearnedAbout
			.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		grpHowLearnedAbout.setText("Wie haben Sie von der pelteLor praxis altstetten erfahren?");

		createGroupButton(grpHowLearnedAbout, "Freunde/Verwandte",
			PeltelorConstants.HOW_LEARNED_FRIENDS_RELATIVES);
		createGroupButton(grpHowLearnedAbout, "Arzt", PeltelorConstants.HOW_LEARNED_ARZT);
		createGroupButton(grpHowLearnedAbout, "Apotheke", PeltelorConstants.HOW_LEARNED_APOTHEKE);
		createGroupButton(grpHowLearnedAbout, "Internet (z.B. Google)",
			PeltelorConstants.HOW_LEARNED_INTERNET_GOOGLE);
		createGroupButton(grpHowLearnedAbout, "Search, Local",
			PeltelorConstants.HOW_LEARNED_SEARCH_LOCAL);
		createGroupButton(grpHowLearnedAbout, "Ärztephone", PeltelorConstants.HOW_LEARNED_AERZTEPHONE);
		createGroupButton(grpHowLearnedAbout, "An Praxis vorbeigelaufen",
			PeltelorConstants.HOW_LEARNED_PASSEDBY);
		createGroupButton(grpHowLearnedAbout, "anderes", PeltelorConstants.HOW_LEARNED_OTHER);
		createGroupButton(grpHowLearnedAbout, "Zeitungsinserat, Flyer",
			PeltelorConstants.HOW_LEARNED_FLYER_ADVERTISEMENT);
		createGroupButton(grpHowLearnedAbout, "Krankenkasse",
			PeltelorConstants.HOW_LEARNED_HEALTH_INSURANCE);

		Group grpEmr = new Group(mainComposite, SWT.NONE);
		// Four columns lay out the nine exclusion checkboxes as rows of 4, 4 and 1.
		grpEmr.setLayout(new GridLayout(4, false));
		grpEmr.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		grpEmr.setText("Ausschluss Elektronische Krankengeschichte");

		// Labels and keys come from EXCL_LIST, so the checkbox order matches the numbers the
		// report writes.
		for (int i = 0; i < PeltelorConstants.EXCL_LIST.length; i++) {
			createGroupButton(grpEmr, PeltelorConstants.EXCL_LIST[i].text,
				PeltelorConstants.EXCL_LIST[i].extInfoKey);
		}
		return mainComposite;
	}

	/**
	 * The key in the button's data is what the shared listener saves under and what
	 * setDetailObject reads back.
	 */
	private Button createGroupButton(Group group, String title, String keyConstant){
		Button hlButton = new Button(group, SWT.CHECK);
		hlButton.setText(title);
		hlButton.setData(keyConstant);
		hlButton.addSelectionListener(sla);
		updateList.add(hlButton);
		return hlButton;
	}

	@Override
	public void setDetailObject(Object detailObject, Object additionalData){
		if (detailObject instanceof Patient) {
			patient = (Patient) detailObject;
			String date = (String) patient.getExtInfoStoredObjectByKey(PeltelorConstants.DATE_FIRST_ENTRY);
			initialDateIsSet = (date != null);
		} else {
			patient = null;
		}
		// Without a patient every checkbox is cleared; otherwise a key stored as anything but
		// "true" also shows unchecked.
		updateList
			.stream()
			.forEach(
				b -> b.setSelection(
					patient != null && booleanOf(patient,(String)b.getData()))
				);
	}

	@Override
	public void setUnlocked(boolean unlocked){}

	public static boolean booleanOf(Patient patient, String key){
		String valueByKey = (String) patient.getExtInfoStoredObjectByKey(key);
		if (valueByKey == null) {
			return false;
		}
		return Boolean.parseBoolean(valueByKey);
	}

	// stores the checkbox state under its key and records the date of the first entry
	private SelectionAdapter sla = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e){
			Button b = (Button) e.getSource();
			Object data = b.getData();
			// Changes made while no patient is set are not stored, so the checkbox state then
			// differs from the data until the next refresh.
			if (patient != null && data != null) {
				patient.setExtInfoStoredObjectByKey(data.toString(),
					Boolean.toString(b.getSelection()));
				// The date is written with the first toggle only, in TimeTool.DATE_GER format, and
				// since it is stored in extinfo the next setDetailObject for that patient sees it
				// and leaves it unchanged.
				if(!initialDateIsSet){
					TimeTool now = new TimeTool();
					patient.setExtInfoStoredObjectByKey(PeltelorConstants.DATE_FIRST_ENTRY, now.toString(TimeTool.DATE_GER));
					initialDateIsSet = true;
				}
			}
			super.widgetSelected(e);
		};
	};
}
