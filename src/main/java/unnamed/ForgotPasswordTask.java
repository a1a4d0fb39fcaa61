/*
 * Sends a forgot-password request carrying the phone number found under DELIVER_PHONE as JSON. The
 * reply is never read: handleResponse returns params unchanged.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsForgotPasswordRequest;
import com.fennetor.protocol.CsRequest;

import java.util.Map;

public class ForgotPasswordTask extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.ForgotPassword;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsForgotPasswordRequest req = new CsForgotPasswordRequest();
		// A missing DELIVER_PHONE gives a null phone number in the request rather than an error.
		req.setPhoneNumber((String) params.get("DELIVER_PHONE"));
		Gson gson = new Gson();
		return gson.toJson(req, CsForgotPasswordRequest.class);
	}
	
	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> params) {

		return params;
	}
	
	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	public static ForgotPasswordTask getInstance() {
		if (instance == null) {
			instance = new ForgotPasswordTask();
		}
		return instance;
	}

	private static ForgotPasswordTask instance = null;

	private ForgotPasswordTask() {
	}

}
