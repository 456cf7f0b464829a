/*
 * Builds an Archie table with one row per patient from an unfiltered patient query, combining four
 * patient fields with the flags and first-entry date held in each patient's extinfo map.
 * createHeadings fixes the eight columns, createContent fills each row by column index in that
 * same order, and booleanOf turns each stored string into a flag. The content is set on the data
 * set only after every patient has been processed.
 */
package ch.peltelor.elexis.archie;

import ch.elexis.data.Patient;
import ch.elexis.data.Query;
import ch.peltelor.elexis.PeltelorConstants;
import ch.unibe.iam.scg.archie.model.AbstractDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

@SuppressWarnings("restriction")
public class PatientReportDataProvider extends AbstractDataProvider {

	public static final String TITLE = "Patienten Auswertung";
	
	public PatientReportDataProvider() {
		super(TITLE);
	}
	
	@Override
	public String getDescription() {
		return "Patienten Auswertung";
	}

	@Override
	protected List<String> createHeadings() {
		List<String> ret = new ArrayList<>();
		ret.add("PatientenName");
		ret.add("PatientenVorname");
		ret.add("PatientGeschlecht");
		ret.add("PatientMailadresse");
		ret.add("Newsletter");
		ret.add("Wie haben Sie von der PelteLor Praxis Altstetten erfahren?");
		ret.add("elKG nicht teilen mit");
		ret.add("Ersterfassung");
		return ret;
	}

	@Override
	protected IStatus createContent(IProgressMonitor monitor) {
		Query<Patient> qbe = new Query<>(Patient.class);
		List<Patient> patients = qbe.execute();
		monitor.beginTask(TITLE, patients.size());
		
		ArrayList<Comparable<?>[]> result = new ArrayList<Comparable<?>[]>();
		for (Patient patient : patients) {
			// Row width comes from the headings, so the eight indices written below must stay in
			// step with createHeadings.
			Comparable<?>[] row = new Comparable[dataSet.getHeadings().size()];
			
			String[] values = new String[4];
			patient.get(new String[] {"Name", "Vorname", "Geschlecht", "E-Mail"}, values);
			row[0] = values[0];
			row[1] = values[1];
			row[2] = values[2];
			row[3] = values[3];
			Map<?,?> extInfo = patient.getMap(Patient.FLD_EXTINFO);
			
			// "0" means the patient opted out of the newsletter
			boolean noNewsLetter = booleanOf(PeltelorConstants.NO_NEWSLETTER, extInfo);
			row[4] = noNewsLetter ? "0" : "1";
			
			// 1-based indices of the selected entries, comma separated
			List<String> tempList = new ArrayList<String>();
			for (int i = 0; i < PeltelorConstants.HOW_LEARNED.length; i++) {
				String key = PeltelorConstants.HOW_LEARNED[i];
				if (booleanOf(key, extInfo)) {
					tempList.add(Integer.toString(i+1));
				}
			}
			row[5] = String.join(",", tempList);
			// Cleared so the same list can collect the exclusion numbers; e.g. friends and Google
			// selected give "1,11" in column 5.
			tempList.clear();
			
			for (int i = 0; i < PeltelorConstants.EXCL_LIST.length; i++) {
				String key = PeltelorConstants.EXCL_LIST[i].extInfoKey;
				if (booleanOf(key, extInfo)) {
					tempList.add(Integer.toString(i + 1));
				}
			}
			row[6] = String.join(",", tempList);
			
			String date = (String) extInfo.get(PeltelorConstants.DATE_FIRST_ENTRY);
			row[7] = (date != null) ? date : "";
			
			result.add(row);
			monitor.worked(1);
			// On cancel the method returns before setContent, so none of the collected rows are
			// kept.
			if(monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
		}
		
		dataSet.setContent(result);
		monitor.done();
		return Status.OK_STATUS;
	}

	/**
	 * Missing keys count as false, and Boolean.parseBoolean only gives true for "true" ignoring
	 * case, so any other stored text is false.
	 */
	public boolean booleanOf(String key, Map extinfo){
		String val = (String) extinfo.get(key);
		if (val == null)
			return false;
		return Boolean.parseBoolean(val);
	}

}
