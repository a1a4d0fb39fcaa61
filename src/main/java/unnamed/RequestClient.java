/*
 * Runs a paged DealSearch for a delivery user. buildRequestBody unboxes three int parameters, so
 * DELIVER_USER_ID, START_INDEX and PAGE_SIZE must be present Integers or it throws; the other
 * parameters may be null. handleResponse reads an Integer STATUS from the map. On 0 it converts
 * each order into an Order under ORDER and copies the server's start index and has-more flag back
 * into the map; on any other status it fills STATUS_MESSAGE.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDealSearchRequest;
import com.fennetor.protocol.CsDealSearchResponse;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestClient extends BaseRequestSender {
	private static final CsRequest.ActionType actionType = CsRequest.ActionType.DealSearch;
	private static RequestClient instance = null;

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	@Override
	Map<String, Object> handleResponse(String response, Map<String, Object> params) {
		// Read outside the try, so a missing STATUS throws to the caller instead of being logged.
		int statusCode = (Integer) params.get("STATUS");

		try {
			Gson gson = new Gson();
			CsDealSearchResponse csDealSearchResponse = gson.fromJson(response,
					CsDealSearchResponse.class);
			if (statusCode == 0) {
				List<CsOrder> csOrderList = csDealSearchResponse.getOrders();
				// A null order list leaves ORDER unset, while an empty list stores an empty list.
				if (csOrderList != null) {
					List<Order> orderList = new ArrayList<Order>();
					for (CsOrder csOrder : csOrderList) {
						Order order = CommerceDataConverter.convert(csOrder);
						orderList.add(order);
					}
					params.put("ORDER", orderList);
				}

				// PARA_START_INDEX is the same START_INDEX key buildRequestBody reads, so the
				// caller's map now carries the server's index for requesting the next page.
				params.put(PARA_START_INDEX, csDealSearchResponse.getStartIndex());
				params.put(PARA_HAS_MORE, csDealSearchResponse.getHasMore());
			} else {
				String message = (String) params
						.get("STATUS_MESSAGE");
				// A message already in the map wins. Otherwise one is built from the reply:
				// message "fail" with code 7 gives "fail[7]", and a null message gives "null[7]".
				if (message != null) {
					params.put("STATUS_MESSAGE", message);
				} else {
					int errorCode = csDealSearchResponse.getErrorCode();
					params.put(
							"STATUS_MESSAGE",
							csDealSearchResponse.getErrorMessage() + "["
									+ errorCode + "]");
				}
			}
		} catch (Exception e) {
			// Parse or conversion failures are logged, and the map is returned with whatever was
			// filled before the failure.
			ErrorLogger.log(e);
		}

		return params;
	}

	@Override
	String buildRequestBody(Map<String, Object> parameters) {
		CsDealSearchRequest dealSearchRequest = new CsDealSearchRequest();
		Long userId = (Long) parameters.get("USER_ID");
		int DeliverId = (Integer) parameters.get("DELIVER_USER_ID");
		int startIndex = (Integer) parameters.get("START_INDEX");
		int pageSize = (Integer) parameters.get("PAGE_SIZE");
		Byte status = (Byte) parameters.get("ORDER_STATUS");
		Double latitude = (Double) parameters.get("LATITUDE");
		Double longitude = (Double) parameters.get("LONGITUDE");
		Boolean isNewer = (Boolean) parameters.get("IS_NEWER");
		// Passed to setOrderTypes as is, so an absent entry sends null.
		ArrayList OrderType = (ArrayList) parameters.get("PARA_ORDER_TYPES");

		dealSearchRequest.setUserId(userId);
		dealSearchRequest.setDeliverId(DeliverId);
		dealSearchRequest.setStartIndex(startIndex);
		dealSearchRequest.setPageSize(pageSize);
		dealSearchRequest.setOrderStatus(status);
		dealSearchRequest.setLatitude(latitude);
		dealSearchRequest.setLongitude(longitude);
		dealSearchRequest.setIsNewer(isNewer);
		dealSearchRequest.setOrderTypes(OrderType);

		Gson gson = new Gson();
		return gson.toJson(dealSearchRequest, CsDealSearchRequest.class);
	}

	public static RequestClient getInstance() {
		if (instance == null) {
			instance = new RequestClient();
		}
		return instance;
	}

	private RequestClient() {
	}

	private static final String PARA_START_INDEX = "START_INDEX";
	private static final String PARA_HAS_MORE = "HAS_MORE";
}
