/*
 * Looks up one order's details by order id, deliver user id and a search type. It converts the
 * returned order and its status history into ORDER and ORDER_STATUS_LIST in params. A non-zero
 * STATUS leaves params untouched, and no error message is stored.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsGetOrderDetailRequest;
import com.fennetor.protocol.CsGetOrderDetailResponse;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.Map;

public class OrderDetailTask extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.GetOrderDetail;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsGetOrderDetailRequest req = new CsGetOrderDetailRequest();
		// The order id and deliver id are set only when present, so either can be left out;
		// SEARCH_DETAIL_TYPE is passed through as given, null included.
		if(params.get("ORDER_ID") != null){
			req.setOrderId((Long) params.get("ORDER_ID"));
		}
		if(params.get("DELIVER_USER_ID") != null){
			req.setDeliverId((Integer) params.get("DELIVER_USER_ID"));
		}		
		req.setType((CsGetOrderDetailRequest.Type)params.get("SEARCH_DETAIL_TYPE"));
		Gson gson = new Gson();
		return gson.toJson(req, CsGetOrderDetailRequest.class);
	}
	
	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> params) {
		int statusCode = (Integer) params.get("STATUS");
		try {
			Gson gson = new Gson();
			CsGetOrderDetailResponse resp = gson.fromJson(response,
					CsGetOrderDetailResponse.class);
			if (statusCode == 0) {
				CsOrder csOrder = resp.getOrder();
				// Both entries are written only when the reply holds an order; otherwise neither
				// key is added.
				if(csOrder!=null){
					params.put("ORDER",
							CommerceDataConverter.convert(csOrder));
					params.put("ORDER_STATUS_LIST", CommerceDataConverter
							.convertCsOrderStatus(resp.getOrderStatuses()));
				}				
			} 
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return params;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	public static OrderDetailTask getInstance() {
		if (instance == null) {
			instance = new OrderDetailTask();
		}
		return instance;
	}

	private static OrderDetailTask instance = null;

	private OrderDetailTask() {
	}
}
