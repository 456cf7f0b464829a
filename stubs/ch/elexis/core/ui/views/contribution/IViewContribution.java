// Stand-in for the host program's interface of a section contributed to one of its views.
package ch.elexis.core.ui.views.contribution;

import org.eclipse.swt.widgets.Composite;

public interface IViewContribution {
	int getContributionPosition();

	String getLocalizedTitle();

	Composite initComposite(Composite parent);

	void setDetailObject(Object detailObject, Object additionalData);

	void setUnlocked(boolean unlocked);
}
