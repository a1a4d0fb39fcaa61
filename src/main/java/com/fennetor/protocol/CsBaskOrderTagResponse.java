/*
 * Adds to AbstractActionResponse a list of CsBaskOrderTag, held by reference and null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsBaskOrderTagResponse extends AbstractActionResponse {

	private List<CsBaskOrderTag> tags;

	public List<CsBaskOrderTag> getTags() {
		return tags ;
	}

	public void setTags(List<CsBaskOrderTag> tags) {
		this.tags = tags;
	}
}
