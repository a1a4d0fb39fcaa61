package com.fennetor.protocol;

import java.util.List;

/**
 * The reasons to choose from and a description shown above them.
 */
public class CsGetRejectPaidanReasonsResponse extends AbstractActionResponse {
	private String description;
	/**
	 * May be null as well as empty. The getter hands out this same list, so changes made by the
	 * caller show here too.
	 */
	private List<String> rejectReasons;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getRejectReasons() {
		return rejectReasons;
	}

	public void setRejectReasons(List<String> rejectReasons) {
		this.rejectReasons = rejectReasons;
	}
}
