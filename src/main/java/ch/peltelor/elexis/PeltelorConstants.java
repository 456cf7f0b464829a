/*
 * Defines the extinfo keys, all prefixed with "peltelor/", under which the patient detail
 * checkboxes store their "true"/"false" values and the first-entry date, and which the report
 * reads back. The two arrays fix the order the report uses to number selected entries, so
 * positions in them are part of the report output.
 */
package ch.peltelor.elexis;

public class PeltelorConstants {
	public static final String PELTELOR_BASE = "peltelor/";
	public static final String NO_NEWSLETTER = PELTELOR_BASE + "noNewsletter";
	public static final String DATE_FIRST_ENTRY = PELTELOR_BASE + "first_entry";
	
	public static final String HOW_LEARNED_FRIENDS_RELATIVES = PELTELOR_BASE + "hl_fr";
	public static final String HOW_LEARNED_ARZT = PELTELOR_BASE + "hl_arzt";
	public static final String HOW_LEARNED_APOTHEKE = PELTELOR_BASE + "hl_apotheke";
	public static final String HOW_LEARNED_INTERNET = PELTELOR_BASE + "hl_internet";
	public static final String HOW_LEARNED_SEARCH = PELTELOR_BASE + "hl_search";
	public static final String HOW_LEARNED_AERZTEPHONE = PELTELOR_BASE + "hl_ap";
	public static final String HOW_LEARNED_PASSEDBY = PELTELOR_BASE + "hl_pb";
	public static final String HOW_LEARNED_OTHER = PELTELOR_BASE + "hl_other";
	public static final String HOW_LEARNED_FLYER_ADVERTISEMENT = PELTELOR_BASE + "hl_fa";
	public static final String HOW_LEARNED_HEALTH_INSURANCE = PELTELOR_BASE + "hl_hi";
	public static final String HOW_LEARNED_INTERNET_GOOGLE = PELTELOR_BASE + "hl_internet_google";
	public static final String HOW_LEARNED_SEARCH_LOCAL = PELTELOR_BASE + "hl_search_local";
	
	/**
	 * Position plus one is the number the report writes for a selected source, e.g.
	 * HOW_LEARNED_INTERNET_GOOGLE at position 10 is reported as 11; reordering or inserting
	 * entries changes the meaning of existing report numbers.
	 */
	public static final String[] HOW_LEARNED = new String[] { HOW_LEARNED_FRIENDS_RELATIVES,
		HOW_LEARNED_ARZT, HOW_LEARNED_APOTHEKE, HOW_LEARNED_INTERNET, HOW_LEARNED_SEARCH,
		HOW_LEARNED_AERZTEPHONE, HOW_LEARNED_PASSEDBY, HOW_LEARNED_OTHER,
		HOW_LEARNED_FLYER_ADVERTISEMENT, HOW_LEARNED_HEALTH_INSURANCE, HOW_LEARNED_INTERNET_GOOGLE,
		HOW_LEARNED_SEARCH_LOCAL
	};
	/**
	 * Each entry pairs the stored key with the checkbox label; the report numbers them by position
	 * the same way, so pelteLor Altstetten is reported as 4.
	 */
	public static final Exclusion[] EXCL_LIST = new Exclusion[] {
		new Exclusion(PELTELOR_BASE + "excl_group", "pelteLor Gruppenpraxis"),
		new Exclusion(PELTELOR_BASE + "excl_duebendorf", "pelteLor Praxis D\u00fcbendorf"),
		new Exclusion(PELTELOR_BASE + "excl_notfallprax", "pelteLor Notfallpraxis"),
		new Exclusion(PELTELOR_BASE + "excl_altstetten", "pelteLor Altstetten"),
		new Exclusion(PELTELOR_BASE + "excl_schwamendingen", "pelteLor Schwamendingen"),
		new Exclusion(PELTELOR_BASE + "excl_friesenberg", "pelteLor Friesenberg"),
		new Exclusion(PELTELOR_BASE + "excl_zollikerberg", "pelteLor Zollikerberg"),
		new Exclusion(PELTELOR_BASE + "excl_uitikon", "pelteLor Uitikon"),
		new Exclusion(PELTELOR_BASE + "excl_kloten", "pelteLor Kloten")
	};
	
	/**
	 * Immutable key/label pair for one exclusion checkbox.
	 */
	public static class Exclusion {
		public final String extInfoKey;
		public final String text;

		public Exclusion(String extInfoKey, String text) {
			this.extInfoKey = extInfoKey;
			this.text = text;
		}
	}
}
