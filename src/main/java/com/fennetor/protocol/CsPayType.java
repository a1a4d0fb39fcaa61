package com.fennetor.protocol;

/**
 * One way to pay, as offered by the server: payWay code, title, and an optional description
 * shown in textColor.
 */
public class CsPayType {
	/**
	 * A Byte code from the server; this class names none of its values.
	 */
	private Byte payWay;
	private String title;
	/**
	 * Optional, so it may be null; textColor is the colour it is shown in.
	 */
	private String description;
	private String textColor;

	public Byte getPayWay() {
		return payWay;
	}

	public void setPayWay(Byte payWay) {
		this.payWay = payWay;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}
