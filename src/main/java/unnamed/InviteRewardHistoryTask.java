/*
 * Requests one page of invite-reward history for a deliver user and places the decoded reply into
 * the shared params map. The request fields come from START_INDEX, PAGE_SIZE and DELIVER_USER_ID.
 * On STATUS 0 the reward list, the has-more flag and the next start index go back into params; on
 * any other status an error message goes back.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsGetInviteRewardHistoryRequest;
import com.fennetor.protocol.CsGetInviteRewardHistoryResponse;
import com.fennetor.protocol.CsRequest;

import java.util.Map;

public class InviteRewardHistoryTask extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.GetInviteRewardHistory;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsGetInviteRewardHistoryRequest req = new CsGetInviteRewardHistoryRequest();
		Integer startIndex = (Integer) params.get("START_INDEX");
		Integer pageSize = (Integer) params.get("PAGE_SIZE");
		// All three values stay boxed, so any of them may be absent and is passed into the request
		// as null.
		Integer deliverUserId = (Integer) params.get("DELIVER_USER_ID");
		req.setDeliverId(deliverUserId);
		req.setPageSize(pageSize);
		req.setStartIndex(startIndex);
		Gson gson = new Gson();
		return gson.toJson(req, CsGetInviteRewardHistoryRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> params) {
		int statusCode = (Integer) params.get("STATUS");
		try {
			Gson gson = new Gson();
			CsGetInviteRewardHistoryResponse resp = gson.fromJson(response,
					CsGetInviteRewardHistoryResponse.class);
			if (statusCode == 0) {
				// The reward list is stored as returned, without conversion, under DELIVER_USERS.
				params.put("DELIVER_USERS", resp.getInviteRewards());
				if (resp.getHasMore() != null) {
					params.put("HAS_MORE", resp.getHasMore());
				}
				params.put("START_INDEX", resp.getStartIndex());
			} else {
				int errCode = resp.getErrorCode();
				// The error code is appended in brackets, so message "x" with code 7 becomes
				// "x[7]".
				params.put("STATUS_MESSAGE", resp.getErrorMessage() + "["
						+ errCode + "]");
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return params;
	}

	public static InviteRewardHistoryTask getInstance() {
		if (instance == null) {
			instance = new InviteRewardHistoryTask();
		}
		return instance;
	}

	private static InviteRewardHistoryTask instance = null;

	private InviteRewardHistoryTask() {
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

}
