/*
 * Fetches one page of the rewards a deliverer earned by inviting others and converts each into a
 * DeliverInviteReward, including the invited deliverer's id and name. The request carries the
 * deliverer id, page size and start index. On status 0 the list, the more-pages flag and the start
 * index go into outputData; otherwise the server's error text does. getInstance returns one lazily
 * created instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverInviteReward;
import com.fennetor.protocol.CsDeliverInviteRewardRequest;
import com.fennetor.protocol.CsDeliverInviteRewardResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.commerce.DeliverInviteReward;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliverInviteRewardListAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.DeliverInviteRewardList;
	private static DeliverInviteRewardListAction instance = null;
	
	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		CsDeliverInviteRewardRequest req = new CsDeliverInviteRewardRequest();
		// DELIVER_USER_ID must be present, because unboxing it into an int throws on null. The
		// page size and start index may be null.
		int deliverId = (Integer) inputData.get("DELIVER_USER_ID");
		Integer pageSize = (Integer) inputData.get("PAGE_SIZE");
		Integer startIndex = (Integer) inputData.get("START_INDEX");
		req.setDeliverId(deliverId);
		req.setStartIndex(startIndex);
		req.setPageSize(pageSize);
		
		return new Gson().toJson(req, CsDeliverInviteRewardRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {
		
	    int responseStatus = (Integer) outputData.get("STATUS");
		try {
			CsDeliverInviteRewardResponse res = new Gson().fromJson(response, CsDeliverInviteRewardResponse.class);
			if(responseStatus == 0){
				// The list is stored under INVITE_REWARD even when the reply has no rewards, so a
				// success always leaves a list there, possibly empty.
				List<DeliverInviteReward> rewardsData = new ArrayList<DeliverInviteReward>();
				List<CsDeliverInviteReward> rewards = res.getRewards();
				if(rewards!=null){
					for(CsDeliverInviteReward reward : rewards){
						DeliverInviteReward drr = new DeliverInviteReward();
						drr.setCreateTime2(reward.getCreateTime2());
						drr.setInvitedDeliverId(reward.getInvitedDeliverId());
						drr.setInvitedDeliverName(reward.getInvitedDeliverName());
						drr.setId(reward.getId());
						drr.setReward(reward.getReward());
						drr.setOrderId(reward.getOrderId());
						drr.setDesc(reward.getDesc());
						rewardsData.add(drr);
					}
				}
				outputData.put("INVITE_REWARD", rewardsData);
				// HAS_MORE is copied only when the reply includes it, so a value already in
				// outputData can remain. START_INDEX is always replaced, with null if absent.
				if(res.getHasMore()!=null){
					outputData.put("HAS_MORE", res.getHasMore());
				}
				outputData.put("START_INDEX", res.getStartIndex());
			}else{
				outputData.put("STATUS_MESSAGE", res.getErrorMessage());
			}
		} catch (Exception e) {
			// A failure while parsing or copying is logged, and the partly filled map is still
			// returned.
			ErrorLogger.log(e);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}
	public static DeliverInviteRewardListAction getInstance(){
		if(instance == null){
			instance = new DeliverInviteRewardListAction();
		}
		return instance;
	}
	
	private DeliverInviteRewardListAction(){
		
	}

}
