/*
 * Builds a paged withdraw-list request for one deliver user as JSON and turns the JSON reply into
 * a list of DeliverWithdraw objects. buildRequestBody reads its inputs from the shared params map,
 * and handleResponse reads STATUS from that same map and writes its results back into it, so the
 * map carries both inputs and outputs. One lazily created instance is handed out by getInstance.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverWithdraw;
import com.fennetor.protocol.CsDeliverWithdrawRequest;
import com.fennetor.protocol.CsDeliverWithdrawResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.commerce.DeliverWithdraw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliverWithdrawListTask extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.DeliverWithdrawList;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsDeliverWithdrawRequest req = new CsDeliverWithdrawRequest();
		// DELIVER_USER_ID is unboxed into an int, so it must be present; PAGE_SIZE and START_INDEX
		// stay boxed and may go into the request as null.
		int deliverId = (Integer) params.get("DELIVER_USER_ID");
		Integer pageSize = (Integer) params.get("PAGE_SIZE");
		Integer startIndex = (Integer) params.get("START_INDEX");
		req.setDeliverId(deliverId);
		req.setStartIndex(startIndex);
		req.setPageSize(pageSize);
		Gson gson = new Gson();
		return gson.toJson(req, CsDeliverWithdrawRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> params) {
		// STATUS must already be an Integer in params; this unboxing sits outside the try, so a
		// missing value throws instead of being logged.
		int statusCode = (Integer) params.get("STATUS");
		try {
			Gson gson = new Gson();
			CsDeliverWithdrawResponse resp = gson.fromJson(response,
					CsDeliverWithdrawResponse.class);
			if (statusCode == 0) {
				List<DeliverWithdraw> list = new ArrayList<DeliverWithdraw>();
				List<CsDeliverWithdraw> withdraws = resp.getWithdraws();
				if(withdraws != null){
					// Each protocol record is copied field by field into a new DeliverWithdraw; a
					// null withdraws list leaves the result list empty.
					for (CsDeliverWithdraw withdraw : withdraws) {
						DeliverWithdraw item = new DeliverWithdraw();
						item.setCreateTime2(withdraw.getCreateTime2());
						item.setEndTime2(withdraw.getEndTime2());
						item.setDeliverId(withdraw.getDeliverId());
						item.setId(withdraw.getId());
						item.setMoney(withdraw.getMoney());
						item.setStatus(withdraw.getStatus());
						item.setType(withdraw.getType());
						item.setInitialProcessTime(withdraw.getInitialProcessTime());
						item.setFailReason(withdraw.getFailReason());
						item.setFailTip(withdraw.getFailTip());
						item.setLinkUrl(withdraw.getLinkUrl());
						item.setIsSupportWithdrawToQuick(withdraw.getIsSupportWithdrawToQuick());
						item.setQuickWithdrawServiceFee(withdraw.getQuickWithdrawServiceFee());
						list.add(item);
					}
				}				
				// WITHDRAW is written on every status-0 reply, even when empty; START_INDEX is
				// overwritten with the reply's value so the next page request can continue from
				// it.
				params.put("WITHDRAW", list);
				if (resp.getHasMore() != null) {
					params.put("HAS_MORE", resp.getHasMore());
				}
				params.put("START_INDEX", resp.getStartIndex());
			} else {
				// On a non-zero status only the message is stored, without the error code.
				params.put("STATUS_MESSAGE", resp.getErrorMessage());
			}
		} catch (Exception e) {
			// A parse or mapping failure is logged, and params is returned holding whatever had
			// already been put into it.
			ErrorLogger.log(e);
		}
		return params;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	public static DeliverWithdrawListTask getInstance() {
		if (instance == null) {
			instance = new DeliverWithdrawListTask();
		}
		return instance;
	}

	private static DeliverWithdrawListTask instance = null;

	private DeliverWithdrawListTask() {
	}

}
