/*
 * Runs the report over the patients held in memory and checks each row's columns, then checks that
 * a run cancelled in advance returns CANCEL_STATUS and leaves the content null.
 */
package ch.peltelor.elexis.archie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ch.elexis.data.Patient;
import ch.peltelor.elexis.PeltelorConstants;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.junit.Test;

public class PatientReportDataProviderTest {

	@Test
	public void runWritesOneRowPerPatient(){
		Patient anna = new Patient("ReportAnna", "Anna", "w", "anna@example.ch");
		anna.setExtInfoStoredObjectByKey(PeltelorConstants.NO_NEWSLETTER, "true");
		anna.setExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_ARZT, "true");
		anna.setExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_INTERNET, "true");
		anna.setExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_SEARCH_LOCAL, "true");
		// A "false" adds nothing, so the three keys set to "true" give the three numbers expected
		// in "2,4,12".
		anna.setExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_OTHER, "false");
		// The exclusion entries at index 0 and 8 are expected back as "1,9", each index plus one.
		anna.setExtInfoStoredObjectByKey(PeltelorConstants.EXCL_LIST[0].extInfoKey, "true");
		anna.setExtInfoStoredObjectByKey(PeltelorConstants.EXCL_LIST[8].extInfoKey, "true");
		anna.setExtInfoStoredObjectByKey(PeltelorConstants.DATE_FIRST_ENTRY, "01.02.2026");
		Patient beat = new Patient("ReportBeat", "Beat", "m", "beat@example.ch");
		// Only "true" counts, so with "ja" here and nothing else set, Beat's row expects
		// newsletter column 1 and three empty columns.
		beat.setExtInfoStoredObjectByKey(PeltelorConstants.HOW_LEARNED_ARZT, "ja");

		PatientReportDataProvider provider = new PatientReportDataProvider();
		assertEquals(Status.OK_STATUS, provider.run(new NullProgressMonitor()));
		// Patients from every test share one static store, so rows are keyed by name and a
		// repeated name keeps its first row. String.valueOf would print a null cell as "null", so
		// the ";;;" below shows that the provider writes empty strings.
		Map<Object, String> rows = provider.getDataSet().getContent().stream()
			.collect(Collectors.toMap(row -> row[0], row -> Arrays.stream(row)
				.map(String::valueOf).collect(Collectors.joining(";")), (a, b) -> a));
		assertEquals("ReportAnna;Anna;w;anna@example.ch;0;2,4,12;1,9;01.02.2026",
			rows.get("ReportAnna"));
		assertEquals("ReportBeat;Beat;m;beat@example.ch;1;;;", rows.get("ReportBeat"));
	}

	@Test
	public void canceledRunSetsNoContent(){
		new Patient("CancelPatient", "Cora", "w", "");
		NullProgressMonitor monitor = new NullProgressMonitor();
		monitor.setCanceled(true);

		PatientReportDataProvider provider = new PatientReportDataProvider();
		assertEquals(Status.CANCEL_STATUS, provider.run(monitor));
		assertNull(provider.getDataSet().getContent());
	}
}
