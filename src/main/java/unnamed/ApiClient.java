/*
 * Sends a delivery user's GPS fix to the server as a SendLocation request and reads back the
 * paidan id list. buildRequestBody turns the parameter map into JSON. handleResponse expects the
 * same kind of map to hold an Integer under STATUS and writes its results back into that map.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsSendLocationRequest;
import com.fennetor.protocol.CsSendLocationResponse;

import java.util.Map;

public class ApiClient extends BaseRequestSender {
	private static final CsRequest.ActionType actionType = CsRequest.ActionType.SendLocation;
	private static ApiClient instance = null;

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	@Override
	Map<String, Object> handleResponse(String response, Map<String, Object> params) {
		// Read outside the try, so a missing STATUS entry throws NullPointerException on unboxing
		// and reaches the caller instead of being logged.
		int statusCode = (Integer) params.get("STATUS");

		try {
			Gson gson = new Gson();
			CsSendLocationResponse csSendLocationResponse = gson.fromJson(
					response, CsSendLocationResponse.class);
			// Status 0 stores the id list. Any other code copies the server's error text into
			// STATUS_MESSAGE instead.
			if (statusCode == 0) {
				params.put(PARA_PAI_DAN_ID_LIST, csSendLocationResponse.getPaidanIds());
			} else {
				params.put("STATUS_MESSAGE",
						csSendLocationResponse.getErrorMessage());
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		return params;
	}

	@Override
	String buildRequestBody(Map<String, Object> parameters) {
		CsSendLocationRequest csSendLocationRequest = new CsSendLocationRequest();
		Integer deliverId = (Integer) parameters
				.get("DELIVER_USER_ID");
		Double latitude = (Double) parameters.get("LATITUDE");
		Double longitude = (Double) parameters.get("LONGITUDE");
		Float magneticHeading = (Float) parameters
				.get("PARA_GPS_MAGNETIC_HEADING");
		Long time = (Long) parameters.get("GPS_TIME");
		csSendLocationRequest.setDeliverId(deliverId);
		csSendLocationRequest.setLatitude(latitude);
		csSendLocationRequest.setLongitude(longitude);
		csSendLocationRequest.setTime(time);
		// A missing heading is sent as 0.0. The other fields pass through as null if absent.
		csSendLocationRequest.setMagneticHeading(magneticHeading == null ? 0.0
				: (double) magneticHeading);

		Gson gson = new Gson();
		return gson.toJson(csSendLocationRequest, CsSendLocationRequest.class);
	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	private ApiClient() {
	}

	private static final String PARA_PAI_DAN_ID_LIST = "PAI_DAN_ID_LIST";
}
