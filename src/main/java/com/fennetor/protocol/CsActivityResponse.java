/*
 * Reply carrying the activity list; it stays null rather than empty until set, so readers must
 * check for null.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsActivityResponse extends AbstractActionResponse {
	private List<CsActivity> activities = null;

	public List<CsActivity> getActivities() {
		return activities;
	}

	public void setActivities(List<CsActivity> activities) {
		this.activities = activities;
	}
}
