/*
 * Fetches one page of a deliverer's outcome records and converts each into a DeliverOutcome,
 * including its comment. The request carries the deliverer id, page size and start index. On
 * status 0 the converted list, the more-pages flag and the start index go back through outputData;
 * otherwise the server's error text does. getInstance supplies one shared, lazily created
 * instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverOutcome;
import com.fennetor.protocol.CsDeliverOutcomeRequest;
import com.fennetor.protocol.CsDeliverOutcomeResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.commerce.DeliverOutcome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliverOutcomeListAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.DeliverOutcomeList;
	private static DeliverOutcomeListAction instance = null;
	
	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		CsDeliverOutcomeRequest req = new CsDeliverOutcomeRequest();
		// The deliverer id is required, because unboxing it into an int throws on null. The page
		// size and start index pass through even when null.
		int deliverId = (Integer) inputData.get("DELIVER_USER_ID");
		Integer pageSize = (Integer) inputData.get("PAGE_SIZE");
		Integer startIndex = (Integer) inputData.get("START_INDEX");
		req.setDeliverId(deliverId);
		req.setStartIndex(startIndex);
		req.setPageSize(pageSize);
		
		return new Gson().toJson(req, CsDeliverOutcomeRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {
		
	    int responseStatus = (Integer) outputData.get("STATUS");
		try {
			CsDeliverOutcomeResponse res = new Gson().fromJson(response, CsDeliverOutcomeResponse.class);
			if(responseStatus == 0){
				// OUTCOME is always set on success, to an empty list when the reply has no
				// outcomes.
				List<DeliverOutcome> outcomeList = new ArrayList<DeliverOutcome>();
				List<CsDeliverOutcome> outcomes = res.getOutcomes();
				if(outcomes!=null){
					for(CsDeliverOutcome outcome : outcomes){
						DeliverOutcome doutcome = new DeliverOutcome();
						doutcome.setCreateTime2(outcome.getCreateTime2());
						doutcome.setDeliverId(outcome.getDeliverId());
						doutcome.setId(outcome.getId());
						doutcome.setOutcome(outcome.getOutcome());
						doutcome.setOrderId(outcome.getOrderId());
						doutcome.setComment(outcome.getComment());
						outcomeList.add(doutcome);
					}
				}
				outputData.put("OUTCOME", outcomeList);
				// HAS_MORE is copied only when present, so an existing value stays otherwise.
				// START_INDEX is always written, even as null.
				if(res.getHasMore()!=null){
					outputData.put("HAS_MORE", res.getHasMore());
				}
				outputData.put("START_INDEX", res.getStartIndex());
			}else{
				outputData.put("STATUS_MESSAGE", res.getErrorMessage());
			}
		} catch (Exception e) {
			// A failure while parsing or copying is logged, and the map returns with the entries
			// added so far.
			ErrorLogger.log(e);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}
	public static DeliverOutcomeListAction getInstance(){
		if(instance == null){
			instance = new DeliverOutcomeListAction();
		}
		return instance;
	}
	
	private DeliverOutcomeListAction(){
		
	}

}
