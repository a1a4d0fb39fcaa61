/*
 * Describes one button shown for an order: its label, link, enabled state, tip, and an icon type
 * taken from the TYPE_ codes.
 */
package com.fennetor.protocol;

public class CsActionButton {
	/**
	 * Icon type codes 0 to 7 for iconType; they are primitive byte, so they autobox when stored
	 * into the Byte field.
	 */
	public static byte TYPE_CHAT = 0;	// 聊天
	public static byte TYPE_LOCATION = 1;	// 地图
	public static byte TYPE_INFO = 2;	// 报告,订单详情
	public static byte TYPE_COMPLETE = 3;	// 完成
	public static byte TYPE_MONEY = 4;		// 收款未送
	public static byte TYPE_REPEAT_ORDER = 5;//toDoList中按钮 重新下单
	public static byte TYPE_VIEW_PHOTO = 6; //查看物品
	public static byte TYPE_COMMENT = 7; //点评
	
	private String text = null;
	private String linkUrl = null;
	/**
	 * Buttons start enabled, while text, link, tip and iconType start null until set.
	 */
	private Boolean enable = true;
	private String tip =null;
	private Byte iconType =null;

	public void setIconType(Byte iconType) {
		this.iconType = iconType;
	}

	public Byte getIconType() {
		return iconType;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}

	public Boolean getEnable() {
		return enable;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
