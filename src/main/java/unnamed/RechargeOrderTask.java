/*
 * Creates a recharge order. The request combines optional user, merchant and deliver ids with the
 * recharge item, the amounts, the pay way and a pay parameter string. The reply's payment fields
 * are copied into params, one group per payment route. STATUS is not checked, so every field is
 * copied whatever the outcome and may be null.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsRechargeOrderRequest;
import com.fennetor.protocol.CsRechargeOrderResponse;
import com.fennetor.protocol.CsRequest;

import java.util.Map;

public class RechargeOrderTask extends BaseRequestSender {
	private static final CsRequest.ActionType actionType = CsRequest.ActionType.RechargeOrder;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsRechargeOrderRequest req = new CsRechargeOrderRequest();
		Long userId = (Long) params.get("USER_ID");
		Long merchantId = (Long) params.get("MERCHANT_ID");
		Integer deliverId = (Integer) params.get("DELIVER_USER_ID");
		Integer rechargeItemId = (Integer) params.get("RECHARGE_ITEM_ID");
		Double rechargeMoney = (Double) params.get("RECHARGE_MONEY");
		Double payMoney = (Double) params.get("USABLE_MONEY");
		String wxPay = (String) params.get("WX_PAY");
		Byte payWay = (Byte) params.get("PAY_WAYS");
		// The three ids are set only when present, so a request can name any subset of user,
		// merchant and deliver.
		if(userId!=null){
			req.setUserId(userId);
		}
		if(merchantId!=null){
			req.setMerchantId(merchantId);
		}
		if(deliverId != null){
			req.setDeliverId(deliverId);
		}
		// The remaining fields are set unconditionally, so a missing entry goes into the request
		// as null.
		req.setRechargeItemId(rechargeItemId);
		req.setRechargeMoney(rechargeMoney);
		req.setUsableMoney(payMoney);
		req.setPayWay(payWay);
		req.setWxPayParams(wxPay);
		Gson gson = new Gson();
		return gson.toJson(req, CsRechargeOrderRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> params) {
		try {
			Gson gson = new Gson();
			CsRechargeOrderResponse resp = gson.fromJson(response,
					CsRechargeOrderResponse.class);
			String pkg = resp.getWxPackage();
			String appKey = resp.getWxAppKey();
			String appSecret = resp.getWxAppSecret();

			// The params keys differ from the reply field names, so callers must read the keys
			// used here.
			params.put("RECHARGE_ORDER_ID", resp.getId());
			params.put("APP_KEY", appKey);
			params.put("PACKAGE", pkg);
			params.put("APP_SECRET", appSecret);
			// WX
			params.put("WX_NONCE_STR", resp.getWxNoncestr());
			params.put("WX_PARTNER_ID", resp.getWxPartnerid());
			params.put("WX_PREPAY_ID", resp.getWxPrepayid());
			params.put("WX_TIMESTAMP", resp.getWxTimestamp());
			params.put("WX_SIGN", resp.getWxSign());
			params.put("WX_OUT_TRADE_NUM", resp.getWxOutTradeNumber());
			// CMB Pay
			params.put("PARA_CMB_PAY_URL", resp.getCmbPayUrl());
			// Union pay
			params.put("PARA_UNION_PAY_PACKAGE", resp.getUnionPayPackage());
			params.put("PARA_UNION_PAY_TRADENUMBER", resp.getUnionPayTradeNumber());

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return params;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	public static RechargeOrderTask getInstance() {
		if (instance == null) {
			instance = new RechargeOrderTask();
		}
		return instance;
	}

	private static RechargeOrderTask instance = null;

	private RechargeOrderTask() {
	}
}
