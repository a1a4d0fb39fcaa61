/*
 * Sends any action with request and response classes chosen by the caller. The object under
 * requestObj is serialized as requestClass, and the reply is parsed into responseClass and stored
 * under PARA_RESPONSE. Unlike the singleton actions, each instance is built through the
 * constructor with its own action type.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsRequest;

import java.util.Map;

public class GenericApiAction extends BaseRequestSender {

	private CsRequest.ActionType actionType;
	private Class<?> requestClass;
	private Class<?> responseClass;

	public GenericApiAction(CsRequest.ActionType type, Class<?> req, Class<?> res) {
		actionType = type;
		requestClass = req;
		responseClass = res;
	}

	@Override
	String buildRequestBody(Map<String, Object> inputData) {
		Object obj = inputData.get("requestObj");
		return new Gson().toJson(obj, requestClass);
	}

	@Override
	Map<String, Object> handleResponse(String response,
			Map<String, Object> outputData) {

		int responseStatus = (Integer) outputData.get("STATUS");
		// Statuses 0 and 1 are parsed the same way, and any other status leaves outputData
		// unchanged. Gson errors are not caught here and reach the caller.
		if (responseStatus == 0) {
			Object responseObj = new Gson().fromJson(response, responseClass);
			outputData.put("PARA_RESPONSE", responseObj);
		} else if (responseStatus == 1) {
			Object responseObj = new Gson().fromJson(response, responseClass);
			outputData.put("PARA_RESPONSE", responseObj);
		}
		return outputData;
	}

	@Override
	CsRequest.ActionType getActionType() {
		return this.actionType;
	}

}
