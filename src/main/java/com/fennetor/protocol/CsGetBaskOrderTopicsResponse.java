/*
 * Response holding two independent lists, bask order topics and categories, each stored and
 * returned by reference with no link between them in this class.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetBaskOrderTopicsResponse extends AbstractActionResponse {

	private List<CsBaskOrderTopic> csBaskOrderTopics;

	public List<CsBaskOrderTopic> getCsBaskOrderTopics() {
		return csBaskOrderTopics;
	}

	public void setCsBaskOrderTopics(List<CsBaskOrderTopic> csBaskOrderTopics) {
		this.csBaskOrderTopics = csBaskOrderTopics;
	}

	private List<CsCategory> csCategories;

	public List<CsCategory> getCsCategories() {
		return csCategories;
	}

	public void setCsCategories(List<CsCategory> csCategories) {
		this.csCategories = csCategories;
	}
}
