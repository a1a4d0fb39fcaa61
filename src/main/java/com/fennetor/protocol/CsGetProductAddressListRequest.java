/*
 * Carries a product name, city, county and paging values for one page of product addresses. Every
 * field starts null, and setters store values as given.
 */
package com.fennetor.protocol;

/**
 * Asks for one page of the places a product can be bought in a city and county.
 */
public class CsGetProductAddressListRequest {
	/**
	 * The three strings are stored unchanged, with no trimming or empty-string handling, so blank
	 * and null values reach the request as given.
	 */
	private String productName;
	private String city;
	private String county;
	private Integer startIndex;
	private Integer pageSize;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
