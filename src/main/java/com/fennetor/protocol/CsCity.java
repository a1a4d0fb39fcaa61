/*
 * Forms a tree: each CsCity has a name, an alias and a list of child CsCity entries, which may
 * hold their own lists. A null list means none was set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCity {
	
	private String name;
	private String alias;
	private List<CsCity> countys;

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	public void setCountys(List<CsCity> countys) {
		this.countys = countys;
	}

	public List<CsCity> getCountys() {
		return countys;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
