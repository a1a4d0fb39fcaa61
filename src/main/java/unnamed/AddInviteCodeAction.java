/*
 * Sends a deliverer id and an invite code. On success it returns the updated deliverer, converted
 * by UserDataConverter, under DELIVER_USER. A non-zero status instead yields the server's error
 * text under STATUS_MESSAGE. getInstance creates one instance on first use and reuses it.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsAddInviteCodeRequest;
import com.fennetor.protocol.CsAddInviteCodeResponse;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.converter.UserDataConverter;

import java.util.Map;

public class AddInviteCodeAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.AddInviteCode;
	private static AddInviteCodeAction instance = null;

	public static AddInviteCodeAction getInstance() {
		if (instance == null) {
			instance = new AddInviteCodeAction();
		}
		return instance;
	}

	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		
		// Both values pass through as found, so absent keys become null fields, which Gson by
		// default leaves out of the JSON.
		Integer deliverUserId = (Integer) inputData
				.get("DELIVER_USER_ID");
		String inviteCode = (String) inputData
				.get("PARA_INVITE_CODE");
		CsAddInviteCodeRequest request = new CsAddInviteCodeRequest();
		request.setDeliverId(deliverUserId);
		request.setInviteCode(inviteCode);

		return new Gson().toJson(request, CsAddInviteCodeRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {

		int responseStatus = (Integer) outputData.get("STATUS");

		try {
			CsAddInviteCodeResponse res = new Gson().fromJson(response,
					CsAddInviteCodeResponse.class);

			if (responseStatus == 0) {
				CsDeliverUser csDeliverUser = res.getDeliverUser();
				// A success reply without a deliverer adds nothing, so DELIVER_USER is not
				// guaranteed on status 0.
				if (csDeliverUser != null) {
					outputData.put("DELIVER_USER",
							UserDataConverter.convert(csDeliverUser));
				}
			}else{
				outputData.put("STATUS_MESSAGE", res.getErrorMessage());
			}
		} catch (Exception e) {
			// A failure while parsing or converting is logged, and the map is returned as filled
			// so far.
			ErrorLogger.log(e);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	
}
