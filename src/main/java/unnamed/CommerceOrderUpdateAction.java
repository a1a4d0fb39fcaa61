/*
 * Builds every kind of order state change from one numeric operation code, plus the order,
 * deliverer, location and optional extras, then parses the reply. On status 0 it stores the
 * converted order when present, along with the timeout, link URL, collect-user-info flag and
 * notice. Otherwise the server's error text goes into STATUS_MESSAGE. getInstance lazily creates
 * one shared instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest;
import com.fennetor.protocol.CsCommerceOrderUpdateResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.Map;

public class CommerceOrderUpdateAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.CommerceOrderUpdate;
	private static CommerceOrderUpdateAction instance = null;

	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		CsCommerceOrderUpdateRequest req = new CsCommerceOrderUpdateRequest();
		Long orderId = (Long) inputData.get("COMMERCE_ORDER_ID");
		// ArrivedMerchantAction reads COMMERCE_DELIVER_ID as an Integer, but this action expects a
		// Long under the same key, so an Integer value throws ClassCastException here.
		Long deliverId = (Long) inputData.get("COMMERCE_DELIVER_ID");
		String deliverName = (String) inputData
				.get("COMMERCE_DELIVER_NAME");
		String deliverPhone = (String) inputData
				.get("COMMERCE_DELIVER_PHONE");
		// COMMERCE_ORDER_OPERATION must be present, because the comparisons below unbox it and a
		// null throws NullPointerException.
		Byte operation = (Byte) inputData
				.get("COMMERCE_ORDER_OPERATION");
		Double latitude = (Double) inputData.get("LATITUDE");
		Double longitude = (Double) inputData.get("LONGITUDE");
		String rejectReason = (String) inputData
				.get("PARA_REJECT_REASON");
		// The value starts as false, but an absent key assigns null. Only a value that is not a
		// Boolean fails the cast; that failure is logged and leaves false in place.
		Boolean isFromOrderList = false;
		try {
			isFromOrderList = (Boolean) inputData
					.get("PARA_IS_FROM_ORDER_LIST");
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		Double productPrice= (Double) inputData
				.get("PARA_PRODUCT_PRICE");
		req.setLatitude(latitude);
		req.setLongitude(longitude);
		req.setRejectReason(rejectReason);
		req.setOrderId(orderId);
		req.setProductPrice(productPrice);
		req.setIsFromOrderList(isFromOrderList);
		if (deliverId != null) {
			req.setDeliverId(new Long(deliverId));
		}
		// map the numeric operation code onto the protocol operation
		if (operation == 0) {
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.Accept);
			req.setDeliverName(deliverName);
			req.setDeliverPhone(deliverPhone);
		} else if (operation == 3) {
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.AcceptPaidan);
		} else if (operation == 4) {
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.RejectPaidan);
		} else if (operation == 1) {
			req.setCode((String) inputData.get("ORDER_CODE"));
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.Done);
		} else if (operation == -1) {
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.Cancel);
		} else if (operation == 2) {
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.Replace);
			// Replace reads the merchant id from the key COMMERCE__MERCHANT_ID, spelled with two
			// underscores, and it must be a Long.
			req.setMerchantId((Long) inputData
					.get("COMMERCE__MERCHANT_ID"));
		} else if (operation == 5) {
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.Pickup);
			req.setPhotoUrl((String) inputData
					.get("PHOTO"));
			req.setSendCode((String) inputData
					.get("ORDER_CODE"));
			req.setTerminal_num((String) inputData
					.get("terminal_num"));
			req.setTake_code((String)inputData
					.get("take_code"));
			req.setPickupCode((String) inputData
					.get("PARA_PICKUP_CODE"));
			
		} else if(operation == 6){
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.Reject);
			req.setDeliverName(deliverName);
			req.setDeliverPhone(deliverPhone);
		} else if(operation == 7){
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.PreReject);
		}else if(operation == 9){
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.StartQueueUp);
		}else if(operation == 10){
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.ZhuanXiangAccept);
		} else if(operation == 12){
			// A code with no branch, such as 8 or 11, leaves the operation unset, and the request
			// is still serialized and returned.
			req.setOperation(CsCommerceOrderUpdateRequest.Operation.FinishPaidui);
		}

		return new Gson().toJson(req, CsCommerceOrderUpdateRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {
		int responseStatus = (Integer) outputData.get("STATUS");
		try {
			CsCommerceOrderUpdateResponse res = new Gson().fromJson(response,
					CsCommerceOrderUpdateResponse.class);
			if (responseStatus == 0) {
				if (res.getOrder() != null) {
					outputData.put(
							"COMMERCE_ORDER",
							CommerceDataConverter.convert(res.getOrder()));
				}
				// The timeout, link URL, flag and notice are written even when null, so these keys
				// exist after any successfully parsed status-0 reply.
				outputData.put("PARA_COMMERCE_TIME_OUT",
						res.getTimeout());
				outputData.put("PARA_LINK_URL", res.getLinkUrl());
				outputData.put("PARA_IS_COLLECT_USER_INFO", res.getIsCollectUserInfo());
                outputData.put("NOTICE",res.getNotice());
			} else {
				outputData.put("STATUS_MESSAGE",
						res.getErrorMessage());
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

	public static CommerceOrderUpdateAction getInstance() {
		if (instance == null) {
			instance = new CommerceOrderUpdateAction();
		}
		return instance;
	}

	private CommerceOrderUpdateAction() {

	}

}
