/*
 * Sends a delivery user's password change as an UpdateDeliverPassword request, carrying the
 * deliver id and the old and new passwords from the parameter map. The reply is parsed only for
 * its error text, which is stored as STATUS_MESSAGE when STATUS is non-zero; success adds nothing
 * to the map. There is no shared instance: createInstance builds a new sender on every call.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsUpdateDeliverPasswordRequest;
import com.fennetor.protocol.CsUpdateDeliverPasswordResponse;

import java.util.Map;

public class UpdateDeliverPasswordHandler extends BaseRequestSender {
	private static final CsRequest.ActionType actionType = CsRequest.ActionType.UpdateDeliverPassword;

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
			CsUpdateDeliverPasswordResponse csUpdateDeliverPasswordResponse = gson.fromJson(response,
                    CsUpdateDeliverPasswordResponse.class);
			if (statusCode != 0) {
				params.put("STATUS_MESSAGE",
						csUpdateDeliverPasswordResponse.getErrorMessage());
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		return params;
	}

	@Override
	String buildRequestBody(Map<String, Object> parameters) {
		CsUpdateDeliverPasswordRequest updateDeliverPasswordRequest = new CsUpdateDeliverPasswordRequest();
		// Values are cast without checks. A wrong type throws ClassCastException, and an absent
		// entry is sent as null.
		updateDeliverPasswordRequest.setDeliverId((Integer) parameters.get("DELIVER_USER_ID"));
		updateDeliverPasswordRequest.setNewPassword((String) parameters.get("DELIVER_NEW_PASSWORD"));
		updateDeliverPasswordRequest.setOldPassword((String) parameters.get("DELIVER_OLD_PASSWORD"));
		Gson gson = new Gson();
		return gson.toJson(updateDeliverPasswordRequest,
                CsUpdateDeliverPasswordRequest.class);
	}

	/**
	 * Returns a new object each time; PasswordApi.getUpdateDeliverPasswordHandler calls it.
	 */
	public static BaseRequestSender createInstance() {
		return new UpdateDeliverPasswordHandler();
	}

}
