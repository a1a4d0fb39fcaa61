/*
 * Response that carries a list of CsBaskOrderTag values.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsSearchBaskOrderTopicResponse extends AbstractActionResponse {
	private List<CsBaskOrderTag> csBaskOrderTags;

	/**
	 * Reader for the list stored by setCsBaskOrderTags; returns that same reference, or null if it
	 * was never set.
	 */
	public List<CsBaskOrderTag> gets() {
		return csBaskOrderTags;
	}

	public void setCsBaskOrderTags(List<CsBaskOrderTag> csBaskOrderTags) {
		this.csBaskOrderTags = csBaskOrderTags;
	}
	
}
