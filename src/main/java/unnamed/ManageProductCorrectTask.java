/*
 * Sends an add or update of a product-correct record, converted from the ProductCorrect held under
 * PRODUCT_CORRECT. On a non-zero STATUS it stores the server's error message; on success nothing
 * is written to params.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsManageProductCorrectRequest;
import com.fennetor.protocol.CsManageProductCorrectResponse;
import com.fennetor.protocol.CsRequest;
import com.welrotra.datatype.ProductCorrect;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.Map;

public class ManageProductCorrectTask extends BaseRequestSender {

	private static final CsRequest.ActionType actionType = CsRequest.ActionType.ManageProductCorrect;

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsManageProductCorrectRequest req = new CsManageProductCorrectRequest();
		ProductCorrect pc = (ProductCorrect) params
				.get("PRODUCT_CORRECT");
		// PARA_OPERATION must be present. 1 selects Add and 2 selects Update, while any other
		// value leaves the operation unset in the request.
		int operation = (Integer) params.get("PARA_OPERATION");
		if (operation == 1) {
			req.setOperation(CsManageProductCorrectRequest.Operation.Add);
		} else if (operation == 2) {
			req.setOperation(CsManageProductCorrectRequest.Operation.Update);
		}
		// The domain object is converted into its protocol form before serialising.
		req.setProductCorrect(CommerceDataConverter.convert(pc));
		Gson gson = new Gson();
		return gson.toJson(req, CsManageProductCorrectRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> params) {
		int statusCode = (Integer) params.get("STATUS");
		try {
			Gson gson = new Gson();
			CsManageProductCorrectResponse resp = gson.fromJson(response,
					CsManageProductCorrectResponse.class);
			// Only the failure path uses the reply. The message is suffixed with the error code in
			// brackets, such as "msg[3]".
			if (statusCode != 0) {
				int errCode = resp.getErrorCode();
				params.put("STATUS_MESSAGE",
						resp.getErrorMessage() + "[" + errCode + "]");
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

	public static ManageProductCorrectTask getInstance() {
		if (instance == null) {
			instance = new ManageProductCorrectTask();
		}
		return instance;
	}

	private static ManageProductCorrectTask instance = null;

	private ManageProductCorrectTask() {
	}
}
