/*
 * Fetches a single product-correct record either by its id or by an order item id, as chosen by
 * the TYPE entry. The converted record is stored under PRODUCT_CORRECT. On a non-zero STATUS only
 * the server's error message is stored, without its code.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsGetProductCorrectRequest;
import com.fennetor.protocol.CsGetProductCorrectResponse;
import com.fennetor.protocol.CsProductCorrect;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.Map;

public class ProductCorrectTask extends BaseRequestSender {
	
	private static final CsRequest.ActionType actionType = CsRequest.ActionType.GetProductCorrect;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsGetProductCorrectRequest req = new CsGetProductCorrectRequest();
		// TYPE must be present. 1 reads an Integer CORRECT_ID and 2 reads a Long ORDER_ITEM_ID;
		// any other value sends a request with neither the type nor a key set.
		int type = (Integer) params.get("TYPE");
		if(type == 1){
			int correctId = (Integer) params.get("CORRECT_ID");
			req.setType(CsGetProductCorrectRequest.Type.ById);
			req.setId(correctId);
		}else if(type == 2){
			Long orderItemId = (Long) params.get("ORDER_ITEM_ID");
			req.setType(CsGetProductCorrectRequest.Type.ByOrderItemId);
			req.setOrderItemId(orderItemId);
		}
		Gson gson = new Gson();
		return gson.toJson(req, CsGetProductCorrectRequest.class);
	}
	
	@Override
	Map<String, Object> handleResponse(String response, Map<String, Object> params) {
		int statusCode = (Integer) params.get("STATUS");
		try {
			Gson gson = new Gson();
			CsGetProductCorrectResponse resp = gson.fromJson(response, CsGetProductCorrectResponse.class);
			if (statusCode == 0) {
				CsProductCorrect csPc = resp.getProductCorrect();
				// A successful reply without a record leaves PRODUCT_CORRECT unset in params.
				if(csPc != null){
					params.put("PRODUCT_CORRECT", CommerceDataConverter.convert(csPc));
				}
			} else {
				params.put("STATUS_MESSAGE", resp.getErrorMessage());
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

	public static ProductCorrectTask getInstance() {
		if (instance == null) {
			instance = new ProductCorrectTask();
		}
		return instance;
	}

	private static ProductCorrectTask instance = null;

	private ProductCorrectTask() {
	}
}
