// Stand-in for the host program's date and time class: only "now" and its German date format.
package ch.rgw.tools;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class TimeTool {
	public static final String DATE_GER = "dd.MM.yyyy";

	private final LocalDateTime time = LocalDateTime.now();

	public String toString(String format){
		return time.format(DateTimeFormatter.ofPattern(format));
	}
}
