// Stand-in for the host program's patient class: a patient kept in memory, not in its database.
package ch.elexis.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Patient {
	public static final String FLD_EXTINFO = "ExtInfo";
	/**
	 * Every patient created, in order; Query reads it in place of the host's database.
	 */
	static final List<Patient> STORE = new ArrayList<>();

	private final Map<String, String> fields = new HashMap<>();
	private final Map<Object, Object> extInfo = new HashMap<>();

	public Patient(String name, String vorname, String geschlecht, String mail){
		fields.put("Name", name);
		fields.put("Vorname", vorname);
		fields.put("Geschlecht", geschlecht);
		fields.put("E-Mail", mail);
		STORE.add(this);
	}

	/**
	 * Fills values in the order of fields, an unset field as the empty string.
	 */
	public void get(String[] fields, String[] values){
		for (int i = 0; i < fields.length; i++) {
			values[i] = this.fields.getOrDefault(fields[i], "");
		}
	}

	public Map<Object, Object> getMap(String field){
		return FLD_EXTINFO.equals(field) ? extInfo : new HashMap<>();
	}

	public Object getExtInfoStoredObjectByKey(Object key){
		return extInfo.get(key);
	}

	public void setExtInfoStoredObjectByKey(Object key, Object value){
		extInfo.put(key, value);
	}
}
