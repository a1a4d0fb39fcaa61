/*
 * Wraps each courier-side server call in a method that builds a parameter map, picks a request
 * sender and runs it on an ActionTask tagged with a numeric request code. Most calls fill a typed
 * request object and store it under "requestObj" for a GenericApiAction. The account calls instead
 * put named keys for UserAction, VerificationCodeTask or a PasswordApi sender. Except for login,
 * which hands off to LoginTask, each task shows the shared loading view, sends the request off the
 * UI thread, then back on the UI thread gives a zero-status result to the shared ResponseHandler
 * under its code. A non-zero status goes to the ResultListener if one is set, or else to doError
 * plus a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.framework.core.base.ResponseHandler;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.protocol.AbstractActionResponse;
import com.fennetor.protocol.CsAccountOverviewRequest;
import com.fennetor.protocol.CsAccountOverviewResponse;
import com.fennetor.protocol.CsAddOrderConsultRequest;
import com.fennetor.protocol.CsAddOrderConsultResponse;
import com.fennetor.protocol.CsAddOrderOfferItemRequest;
import com.fennetor.protocol.CsAddOrderOfferItemResponse;
import com.fennetor.protocol.CsAddPaiduiPhotoRequest;
import com.fennetor.protocol.CsAddPaiduiPhotoResponse;
import com.fennetor.protocol.CsAddProductAddressRequest;
import com.fennetor.protocol.CsAddProductAddressResponse;
import com.fennetor.protocol.CsAddScalperMessageRequest;
import com.fennetor.protocol.CsAddScalperMessageResponse;
import com.fennetor.protocol.CsAddress;
import com.fennetor.protocol.CsAnonymousCallRequest;
import com.fennetor.protocol.CsAnonymousCallResponse;
import com.fennetor.protocol.CsBindMerchantRequest;
import com.fennetor.protocol.CsBindMerchantRespons;
import com.fennetor.protocol.CsCancelOrderOfferItemRequest;
import com.fennetor.protocol.CsCancelOrderOfferItemResponse;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;
import com.fennetor.protocol.CsCmbcCreatUserRequest;
import com.fennetor.protocol.CsCmbcCreatUserResponse;
import com.fennetor.protocol.CsCmbcGetSmsRequest;
import com.fennetor.protocol.CsCmbcGetSmsResponse;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest;
import com.fennetor.protocol.CsCommerceOrderUpdateResponse;
import com.fennetor.protocol.CsCourierConfirmCancelRequest;
import com.fennetor.protocol.CsCourierConfirmCancelResponse;
import com.fennetor.protocol.CsDealSearchRequest;
import com.fennetor.protocol.CsDealSearchResponse;
import com.fennetor.protocol.CsDeliverWithdrawAgainRequest;
import com.fennetor.protocol.CsDeliverWithdrawAgainResponse;
import com.fennetor.protocol.CsDeliverWithdrawToQuickRequest;
import com.fennetor.protocol.CsDeliverWithdrawToQuickResponse;
import com.fennetor.protocol.CsForgotPasswordRequest;
import com.fennetor.protocol.CsForgotPasswordResponse;
import com.fennetor.protocol.CsGetCustomerPhoneRequest;
import com.fennetor.protocol.CsGetCustomerPhoneResponse;
import com.fennetor.protocol.CsGetDeliverSettingRequest;
import com.fennetor.protocol.CsGetDeliverSettingResponse;
import com.fennetor.protocol.CsGetKnightListRequest;
import com.fennetor.protocol.CsGetKnightListResponse;
import com.fennetor.protocol.CsGetNearbyOrderLocationsRequest;
import com.fennetor.protocol.CsGetNearbyOrderLocationsResponse;
import com.fennetor.protocol.CsGetOrderConsultRequest;
import com.fennetor.protocol.CsGetOrderConsultResponse;
import com.fennetor.protocol.CsGetOrderDetailRequest;
import com.fennetor.protocol.CsGetOrderDetailResponse;
import com.fennetor.protocol.CsGetProductAddressListRequest;
import com.fennetor.protocol.CsGetProductAddressListResponse;
import com.fennetor.protocol.CsGetRejectPaidanReasonsRequest;
import com.fennetor.protocol.CsGetRejectPaidanReasonsResponse;
import com.fennetor.protocol.CsH5PurchaseRequest;
import com.fennetor.protocol.CsH5PurchaseResponse;
import com.fennetor.protocol.CsLordDispachOrderRequest;
import com.fennetor.protocol.CsLordDispachOrderResponse;
import com.fennetor.protocol.CsMTModifyGoodsPriceRequest;
import com.fennetor.protocol.CsMTModifyGoodsPriceResponse;
import com.fennetor.protocol.CsMonthWithdrawStatusChangeRequest;
import com.fennetor.protocol.CsMonthWithdrawStatusChangeResponse;
import com.fennetor.protocol.CsOneKeyChangeOrderToDsRequest;
import com.fennetor.protocol.CsOneKeyChangeOrderToDsResponse;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsOrderOfferItem;
import com.fennetor.protocol.CsOrderStatusFeedbackRequest;
import com.fennetor.protocol.CsOrderStatusFeedbackResponse;
import com.fennetor.protocol.CsPaiduiPhoto;
import com.fennetor.protocol.CsPayOrderDetail;
import com.fennetor.protocol.CsPayRequest;
import com.fennetor.protocol.CsPayResponse;
import com.fennetor.protocol.CsProductAddress;
import com.fennetor.protocol.CsQRPayRequest;
import com.fennetor.protocol.CsQRPayResponse;
import com.fennetor.protocol.CsQuickDeliverWithdrawMoneyRequest;
import com.fennetor.protocol.CsQuickDeliverWithdrawMoneyResponse;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsScalperMessage;
import com.fennetor.protocol.CsUnionPayResultQueryRequest;
import com.fennetor.protocol.CsUnionPayResultQueryResponse;
import com.fennetor.protocol.CsUpdateDaiSongOrderItemRequest;
import com.fennetor.protocol.CsUpdateDaiSongOrderItemResponse;
import com.fennetor.protocol.CsUpdateDeliverSettingRequest;
import com.fennetor.protocol.CsUpdateDeliverSettingResponse;
import com.fennetor.protocol.CsVingooPickScanRequest;
import com.fennetor.protocol.CsVingooPickScanResponse;
import com.fennetor.protocol.CsVoteProductAddressRequest;
import com.fennetor.protocol.CsVoteProductAddressResponse;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the collaborators shared by every task it starts. An instance is not tied to one request,
 * so one DeliverApi can fire many calls at once, each with its own ActionTask and request code.
 */
