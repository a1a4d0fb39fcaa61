/*
 * Sends requests to ApiConfig.cmbcHost instead of the configured server host; everything else
 * comes from BaseRequest.
 */
package unnamed;

import com.fennetor.net.LQRequestAction;

public class DirectHostRequest extends BaseRequest {
    public DirectHostRequest(LQRequestAction action) {
        super(action);
    }

    @Override
    protected void requestDefault(Object requestParams) {
        sendRequest(requestParams, ApiConfig.cmbcHost);
    }
}
