/*
 * Three-field holder of one line with no computed total; foodPrice and count stay null until set,
 * so multiplying them before both are set throws NullPointerException.
 */
package com.fennetor.protocol;

/**
 * One food line of a Meituan order.
 */
public class CsMtOrderDetail {
	private String foodName;
	private Double foodPrice;
	/**
	 * count is an Integer; nothing here rejects zero or negative values.
	 */
	private Integer count;

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public Double getFoodPrice() {
		return foodPrice;
	}

	public void setFoodPrice(Double foodPrice) {
		this.foodPrice = foodPrice;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
