/*
 * City lookup result: hotCities is a flat list of names and allCities maps each String key to a
 * list of names, each stored and returned as given.
 */
package com.fennetor.protocol;

import java.util.List;
import java.util.Map;

public class CsGetCityResponse extends AbstractActionResponse {

	private List<String> hotCities;
	private List<CsCity> citys;
	
	private Map<String, List<String>> allCities;
	public List<String> getHotCities() {
		return hotCities;
	}

	public void setHotCities(List<String> hotCities) {
		this.hotCities = hotCities;
	}

	public Map<String, List<String>> getAllCities() {
		return allCities;
	}

	public void setAllCities(Map<String, List<String>> allCities) {
		this.allCities = allCities;
	}
	
}
