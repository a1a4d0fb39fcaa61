/*
 * Turns a deliverer's account-overview reply into an AccountOverview object for the caller.
 * buildRequestBody serializes an optional deliverer id into the request. handleResponse reads the
 * STATUS already placed in outputData, parses the reply and, on status 0 only, copies each amount
 * across and stores the result under ACCOUNT_OVERVIEW. getInstance hands out one shared instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsAccountOverviewRequest;
import com.fennetor.protocol.CsAccountOverviewResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.commerce.AccountOverview;

import java.util.Map;

public class AccountOverviewAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.AccountOverview;
	private static AccountOverviewAction instance = null;
	
	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		CsAccountOverviewRequest req = new CsAccountOverviewRequest();
		// The id is set only when present, so a missing DELIVER_USER_ID leaves the request field
		// at its default. A value that is not an Integer throws ClassCastException here.
		if (inputData.get("DELIVER_USER_ID") != null) {
			req.setDeliverId((Integer) inputData
					.get("DELIVER_USER_ID"));
		}
		return new Gson().toJson(req, CsAccountOverviewRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {
		// STATUS must already be an Integer in outputData. This read sits outside the try, so a
		// missing value throws instead of being logged.
		int responseStatus = (Integer) outputData.get("STATUS");
		try {
			CsAccountOverviewResponse res = new Gson().fromJson(response, CsAccountOverviewResponse.class);
			// A non-zero status adds nothing, not even an error message, and the map comes back as
			// it went in.
			if(responseStatus == 0){
				AccountOverview overview = new AccountOverview();
				overview.setFeeIncomeOffline(res.getDeliverFeeIncomeOffline());
				overview.setFeeIncomeOnline(res.getDeliverFeeIncomeOnline());
				overview.setOutcome(res.getDeliverOutcome());
				overview.setRemainMoney(res.getDeliverRemainMoney());
				overview.setRewardIncome(res.getDeliverRewardIncome());
				overview.setWithdrawMoney(res.getDeliverWithdrawMoney());
				overview.setInviteReward(res.getDeliverInviteReward());
                overview.setProductCorrectReward(res.getProductCorrectReward());
                overview.setPaidanReward(res.getPaidanReward());
                overview.setRemainOutcome(res.getDeliverRemainOutcome());
                overview.setRemainSalary(res.getDeliverRemainSalary());
                overview.setMoney(res.getMoney());
				outputData.put("ACCOUNT_OVERVIEW", overview);
			}
		} catch (Exception e) {
			// A parse or copy failure is only logged, and outputData returns without
			// ACCOUNT_OVERVIEW.
			ErrorLogger.log(e);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}
	
	public static AccountOverviewAction getInstance(){
		if(instance == null){
			instance = new AccountOverviewAction();
		}
		return instance;
	}
	
	private AccountOverviewAction(){
		
	}

}