public class DeliverApi {

    /**
     * Shown before each ActionTask starts and dismissed when its result arrives, on success or
     * failure. Overlapping calls all drive this one view, so the first reply to arrive dismisses
     * it.
     */
    private HttpLoadingInterface loadingView;
    /**
     * Used for error toasts, and cast to Activity in login, so login needs an Activity here.
     */
    private Context context;
    /**
     * Receives every success under the request code of its call, and also failures when no
     * listener is set.
     */
    private ResponseHandler responseHandler;
    /**
     * Optional. While set, failed results go here instead of to the handler, and no toast is
     * shown. It is read when a result arrives, not when the task starts, so setting or clearing it
     * also changes tasks already in flight.
     */
    private ResultListener listener;

    /**
     * loadingView and responseHandler must be non-null, since every ActionTask calls both of them
     * without a check.
     */
    public DeliverApi(Context context, ResponseHandler responseHandler,
                      HttpLoadingInterface loadingView) {
        this.context = context;
        this.responseHandler = responseHandler;
        this.loadingView = loadingView;
    }

    /**
     * Asks for the current courier's profile, with reply code 1.
     */
    public void fetchDeliverInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        BaseRequestSender action = PasswordApi.getUserProfileSender();
        // The user id is added only when a courier is logged in; otherwise the sender gets an
        // empty map.
        if (AppUtils.getDeliverUser() != null) {
            params.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
        }
        new ActionTask(action, params, responseHandler, 1).execute();
    }

    /**
     * The id is put into the map as given, null included; the reply comes back under code 10.
     */
    public void fetchTopic(Long userId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("USER_ID", userId);
        BaseRequestSender action = PasswordApi.getTopicHandler();
        new ActionTask(action, params, responseHandler, 10).execute();
    }

    /**
     * Does not go through ActionTask. LoginTask gets only the built user and the context cast to
     * Activity, so this class's handler, loading view and listener are not passed to it.
     */
    public void login(String name, String password) {
        DeliverUser user = new DeliverUser();
        user.setLoginName(name);
        user.setPassword(password);
        new LoginTask((Activity) context).execute(user);
    }

    public void sendVoiceVerifyCode(String phoneNumber) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PHONE_NUMBER", phoneNumber);
        // Apart from the request code, VERIFY_WAY is the only difference from the SMS variant: 2
        // here, 1 there. APP is 2 in both.
        params.put("VERIFY_WAY", (byte) 2);
        params.put("APP", (byte) 2);
        // The same shared VerificationCodeTask instance sends both the voice and SMS requests.
        // Only the map values and the reply code tell them apart.
        VerificationCodeTask codeTask = VerificationCodeTask.getInstance();
        new ActionTask(codeTask, params, responseHandler, 3).execute();
    }

    public void sendSmsVerifyCode(String phoneNumber) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PHONE_NUMBER", phoneNumber);
        // VERIFY_WAY is 1 here and 2 for voice. The reply comes back under request code 4, not 3.
        params.put("VERIFY_WAY", (byte) 1);
        params.put("APP", (byte) 2);
        VerificationCodeTask codeTask = VerificationCodeTask.getInstance();
        new ActionTask(codeTask, params, responseHandler, 4).execute();
    }

    /**
     * Reply code 5. The shared UserAction instance runs the register action named under
     * USER_ACTION; the two profile-edit methods pass the edit action to the same instance.
     */
    public void register(DeliverUser user, String verificationCode, String invitedCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DELIVER_USER", user);
        params.put("USER_ACTION", UserAction.deliverRegisterAction);
        params.put("VERIFICATION_CODE", verificationCode);
        // The invite code is optional. Null or empty leaves the key out entirely rather than
        // sending a blank value.
        if (!TextUtils.isEmpty(invitedCode)) {
            params.put("INVITED_CODE", invitedCode);
        }
        UserAction userAction = UserAction.getInstance();
        new ActionTask(userAction, params, responseHandler, 5).execute();
    }

    /**
     * This sends the same edit action as updateDeliverUser. Only the request code differs, 14 here
     * against 7 there, so the handler can react differently.
     */
    public void submitDeliverProfile(DeliverUser user) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DELIVER_USER", user);
        params.put("USER_ACTION", UserAction.deliverEditAction);
        UserAction userAction = UserAction.getInstance();
        new ActionTask(userAction, params, responseHandler, 14).execute();
    }

    /**
     * Names the courier who invited this one; a refused code shows the server's message.
     */
    public void addInviteCode(String inviteCode) {
        // A courier must be logged in here, because the id is read from AppUtils.getDeliverUser()
        // without the null check that fetchDeliverInfo makes. Reply code 2.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
        params.put("PARA_INVITE_CODE", inviteCode);
        new ActionTask(PasswordApi.getAddInviteCodeSender(), params, responseHandler, 2).execute();
    }

    public void forgotPassword(String phone) {
        // This is the pattern most later methods follow. A GenericApiAction pairs the action type
        // with the request and response classes, and the filled request goes in under
        // "requestObj". Reply code 6.
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.ForgotPassword, CsForgotPasswordRequest.class, CsForgotPasswordResponse.class);
        CsForgotPasswordRequest request = new CsForgotPasswordRequest();
        request.setPhoneNumber(phone);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 6).execute();
    }

    /**
     * This is identical to submitDeliverProfile except that it uses request code 7.
     */
    public void updateDeliverUser(DeliverUser user) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DELIVER_USER", user);
        params.put("USER_ACTION", UserAction.deliverEditAction);
        UserAction userAction = UserAction.getInstance();
        new ActionTask(userAction, params, responseHandler, 7).execute();
    }

    /**
     * Returns the running task so the caller can cancel it or check it. The list of order types is
     * passed through as given, and the reply code is 11.
     */
    public AsyncTask<Void, Void, Map<String, Object>> getNearbyOrderLocations(Double latitude, Double longitude, List<Byte> orderTypes) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.GetNearbyOrderLocations,
                CsGetNearbyOrderLocationsRequest.class, CsGetNearbyOrderLocationsResponse.class);
        CsGetNearbyOrderLocationsRequest request = new CsGetNearbyOrderLocationsRequest();
        request.setLatitdue(latitude);
        request.setLongitude(longitude);
        request.setOrderTypes(orderTypes);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        ActionTask task = new ActionTask(action, params, responseHandler, 11);
        return task.execute();
    }

    /**
     * Reads the group of settings chosen by type for the given courier, with reply code 8. user
     * must be non-null because its id is read directly.
     */
    public void getDeliverSetting(DeliverUser user, byte type) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.GetDeliverSetting,
                CsGetDeliverSettingRequest.class, CsGetDeliverSettingResponse.class);
        CsGetDeliverSettingRequest request = new CsGetDeliverSettingRequest();
        request.setDeliverId(user.getId());
        request.setType(type);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 8).execute();
    }

    /**
     * The type decides which of the other arguments are sent at all. Reply code 9.
     */
    public void updateDeliverSetting(DeliverUser user, int distance,
                                     Double merchantDistance, List<Byte> types, byte type,
                                     boolean enable) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.UpdateDeliverSetting,
                CsUpdateDeliverSettingRequest.class, CsUpdateDeliverSettingResponse.class);
        CsUpdateDeliverSettingRequest request = new CsUpdateDeliverSettingRequest();
        request.setDeliverId(user.getId());
        // Dispatch sends the deliver distance, order types, merchant distance and the call flag.
        // Rush sends only the distance, so a call with TYPE_ORDER_RUSH, distance 3 and enable true
        // sends selected distance 3 and drops the flag. Any other type sends just the id and the
        // type.
        if (type == CsUpdateDeliverSettingRequest.TYPE_ORDER_DISPATCH) {
            request.setSelectedDeliverDistance(distance);
            request.setSelectedOrderType(types);
            request.setSelectedPaidanDistanceToMerchant(merchantDistance);
            request.setPaidanCallEnable(enable);
        } else if (type == CsUpdateDeliverSettingRequest.TYPE_ORDER_RUSH) {
            request.setSelectedDistance(distance);
        }
        request.setType(type);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 9).execute();
    }

    /**
     * This reuses the UpdateDeliverSetting action and reply code 9, but sets no type: only the
     * logged-in courier's id and this flag. The handler therefore receives both setting calls
     * under code 9 and must tell them apart from the reply itself.
     */
    public void setLordDispachEnable(boolean enable) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.UpdateDeliverSetting,
                CsUpdateDeliverSettingRequest.class, CsUpdateDeliverSettingResponse.class);
        CsUpdateDeliverSettingRequest request = new CsUpdateDeliverSettingRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setLordDispachEnable(enable);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 9).execute();
    }

    /**
     * Reply code 12; only the order id is sent.
     */
    public void getRejectPaidanReasons(Long orderId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.GetRejectPaidanReasons,
                CsGetRejectPaidanReasonsRequest.class, CsGetRejectPaidanReasonsResponse.class);
        CsGetRejectPaidanReasonsRequest request = new CsGetRejectPaidanReasonsRequest();
        request.setOrderId(orderId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 12).execute();
    }

    /**
     * Both phone numbers, the order id and the flag go out as given. Reply code 13.
     */
    public void anonymousCall(Long orderId, String fromPhoneNumber, String toPhoneNumber, boolean isMtDgSender) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.AnonymousCall,
                CsAnonymousCallRequest.class, CsAnonymousCallResponse.class);
        CsAnonymousCallRequest request = new CsAnonymousCallRequest();
        request.setFromPhoneNumber(fromPhoneNumber);
        request.setToPhoneNumber(toPhoneNumber);
        request.setOrderId(orderId);
        request.setIsMtDgSender(isMtDgSender);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 13).execute();
    }

    /**
     * The request carries the order id, with the text set as its comment. Reply code 15.
     */
    public void addOrderConsult(Long orderId, Byte userType, Long userId, String content) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.AddOrderConsult,
                CsAddOrderConsultRequest.class, CsAddOrderConsultResponse.class);
        CsAddOrderConsultRequest request = new CsAddOrderConsultRequest();
        request.setOrderId(orderId);
        request.setComment(content);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 15).execute();
    }

    /**
     * Shorthand that passes null for the user type and the user id.
     */
    public void addOrderConsult(Long orderId, String content) {
        addOrderConsult(orderId, null, null, content);
    }

    /**
     * Delegates with a null user id.
     */
    public AsyncTask<Void, Void, Map<String, Object>> getOrderConsult(Long orderId, Integer startIndex,
                                                                      Integer pageSize) {
        return getOrderConsult(orderId, null, startIndex, pageSize);
    }

    /**
     * Pages by start index and page size, both passed through even when null. The task is
     * returned, and the reply code is 16.
     */
    public AsyncTask<Void, Void, Map<String, Object>> getOrderConsult(Long orderId, Long userId,
                                                            Integer startIndex, Integer pageSize) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.GetOrderConsult,
                CsGetOrderConsultRequest.class, CsGetOrderConsultResponse.class);
        CsGetOrderConsultRequest request = new CsGetOrderConsultRequest();
        request.setOrderId(orderId);
        request.setStartIndex(startIndex);
        request.setPageSize(pageSize);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        return new ActionTask(action, params, responseHandler, 16).execute();
    }

    /**
     * Note the parameter order: userId becomes the deliver id, and orderId comes last. Reply code
     * 20, and the task is returned.
     */
    public AsyncTask<Void, Void, Map<String, Object>> getKnightList(Long userId, Integer startIndex, Integer pageSize, Long orderId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.GetKnightList,
                CsGetKnightListRequest.class, CsGetKnightListResponse.class);
        CsGetKnightListRequest request = new CsGetKnightListRequest();
        request.setStartIndex(startIndex);
        request.setDeliverId(userId);
        request.setPageSize(pageSize);
        request.setOrderId(orderId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        return new ActionTask(action, params, responseHandler, 20).execute();
    }

    /**
     * Sends an Integer deliver id with the order id and a money amount. Reply code 21, and the
     * task is returned.
     */
    public AsyncTask<Void, Void, Map<String, Object>> lordDispachOrder(Integer setDeliverId, Long orderId, double price) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.LordDispachOrder,
                CsLordDispachOrderRequest.class, CsLordDispachOrderResponse.class);
        CsLordDispachOrderRequest request = new CsLordDispachOrderRequest();
        request.setDeliverId(setDeliverId);
        request.setOrderId(orderId);
        request.setMoney(price);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        return new ActionTask(action, params, responseHandler, 21).execute();
    }

    /**
     * Wraps one photo object as built by the caller; reply code 17.
     */
    public void addPaiduiPhoto(CsPaiduiPhoto paiduiPhoto) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.AddPaiduiPhoto,
                CsAddPaiduiPhotoRequest.class, CsAddPaiduiPhotoResponse.class);
        CsAddPaiduiPhotoRequest request = new CsAddPaiduiPhotoRequest();
        request.setPaiduiPhoto(paiduiPhoto);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 17).execute();
    }

    /**
     * Wraps one product address as built by the caller; reply code 18.
     */
    public void addProductAddress(CsProductAddress productAddress) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.AddProductAddress,
                CsAddProductAddressRequest.class, CsAddProductAddressResponse.class);
        CsAddProductAddressRequest request = new CsAddProductAddressRequest();
        request.setProductAddress(productAddress);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 18).execute();
    }

    /**
     * Wraps one message object as built by the caller; reply code 19.
     */
    public void addScalperMessage(CsScalperMessage scalperMessage) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.AddScalperMessage,
                CsAddScalperMessageRequest.class, CsAddScalperMessageResponse.class);
        CsAddScalperMessageRequest request = new CsAddScalperMessageRequest();
        request.setScalperMessage(scalperMessage);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 19).execute();
    }

    /**
     * Uses the logged-in courier's id from AppUtils; reply code 22.
     */
    public void getAccountOverview() {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.AccountOverview,
                CsAccountOverviewRequest.class, CsAccountOverviewResponse.class);
        CsAccountOverviewRequest request = new CsAccountOverviewRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 22).execute();
    }

    /**
     * Reply code 51 is the highest of the codes used here.
     */
    public void setMonthWithdrawStatus(boolean on) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.MonthWithdrawStatusChange,
                CsMonthWithdrawStatusChangeRequest.class, CsMonthWithdrawStatusChangeResponse.class);
        CsMonthWithdrawStatusChangeRequest request = new CsMonthWithdrawStatusChangeRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        // true maps to 1 and false to -1, so this method never sends 0.
        request.setActionType(on ? (byte) 1 : (byte) -1);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 51).execute();
    }

    /**
     * Always asks for the Deliver view of the order, for the logged-in courier. Reply code 30.
     */
    public void getOrderDetail(Long orderId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.GetOrderDetail,
                CsGetOrderDetailRequest.class, CsGetOrderDetailResponse.class);
        CsGetOrderDetailRequest request = new CsGetOrderDetailRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setOrderId(orderId);
        request.setType(CsGetOrderDetailRequest.Type.Deliver);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 30).execute();
    }

    /**
     * Default entry point; the reply comes back under code 31.
     */
    public void updateCommerceOrder(Long orderId, CsCommerceOrderUpdateRequest.Operation operation,
                                    Double longitude, Double latitude) {
        updateCommerceOrder(orderId, operation, longitude, latitude, 31);
    }

    // Note the coordinate order: longitude comes before latitude in this overload.
    public void updateCommerceOrder(Long orderId, CsCommerceOrderUpdateRequest.Operation operation,
                                    Double longitude, Double latitude, int event) {
        // The name and login name come from the current courier, with the login name filling the
        // phone field. A courier must be logged in, as there is no null check.
        String deliverName = AppUtils.getDeliverUser().getName();
        String deliverPhone = AppUtils.getDeliverUser().getLoginName();
        // The coordinates are swapped back here, because the seven-argument form takes latitude
        // first. For example, a call with longitude 121.4 and latitude 31.2 passes 31.2 and then
        // 121.4, and each still lands in its own field.
        updateCommerceOrder(orderId, operation, deliverName, deliverPhone, latitude, longitude, event);
    }

    /**
     * event is used as the reply code, so callers can tell different operations apart while
     * sharing one handler.
     */
    public void updateCommerceOrder(Long orderId, CsCommerceOrderUpdateRequest.Operation operation,
                                    String deliverName, String deliverPhone,
                                    Double latitude, Double longitude, int event) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.CommerceOrderUpdate,
                CsCommerceOrderUpdateRequest.class, CsCommerceOrderUpdateResponse.class);
        CsCommerceOrderUpdateRequest request = new CsCommerceOrderUpdateRequest();
        // The deliver id always comes from AppUtils, boxed through Long.valueOf, even when a name
        // and phone are passed in.
        request.setDeliverId(Long.valueOf(AppUtils.getDeliverUserId()));
        request.setOrderId(orderId);
        request.setOperation(operation);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setDeliverName(deliverName);
        request.setDeliverPhone(deliverPhone);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, event).execute();
    }

    /**
     * Retries the given withdrawal for the logged-in courier; reply code 33.
     */
    public void deliverWithdrawAgain(Integer deliverWithdrawId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.DeliverWithdrawAgain,
                CsDeliverWithdrawAgainRequest.class, CsDeliverWithdrawAgainResponse.class);
        CsDeliverWithdrawAgainRequest request = new CsDeliverWithdrawAgainRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setDeliverWithdrawId(deliverWithdrawId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 33).execute();
    }

    /**
     * The order, item, operation and photo URL are passed as given; reply code 32.
     */
    public void updateDaiSongOrderItem(Long orderId, Long itemId,
                                       CsUpdateDaiSongOrderItemRequest.Operation operation, String photoUrl) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.UpdateDaiSongOrderItem,
                CsUpdateDaiSongOrderItemRequest.class, CsUpdateDaiSongOrderItemResponse.class);
        CsUpdateDaiSongOrderItemRequest request = new CsUpdateDaiSongOrderItemRequest();
        request.setOrderId(orderId);
        request.setItemId(itemId);
        request.setOperation(operation);
        request.setPhotoUrl(photoUrl);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 32).execute();
    }

    public AsyncTask<Void, Void, Map<String, Object>> searchDeals(Double lat, Double lng, Byte status,
                                                                  Integer start) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.DealSearch,
                CsDealSearchRequest.class, CsDealSearchResponse.class);
        CsDealSearchRequest request = new CsDealSearchRequest();
        // Falls back to 0 when no courier is logged in; otherwise the id is narrowed with
        // intValue().
        request.setDeliverId(AppUtils.getDeliverUser() == null ? 0 : AppUtils.getDeliverUser().getId().intValue());
        request.setLatitude(lat);
        request.setLongitude(lng);
        // The page size is fixed at 8. Callers only choose the start index.
        request.setPageSize(8);
        request.setStartIndex(start);
        request.setOrderStatus(status);
        request.setIsNewer(null);
        // Order types come from the app-wide setting in AppUtils, not from a parameter.
        request.setOrderTypes(AppUtils.getOrderTypes());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        // Unlike the other calls, this one runs on THREAD_POOL_EXECUTOR, so it is not queued
        // behind tasks started with execute(), which on newer Android share one serial queue.
        // Reply code 34.
        return new ActionTask(action, params, responseHandler, 34).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public AsyncTask<Void, Void, Map<String, Object>> addOrderOfferItem(Long orderId, String info, Double price) {
        CsOrderOfferItem item = new CsOrderOfferItem();
        item.setOrderId(orderId);
        // The id is narrowed to int and then widened to long, or it is 0 when no courier is logged
        // in.
        item.setDeliverId((long) (AppUtils.getDeliverUser() == null ? 0 : AppUtils.getDeliverUser().getId().intValue()));
        item.setPrice(price);
        item.setInfo(info);
        return addOrderOfferItem(item);
    }

    /**
     * Sends an offer built elsewhere; reply code 35, and the task is returned.
     */
    public AsyncTask<Void, Void, Map<String, Object>> addOrderOfferItem(CsOrderOfferItem item) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.AddOrderOfferItem,
                CsAddOrderOfferItemRequest.class, CsAddOrderOfferItemResponse.class);
        CsAddOrderOfferItemRequest request = new CsAddOrderOfferItemRequest();
        request.setCsOrderOfferItem(item);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        return new ActionTask(action, params, responseHandler, 35).execute();
    }

    /**
     * Uses the same fallback of 0 for the deliver id as addOrderOfferItem; reply code 36.
     */
    public void cancelOrderOfferItem(Integer orderOfferItemId, Long orderId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.CancelOrderOfferItem,
                CsCancelOrderOfferItemRequest.class, CsCancelOrderOfferItemResponse.class);
        CsCancelOrderOfferItemRequest request = new CsCancelOrderOfferItemRequest();
        request.setOrderOfferItemId(orderOfferItemId);
        request.setDeliverId((long) (AppUtils.getDeliverUser() == null ? 0 : AppUtils.getDeliverUser().getId().intValue()));
        request.setOrderId(orderId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestObj", request);
        new ActionTask(action, params, responseHandler, 36).execute();
    }

    /**
     * The String parameter named params holds the payment parameters. This is why the map is
     * called map here. Reply code 24.
     */
    public void h5Purchase(String params, CsPayOrderDetail orderDetail) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.H5Purchase,
                CsH5PurchaseRequest.class, CsH5PurchaseResponse.class);
        CsH5PurchaseRequest request = new CsH5PurchaseRequest();
        request.setWxPayParams(params);
        request.setPayOrderDetail(orderDetail);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 24).execute();
    }

    /**
     * district is sent in the county field. Reply code 25.
     */
    public void getProductAddressList(String productName, Integer startIndex, Integer pageSize, String city, String district) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.GetProductAddressList,
                CsGetProductAddressListRequest.class, CsGetProductAddressListResponse.class);
        CsGetProductAddressListRequest request = new CsGetProductAddressListRequest();
        request.setProductName(productName);
        request.setStartIndex(startIndex);
        request.setPageSize(pageSize);
        request.setCity(city);
        request.setCounty(district);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 25).execute();
    }

    /**
     * Same action as degradeProductAddress, but with the PRAISE type and reply code 26, so the two
     * votes can be told apart.
     */
    public void praiseProductAddress(Integer deliverId, Integer productAddressId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.VoteProductAddress,
                CsVoteProductAddressRequest.class, CsVoteProductAddressResponse.class);
        CsVoteProductAddressRequest request = new CsVoteProductAddressRequest();
        request.setDeliverId(deliverId);
        request.setProductAddressId(productAddressId);
        request.setType(CsVoteProductAddressRequest.TYPE.PRAISE);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 26).execute();
    }

    /**
     * The DEGRADATION vote, with reply code 27.
     */
    public void degradeProductAddress(Integer deliverId, Integer productAddressId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.VoteProductAddress,
                CsVoteProductAddressRequest.class, CsVoteProductAddressResponse.class);
        CsVoteProductAddressRequest request = new CsVoteProductAddressRequest();
        request.setDeliverId(deliverId);
        request.setProductAddressId(productAddressId);
        request.setType(CsVoteProductAddressRequest.TYPE.DEGRADATION);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 27).execute();
    }

    /**
     * The status string is sent in the request's action field; reply code 28.
     */
    public void feedbackOrderStatus(Long orderId, String status) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.OrderStatusFeedback,
                CsOrderStatusFeedbackRequest.class, CsOrderStatusFeedbackResponse.class);
        CsOrderStatusFeedbackRequest request = new CsOrderStatusFeedbackRequest();
        request.setAction(status);
        request.setOrderId(orderId);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 28).execute();
    }

    /**
     * Reply code 29; only the order id is sent.
     */
    public void getCustomerPhone(Long orderId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.GetCustomerPhone,
                CsGetCustomerPhoneRequest.class, CsGetCustomerPhoneResponse.class);
        CsGetCustomerPhoneRequest request = new CsGetCustomerPhoneRequest();
        request.setOrderId(orderId);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 29).execute();
    }

    /**
     * Always asks for the GetAccountInfo operation for the logged-in courier; reply code 37.
     */
    public void getCmbcAccount() {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.CmbcAccount,
                CsCmbcAccountRequest.class, CsCmbcAccountResponse.class);
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setOperation(CsCmbcAccountRequest.Operation.GetAccountInfo);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 37).execute();
    }

    /**
     * Sends only the logged-in courier's id; reply code 38.
     */
    public void quickDeliverWithdrawMoney() {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.QuickDeliverWithdrawMoney,
                CsQuickDeliverWithdrawMoneyRequest.class, CsQuickDeliverWithdrawMoneyResponse.class);
        CsQuickDeliverWithdrawMoneyRequest request = new CsQuickDeliverWithdrawMoneyRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 38).execute();
    }

    /**
     * Reply code 41; the withdrawal id is a primitive int, so it cannot be null.
     */
    public void deliverWithdrawToQuick(int withdrawId) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.DeliverWithdrawToQuick,
                CsDeliverWithdrawToQuickRequest.class, CsDeliverWithdrawToQuickResponse.class);
        CsDeliverWithdrawToQuickRequest request = new CsDeliverWithdrawToQuickRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setWithdrawId(withdrawId);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 41).execute();
    }

    /**
     * The deliver id comes from the caller, not from AppUtils. Reply code 40.
     */
    public void oneKeyChangeOrderToDs(CsOneKeyChangeOrderToDsRequest.Operation operation, Integer deliverId,
                                      Long orderId, Double tipFee, CsAddress merchantAddress) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.OneKeyChangeOrderToDs,
                CsOneKeyChangeOrderToDsRequest.class, CsOneKeyChangeOrderToDsResponse.class);
        CsOneKeyChangeOrderToDsRequest request = new CsOneKeyChangeOrderToDsRequest();
        request.setDeliverId(deliverId);
        request.setOperation(operation);
        request.setOrderId(orderId);
        request.setTipFee(tipFee);
        request.setMerchantAddress(merchantAddress);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 40).execute();
    }

    /**
     * The merchant credentials go in the request next to the logged-in courier's id. Note that the
     * response class name is spelled Respons. Reply code 39.
     */
    public void bindMerchant(String loginName, String loginPass) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.BindMerchant,
                CsBindMerchantRequest.class, CsBindMerchantRespons.class);
        CsBindMerchantRequest request = new CsBindMerchantRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setMerchantLoginName(loginName);
        request.setMerchantLoginPass(loginPass);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 39).execute();
    }

    /**
     * The terminal number and take code go into the underscore-named fields. Reply code 42.
     */
    public void vingooPickScan(Long orderId, String terminalNum, String takeCode) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.VingooPickScan,
                CsVingooPickScanRequest.class, CsVingooPickScanResponse.class);
        CsVingooPickScanRequest request = new CsVingooPickScanRequest();
        request.setOrderId(orderId);
        request.setTerminal_num(terminalNum);
        request.setTake_code(takeCode);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 42).execute();
    }

    /**
     * The request goes out with no fields set; reply code 44.
     */
    public void commercePay() {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.CommercePay,
                CsPayRequest.class, CsPayResponse.class);
        CsPayRequest request = new CsPayRequest();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 44).execute();
    }

    /**
     * Every argument is passed through, along with the logged-in courier's id. Reply code 45.
     */
    public void qrPay(String scanResult, CsOrder order, Double goodsMoney, Byte payWay, String wxPayParams) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.QRPay,
                CsQRPayRequest.class, CsQRPayResponse.class);
        CsQRPayRequest request = new CsQRPayRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setScanResult(scanResult);
        request.setOrder(order);
        request.setMoney(goodsMoney);
        request.setPayWay(payWay);
        request.setWxPayParams(wxPayParams);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 45).execute();
    }

    /**
     * Reply code 46.
     */
    public void modifyGoodsPrice(Long orderId, Double goodsPrice) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.MTModifyGoodsPrice,
                CsMTModifyGoodsPriceRequest.class, CsMTModifyGoodsPriceResponse.class);
        CsMTModifyGoodsPriceRequest request = new CsMTModifyGoodsPriceRequest();
        request.setOrderId(orderId);
        request.setGoodsPrice(goodsPrice);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 46).execute();
    }

    /**
     * cancelOrder is an Integer passed as given; reply code 47.
     */
    public void courierConfirmCancel(Long orderId, Integer cancelOrder) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.CourierConfirmCancel,
                CsCourierConfirmCancelRequest.class, CsCourierConfirmCancelResponse.class);
        CsCourierConfirmCancelRequest request = new CsCourierConfirmCancelRequest();
        request.setOrderId(orderId);
        request.setCancel_order(cancelOrder);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 47).execute();
    }

    /**
     * The request is filled before the action is built, which is harmless because neither depends
     * on the other. Reply code 43.
     */
    public void unionPayResultQuery(String unionPackage, String tn, CsUnionPayResultQueryRequest.Type type) {
        CsUnionPayResultQueryRequest request = new CsUnionPayResultQueryRequest();
        request.setUnionPayPackage(unionPackage);
        request.setUnionPayTradeNumber(tn);
        request.setType(type);
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.UnionPayResultQuery,
                CsUnionPayResultQueryRequest.class, CsUnionPayResultQueryResponse.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 43).execute();
    }

    /**
     * The request goes out with no fields set; reply code 48.
     */
    public void getCmbcSms() {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.CmbcGetSms,
                CsCmbcGetSmsRequest.class, CsCmbcGetSmsResponse.class);
        CsCmbcGetSmsRequest request = new CsCmbcGetSmsRequest();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 48).execute();
    }

    /**
     * Reply code 49; only the code is sent.
     */
    public void createCmbcUser(String code) {
        BaseRequestSender action = new GenericApiAction(CsRequest.ActionType.CmbcCreatUser,
                CsCmbcCreatUserRequest.class, CsCmbcCreatUserResponse.class);
        CsCmbcCreatUserRequest request = new CsCmbcCreatUserRequest();
        request.setCode(code);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("requestObj", request);
        new ActionTask(action, map, responseHandler, 49).execute();
    }

    /**
     * Passing null brings back the doError-and-toast reporting of failures.
     */
    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * type is the request code of the failed call, and result is the raw result map with its
     * STATUS.
     */
    public interface ResultListener {
        void onResult(int type, HashMap result);
    }

    // Sends a request in the background and passes the result to the handler, or to the listener on failure if one is set.
    class ActionTask extends AsyncTask<Void, Void, Map<String, Object>> {
        private Map<String, Object> params;
        private BaseRequestSender action;
        private ResponseHandler handler;
        /**
         * Echoed back to the handler or listener, so that one ResponseHandler can serve many
         * calls.
         */
        private int requestCode;

        public ActionTask(BaseRequestSender action, Map<String, Object> params,
                          ResponseHandler handler, int requestCode) {
            this.action = action;
            this.params = params;
            this.handler = handler;
            this.requestCode = requestCode;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work starts.
            loadingView.showLoading();
        }

        /**
         * Called from doInBackground, so the sender runs off the UI thread.
         */
        protected Map<String, Object> runAction(Void... paras) {
            return action.sendRequest(params);
        }

        protected void handleResult(Map<String, Object> result) {
            // Dismissed first, so the loading view closes on every outcome.
            loadingView.dismissLoading();
            // STATUS must be present, since it is unboxed from an Integer. Only 0 counts as
            // success.
            int status = (Integer) result.get("STATUS");
            String message = null;
            if (status == 0) {
                // On success the second argument is always 0, and the whole result map is passed
                // on.
                handler.setupResponse(requestCode, 0, (HashMap) result);
            } else {
                // The listener replaces both doError and the toast, not just one of them.
                if (listener == null) {
                    handler.doError(requestCode);
                    // The toast text is picked in order. STATUS_MESSAGE is used if it is not
                    // empty. Otherwise the error message of PARA_RESPONSE is used, and the fixed
                    // text below is the fallback when both are missing or empty.
                    message = (String) result.get("STATUS_MESSAGE");
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        AbstractActionResponse response = (AbstractActionResponse) result
                                .get("PARA_RESPONSE");
                        if (response != null
                                && !TextUtils.isEmpty(response.getErrorMessage())) {
                            Toast.makeText(context, response.getErrorMessage(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "服务器出错了", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    listener.onResult(requestCode, (HashMap) result);
                }
            }
        }

        @Override
        protected Map<String, Object> doInBackground(Void... paras) {
            // Runs on a background thread; the map it returns goes to onPostExecute.
            return runAction(paras);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            // Runs on the UI thread, which is what lets handleResult show toasts and touch the
            // loading view.
            handleResult(result);
        }
    }
}
