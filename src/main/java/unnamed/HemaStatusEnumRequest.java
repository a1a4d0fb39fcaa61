/*
 * Requests the waybill status enums for one operate type. On a successful response, it saves each
 * enum type's operate enums through StorageManager before the usual dispatch to the listener.
 */
package unnamed;

import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsGetHemaWaybillStatusEnumRequest;
import com.fennetor.protocol.hema.CsGetHemaWaybillStatusEnumResponse;
import com.fennetor.protocol.hema.CsWaybillStatusEnum;

import java.util.List;

public class HemaStatusEnumRequest extends BaseRequest {
    public HemaStatusEnumRequest(LQRequestAction action) {
        super(action);
    }

    @Override
    protected void dispatchResult(Object tag, Object arg) {
        // Saving runs even when no listener is registered. Any exception while saving, including a
        // null enum list, is logged, so the listener is still notified.
        try {
            if (tag != null && tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                if (response.isSuccess()) {
                    CsGetHemaWaybillStatusEnumResponse statusEnum = (CsGetHemaWaybillStatusEnumResponse) response.getResult();
                    if (statusEnum != null) {
                        List<CsWaybillStatusEnum> enums = statusEnum.getEnums();
                        for (CsWaybillStatusEnum statusEnum1 : enums) {
                            StorageManager.saveHemaWaybillStatus(statusEnum1.getType(), statusEnum1.getOperateEnums());
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        super.dispatchResult(tag, arg);
    }

    public void fetchStatusEnums(Byte operateType) {
        CsGetHemaWaybillStatusEnumRequest request = new CsGetHemaWaybillStatusEnumRequest();
        request.setOperateType(operateType);
        super.execute(request);
    }
}
