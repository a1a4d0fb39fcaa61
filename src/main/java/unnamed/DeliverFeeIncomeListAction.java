/*
 * Fetches one page of a deliverer's delivery fee income records and converts each into a
 * DeliverFeeIncome. The deliverer id, page size and start index go into the request. On status 0
 * the converted list, the more-pages flag and the reply's start index return through outputData;
 * otherwise the error text does. The single instance comes from getInstance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverFeeIncome;
import com.fennetor.protocol.CsDeliverFeeIncomeRequest;
import com.fennetor.protocol.CsDeliverFeeIncomeResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.commerce.DeliverFeeIncome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliverFeeIncomeListAction extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.DeliverFeeIncomeList;
	private static DeliverFeeIncomeListAction instance = null;
	
	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		CsDeliverFeeIncomeRequest req = new CsDeliverFeeIncomeRequest();
		// DELIVER_USER_ID is required, because unboxing it into an int throws on null. The page
		// size and start index may stay null.
		int deliverId = (Integer) inputData.get("DELIVER_USER_ID");
		Integer pageSize = (Integer) inputData.get("PAGE_SIZE");
		Integer startIndex = (Integer) inputData.get("START_INDEX");
		req.setDeliverId(deliverId);
		req.setStartIndex(startIndex);
		req.setPageSize(pageSize);
		
		return new Gson().toJson(req, CsDeliverFeeIncomeRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {
		
	    int responseStatus = (Integer) outputData.get("STATUS");
		try {
			CsDeliverFeeIncomeResponse res = new Gson().fromJson(response, CsDeliverFeeIncomeResponse.class);
			if(responseStatus == 0){
				// The list is stored even when the reply has no incomes, so success always yields
				// a list under REWARD_INCOME, possibly empty. DeliverRewardIncomeListAction writes
				// to the same key.
				List<DeliverFeeIncome> incomesData = new ArrayList<DeliverFeeIncome>();
				List<CsDeliverFeeIncome> incomes = res.getIncomes();
				if(incomes!=null){
					for(CsDeliverFeeIncome income : incomes){
						DeliverFeeIncome dincome = new DeliverFeeIncome();
						dincome.setCreateTime2(income.getCreateTime2());
						dincome.setDeliverId(income.getDeliverId());
						dincome.setId(income.getId());
						dincome.setIncome(income.getIncome());
						dincome.setOrderId(income.getOrderId());
						dincome.setType(income.getType());
						incomesData.add(dincome);
					}
				}
				outputData.put("REWARD_INCOME", incomesData);
				// HAS_MORE is written only when the reply carries it, so any earlier value in
				// outputData stays. START_INDEX is always overwritten, even with null.
				if(res.getHasMore()!=null){
					outputData.put("HAS_MORE", res.getHasMore());
				}
				outputData.put("START_INDEX", res.getStartIndex());
			}else{
				outputData.put("STATUS_MESSAGE", res.getErrorMessage());
			}
		} catch (Exception e) {
			// A parse or copy failure is logged, and the map returns with whatever was added
			// before it.
			ErrorLogger.log(e);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}
	public static DeliverFeeIncomeListAction getInstance(){
		if(instance == null){
			instance = new DeliverFeeIncomeListAction();
		}
		return instance;
	}
	
	private DeliverFeeIncomeListAction(){
		
	}

}
