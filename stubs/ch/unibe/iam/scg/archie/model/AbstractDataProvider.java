// Stand-in for the statistics plug-in's base class of a report: run() does that plug-in's part.
package ch.unibe.iam.scg.archie.model;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class AbstractDataProvider {
	private final String name;
	protected DataSet dataSet;

	public AbstractDataProvider(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public DataSet getDataSet(){
		return dataSet;
	}

	public abstract String getDescription();

	protected abstract List<String> createHeadings();

	protected abstract IStatus createContent(IProgressMonitor monitor);

	/**
	 * Starts a new data set with the provider's headings, then lets the provider fill it.
	 */
	public IStatus run(IProgressMonitor monitor){
		dataSet = new DataSet(createHeadings());
		return createContent(monitor);
	}
}
