/*
 * Asks to withdraw a deliverer's balance, sending only the optional fields present in inputData:
 * the deliverer id, the type, the try-first flag and the account type from TIXIAN_TYPE. The
 * reply's error text becomes STATUS_MESSAGE whatever the status. Success also stores tipMessage
 * and showNotice. getInstance lazily creates one shared instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverWithdrawMoneyRequest;
import com.fennetor.protocol.CsDeliverWithdrawMoneyResponse;
import com.fennetor.protocol.CsRequest;

import java.util.Map;

public class DeliverWithdrawMoneyAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.DeliverWithdrawMoney;
	private static DeliverWithdrawMoneyAction instance = null;

	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		CsDeliverWithdrawMoneyRequest req = new CsDeliverWithdrawMoneyRequest();
		// Each key is checked for null before its cast, so absent keys leave the request defaults.
		// TYPE and TIXIAN_TYPE must hold Byte values, not Integer, or the cast throws.
		if (inputData.get("DELIVER_USER_ID") != null) {
			req.setDeliverId((Integer) inputData
					.get("DELIVER_USER_ID"));
		}
		if(inputData.get("TYPE")!=null){
			req.setType((Byte) inputData
					.get("TYPE"));
		}
		if(inputData.get("PARA_IS_TRY")!=null){
			req.setIsTryFirst((Boolean) inputData
					.get("PARA_IS_TRY"));
		}
				if(inputData.get("TIXIAN_TYPE")!=null){
					req.setAccountType((Byte) inputData
							.get("TIXIAN_TYPE"));
				}
		return new Gson().toJson(req, CsDeliverWithdrawMoneyRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {
		int responseStatus = (Integer) outputData.get("STATUS");
		try {
			CsDeliverWithdrawMoneyResponse res = new Gson().fromJson(response,
					CsDeliverWithdrawMoneyResponse.class);
			if (responseStatus == 0) {
				// Status 0 still copies the error message field, so STATUS_MESSAGE can hold server
				// text after a success too.
				outputData.put("STATUS_MESSAGE", res.getErrorMessage());
				outputData.put("tipMessage", res.getTipMessage());
				outputData.put("showNotice", res.getShowLqAccountNotic());
			}else{
				outputData.put("STATUS_MESSAGE", res.getErrorMessage());
			}
		} catch (Exception e) {
			// A parse failure is logged, and outputData returns without the reply's fields.
			ErrorLogger.log(e);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	public static DeliverWithdrawMoneyAction getInstance() {
		if (instance == null) {
			instance = new DeliverWithdrawMoneyAction();
		}
		return instance;
	}

	private DeliverWithdrawMoneyAction() {

	}

}
