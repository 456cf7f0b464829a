// Stand-in for the host program's database query: returns the patients kept in memory.
package ch.elexis.data;

import java.util.List;
import java.util.stream.Collectors;

public class Query<T> {
	private final Class<T> type;

	public Query(Class<T> type){
		this.type = type;
	}

	/**
	 * Every stored object of the queried type, in the order they were created.
	 */
	public List<T> execute(){
		return Patient.STORE.stream().filter(type::isInstance).map(type::cast)
			.collect(Collectors.toList());
	}
}
