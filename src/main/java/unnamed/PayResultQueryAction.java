/*
 * Implements the WXPayResultQuery action for BaseRequestSender. buildRequestBody turns the
 * OUT_TRADE_NO and TRADE_TYPE entries of the params map into a JSON request. handleResponse reads
 * the reply against the status already held in params under STATUS. The instance is created on the
 * first getInstance call.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsWXPayResultQueryRequest;
import com.fennetor.protocol.CsWXPayResultQueryResponse;

import java.util.Map;

public class PayResultQueryAction extends BaseRequestSender {
    private static PayResultQueryAction instance = null;
    
    private PayResultQueryAction() {
    }
    
	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}
	
	/**
	 * getActionType returns this public, non-final field, so reassigning it changes the action
	 * reported.
	 */
	public CsRequest.ActionType actionType = CsRequest.ActionType.WXPayResultQuery; 

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsWXPayResultQueryRequest request = new CsWXPayResultQueryRequest();
		
		// Missing keys leave the request fields null, and a value of the wrong type throws
		// ClassCastException.
		String outTradeNo = (String) params.get("OUT_TRADE_NO");
		CsWXPayResultQueryRequest.Type type = (CsWXPayResultQueryRequest.Type) params.get("TRADE_TYPE");
		
		request.setOutTradeNo(outTradeNo);
		request.setType(type);
		
		Gson requestParser = new Gson();
		return requestParser.toJson(request, CsWXPayResultQueryRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String responseEntityContent, Map<String, Object> params) {
		
		// STATUS must hold an Integer, because a missing entry throws on unboxing before the try
		// block.
		int status = (Integer) params.get("STATUS");
		Gson responseEntityParser = new Gson();		
		CsWXPayResultQueryResponse response = responseEntityParser.fromJson(responseEntityContent, CsWXPayResultQueryResponse.class);
		try {
			// Only a nonzero STATUS adds STATUS_MESSAGE. On success, params is returned unchanged.
			if (status != 0) {
				params.put("STATUS_MESSAGE", response.getErrorMessage());
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		
		return params;
	}

	public static PayResultQueryAction getInstance() {
		if (instance == null) {
			instance = new PayResultQueryAction();
		}
		return instance;
	}
}
