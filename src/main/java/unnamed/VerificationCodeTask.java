/*
 * Requests a verification code for the phone number under PHONE_NUMBER. The request also says
 * which app is asking, how the code is to be sent and, optionally, a verify type. The reply is not
 * read: handleResponse returns params unchanged.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsRequestVerificationCodeRequest;

import java.util.Map;

public class VerificationCodeTask extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.RequestVerificationCode;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsRequestVerificationCodeRequest req = new CsRequestVerificationCodeRequest();
		req.setPhoneNumber((String) params.get("PHONE_NUMBER"));
		// APP must be present as a Byte. 1, 2 and 3 select Customer, Deliver and Merchant, and any
		// other value leaves the app unset.
		byte app = (Byte) params.get("APP");
		if (app == 1) {
			req.setApp(CsRequestVerificationCodeRequest.App.Customer);
		} else if (app == 2) {
			req.setApp(CsRequestVerificationCodeRequest.App.Deliver);
		} else if (app == 3) {
			req.setApp(CsRequestVerificationCodeRequest.App.Merchant);
		}
		// VERIFY_WAY is optional: 1 selects SMS, 2 selects Voice, and other values leave it unset.
		// TYPE, when present, must already be a VerifyType value.
		if (params.get("VERIFY_WAY") != null) {
			Byte verifyWay = (Byte) params.get("VERIFY_WAY");

			if (verifyWay == 1) {
				req.setVerifyWay(CsRequestVerificationCodeRequest.VerifyWay.SMS);
			} else if (verifyWay == 2) {
				req.setVerifyWay(CsRequestVerificationCodeRequest.VerifyWay.Voice);
			}

		}
		if(params.get("TYPE") != null){
			req.setType((CsRequestVerificationCodeRequest.VerifyType)params.get("TYPE"));
		}
		Gson gson = new Gson();
		return gson.toJson(req, CsRequestVerificationCodeRequest.class);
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

	public static VerificationCodeTask getInstance() {
		if (instance == null) {
			instance = new VerificationCodeTask();
		}
		return instance;
	}

	private static VerificationCodeTask instance = null;

	private VerificationCodeTask() {
	}
}
