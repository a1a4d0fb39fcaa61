/*
 * Reports that a deliverer has reached the merchant for an order, sending the order id, an
 * optional deliverer id and the current coordinates. Nothing from the reply is kept on success.
 * Only a failing status copies the server's error text into STATUS_MESSAGE. getInstance hands out
 * one lazily created instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsArrivedMerchantRequest;
import com.fennetor.protocol.CsArrivedMerchantResponse;
import com.fennetor.protocol.CsRequest;

import java.util.Map;

public class ArrivedMerchantAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.ArrivedMerchant;
	private static ArrivedMerchantAction instance = null;
	
	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		CsArrivedMerchantRequest req = new CsArrivedMerchantRequest();
		// The order id must be a Long and the deliverer id an Integer. Any other boxed type, such
		// as an Integer order id, throws ClassCastException here.
		Long orderId = (Long) inputData.get("COMMERCE_ORDER_ID");
		Integer deliverId = (Integer) inputData.get("COMMERCE_DELIVER_ID");
		Double latitude = (Double) inputData.get("LATITUDE");
		Double longitude = (Double) inputData.get("LONGITUDE");
		req.setLatitude(latitude);
		req.setLongitude(longitude);
		req.setOrderId(orderId);
		// Without a deliverer id, the request field keeps its default.
		if(deliverId!=null){
			req.setDeliverId(deliverId);
		}
		return new Gson().toJson(req, CsArrivedMerchantRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {
		int responseStatus = (Integer) outputData.get("STATUS");
		try {
			CsArrivedMerchantResponse res = new Gson().fromJson(response, CsArrivedMerchantResponse.class);
			if(responseStatus != 0){
				outputData.put("STATUS_MESSAGE", res.getErrorMessage());
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}
	
	public static ArrivedMerchantAction getInstance(){
		if(instance == null){
			instance = new ArrivedMerchantAction();
		}
		return instance;
	}
	
	private ArrivedMerchantAction(){
		
	}
}
