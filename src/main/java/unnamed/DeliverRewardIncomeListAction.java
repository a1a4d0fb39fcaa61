/*
 * Fetches one page of a deliverer's reward income records and converts each into a
 * DeliverRewardIncome with its description and type. The request carries the deliverer id, page
 * size and start index. On status 0 the list, the more-pages flag and the start index return
 * through outputData; otherwise the server's error text does. getInstance returns one lazily
 * created instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverRewardIncome;
import com.fennetor.protocol.CsDeliverRewardIncomeRequest;
import com.fennetor.protocol.CsDeliverRewardIncomeResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.commerce.DeliverRewardIncome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliverRewardIncomeListAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.DeliverRewardIncomeList;
	private static DeliverRewardIncomeListAction instance = null;
	
	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		CsDeliverRewardIncomeRequest req = new CsDeliverRewardIncomeRequest();
		// DELIVER_USER_ID must be present, because unboxing it into an int throws on null. The
		// page size and start index may be null.
		int deliverId = (Integer) inputData.get("DELIVER_USER_ID");
		Integer pageSize = (Integer) inputData.get("PAGE_SIZE");
		Integer startIndex = (Integer) inputData.get("START_INDEX");
		req.setDeliverId(deliverId);
		req.setStartIndex(startIndex);
		req.setPageSize(pageSize);
		
		return new Gson().toJson(req, CsDeliverRewardIncomeRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {
		
	    int responseStatus = (Integer) outputData.get("STATUS");
		try {
			CsDeliverRewardIncomeResponse res = new Gson().fromJson(response, CsDeliverRewardIncomeResponse.class);
			if(responseStatus == 0){
				// The list is stored even when the reply has no incomes, under REWARD_INCOME, the
				// same key DeliverFeeIncomeListAction fills.
				List<DeliverRewardIncome> rewardsData = new ArrayList<DeliverRewardIncome>();
				List<CsDeliverRewardIncome> rewards = res.getIncomes();
				if(rewards!=null){
					for(CsDeliverRewardIncome reward : rewards){
						DeliverRewardIncome drr = new DeliverRewardIncome();
						drr.setCreateTime2(reward.getCreateTime2());
						drr.setDeliverId(reward.getDeliverId());
						drr.setDescription(reward.getDescription());
						drr.setId(reward.getId());
						drr.setIncome(reward.getIncome());
						drr.setOrderId(reward.getOrderId());
						drr.setType(reward.getType());
						rewardsData.add(drr);
					}
				}
				outputData.put("REWARD_INCOME", rewardsData);
				// HAS_MORE is written only when the reply carries it, while START_INDEX is always
				// overwritten, with null if the reply lacks it.
				if(res.getHasMore()!=null){
					outputData.put("HAS_MORE", res.getHasMore());
				}
				outputData.put("START_INDEX", res.getStartIndex());
			}else{
				outputData.put("STATUS_MESSAGE", res.getErrorMessage());
			}
		} catch (Exception e) {
			// A failure while parsing or copying is logged, and the map returns with whatever was
			// added before it.
			ErrorLogger.log(e);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}
	public static DeliverRewardIncomeListAction getInstance(){
		if(instance == null){
			instance = new DeliverRewardIncomeListAction();
		}
		return instance;
	}
	
	private DeliverRewardIncomeListAction(){
		
	}

}
