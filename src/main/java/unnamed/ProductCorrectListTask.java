/*
 * Requests one page of product-correct records for a deliver user and converts each returned
 * record through CommerceDataConverter into the PRODUCT_CORRECT list in params. START_INDEX,
 * PAGE_SIZE and DELIVER_USER_ID are all unboxed to int, so each must be present. On STATUS 0 the
 * next start index and has-more flag return to params; otherwise an error message with its code in
 * brackets returns.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsGetProductCorrectListRequest;
import com.fennetor.protocol.CsGetProductCorrectListResponse;
import com.fennetor.protocol.CsProductCorrect;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductCorrectListTask extends BaseRequestSender {
	
	private static final CsRequest.ActionType actionType = CsRequest.ActionType.GetProductCorrectList;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsGetProductCorrectListRequest req = new CsGetProductCorrectListRequest();
		int startIndex = (Integer) params.get("START_INDEX");
		int pageSize = (Integer) params.get("PAGE_SIZE");
		int deliverId = (Integer) params.get("DELIVER_USER_ID");
		req.setStartIndex(startIndex);
		req.setPageSize(pageSize);
		req.setDeliverId(deliverId);
		Gson gson = new Gson();
		return gson.toJson(req, CsGetProductCorrectListRequest.class);
	}
	
	@Override
	Map<String, Object> handleResponse(String response, Map<String, Object> params) {
		int statusCode = (Integer) params.get("STATUS");
		try {
			Gson gson = new Gson();
			CsGetProductCorrectListResponse resp = gson.fromJson(response, CsGetProductCorrectListResponse.class);
			if (statusCode == 0) {
				List<Object> list = new ArrayList<Object>();
				List<CsProductCorrect> productCorrects = resp.getProductCorrects();
				// PRODUCT_CORRECT is written only when the reply has a list, so an absent list
				// leaves any earlier value in params.
				if (productCorrects != null) {
					for (CsProductCorrect spc : productCorrects) {
						list.add(CommerceDataConverter.convert(spc));
					}
					params.put("PRODUCT_CORRECT", list);
				}
				// intValue() stores START_INDEX as an Integer, the type buildRequestBody casts to,
				// so the entry can feed the next page request. A null start index in the reply
				// throws here and is logged by the catch.
				params.put("START_INDEX", resp.getStartIndex().intValue());
				params.put("HAS_MORE", resp.getHasMore());
			} else {
				int errCode = resp.getErrorCode();
				params.put("STATUS_MESSAGE", resp.getErrorMessage() + "[" + errCode + "]");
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

	public static ProductCorrectListTask getInstance() {
		if (instance == null) {
			instance = new ProductCorrectListTask();
		}
		return instance;
	}

	private static ProductCorrectListTask instance = null;

	private ProductCorrectListTask() {
	}
}
