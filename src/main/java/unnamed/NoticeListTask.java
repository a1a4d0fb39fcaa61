/*
 * Fetches one page of notices of a given type and converts each returned notice through
 * CommerceDataConverter into the NOTICE entry of the shared params map. START_INDEX and PAGE_SIZE
 * must be present because they are unboxed to int, while the notification type is a Byte and may
 * be null. On STATUS 0 the page position and has-more flag come back into params; otherwise an
 * error message with its code comes back.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsGetNoticeListRequest;
import com.fennetor.protocol.CsGetNoticeListResponse;
import com.fennetor.protocol.CsNotice;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeListTask extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.GetNoticeList;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsGetNoticeListRequest req = new CsGetNoticeListRequest();
		int startIndex = (Integer) params.get("START_INDEX");
		int pageSize = (Integer) params.get("PAGE_SIZE");
		Byte notificationType = (Byte) params.get("PARA_NOTIFICATION_TYPE");
		req.setStartIndex(startIndex);
		req.setPageSize(pageSize);
		req.setType(notificationType);
		Gson gson = new Gson();
		return gson.toJson(req, CsGetNoticeListRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> params) {
		int statusCode = (Integer) params.get("STATUS");
		try {
			Gson gson = new Gson();
			CsGetNoticeListResponse resp = gson.fromJson(response,
					CsGetNoticeListResponse.class);
			if (statusCode == 0) {
				List<Object> list = new ArrayList<Object>();
				List<CsNotice> notices = resp.getNotices();
				// NOTICE is written only when the reply has a notice list, so a caller may find no
				// entry at all rather than an empty list.
				if(notices != null){
					for (CsNotice notice : notices) {
						list.add(CommerceDataConverter.convert(notice));
					}
					params.put("NOTICE", list);
				}							
				params.put("START_INDEX", resp.getStartIndex());
				// HAS_MORE is stored without a null check, so it may hold null.
				params.put("HAS_MORE", resp.getHasMore());
			} else {
				int errCode = resp.getErrorCode();
				params.put("STATUS_MESSAGE", resp.getErrorMessage() + "["
						+ errCode + "]");
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return params;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}
	
	public static NoticeListTask getInstance() {
		if (instance == null) {
			instance = new NoticeListTask();
		}
		return instance;
	}

	private static NoticeListTask instance = null;

	private NoticeListTask() {
	}

}
