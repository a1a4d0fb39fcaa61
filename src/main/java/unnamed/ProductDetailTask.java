/*
 * Requests a product's details for a given user, product and merchant, all read from params as
 * Long. It stores the converted product and its favourite flag. On STATUS 0 both PRODUCT and
 * PRODUCT_FAVOURITE are written; otherwise STATUS_MESSAGE holds the error message.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsGetProductDetailRequest;
import com.fennetor.protocol.CsGetProductDetailResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.Map;

public class ProductDetailTask extends BaseRequestSender {
	
	private static final CsRequest.ActionType actionType = CsRequest.ActionType.GetProductDetail;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsGetProductDetailRequest req = new CsGetProductDetailRequest();
		Long userId = (Long) params.get("USER_ID");
		Long productId = (Long) params.get("PRODUCT_ID");
		Long merchantId = (Long) params.get("MERCHANT_ID");
		req.setProductId(productId);
		req.setMerchantId(merchantId);
		req.setUserId(userId);
		Gson gson = new Gson();
		return gson.toJson(req, CsGetProductDetailRequest.class);
	}
	
	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> params) {
		int statusCode = (Integer) params.get("STATUS");
		try {
			Gson gson = new Gson();
			CsGetProductDetailResponse resp = gson.fromJson(response,
					CsGetProductDetailResponse.class);
			if (statusCode == 0) {
				// The product is converted without a null check; any exception from the conversion
				// is logged by the catch below.
				params.put("PRODUCT",
						CommerceDataConverter.convert(resp.getProduct()));
				params.put("PRODUCT_FAVOURITE",
						resp.getIsFavorite());
			} else {
				params.put("STATUS_MESSAGE",
						resp.getErrorMessage());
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

	/**
	 * This getInstance is package-private, so only code in this package can obtain the instance.
	 */
	static ProductDetailTask getInstance() {
		if (instance == null) {
			instance = new ProductDetailTask();
		}
		return instance;
	}

	private static ProductDetailTask instance = null;

	private ProductDetailTask() {
	}
}
