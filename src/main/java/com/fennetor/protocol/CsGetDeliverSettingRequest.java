/*
 * Request naming a delivery user and which kind of setting to fetch.
 */
package com.fennetor.protocol;

public class CsGetDeliverSettingRequest {
	
		private Integer deliverId;
		
		/**
		 * Byte values for type, 0 for dispatch and 1 for rush per their comments, matching the
		 * Byte type of the field.
		 */
		public static Byte TYPE_ORDER_DISPATCH = 0;// 派单
		public static Byte TYPE_ORDER_RUSH = 1;// 抢单
		
		public Integer getDeliverId() {
			return deliverId;
		}
		
		public void setDeliverId(Integer deliverId) {
			this.deliverId = deliverId;
		}
		
		/**
		 * 查询抢单还是其它
		 */
		private Byte type;
		public void setType(Byte type) {
			this.type = type;
		}
		public Byte getType() {
			return type;
		}
}
