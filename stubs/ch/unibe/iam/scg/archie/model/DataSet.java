// Stand-in for the statistics plug-in's table of a report: headings and one row per entry.
package ch.unibe.iam.scg.archie.model;

import java.util.List;

public class DataSet {
	private final List<String> headings;
	private List<Comparable<?>[]> content;

	public DataSet(List<String> headings){
		this.headings = headings;
	}

	public List<String> getHeadings(){
		return headings;
	}

	public List<Comparable<?>[]> getContent(){
		return content;
	}

	public void setContent(List<Comparable<?>[]> content){
		this.content = content;
	}
}
