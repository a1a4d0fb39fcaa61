/*
 * Lists every network action the client can send. Each constant pairs a protocol action type with
 * the request class and response class it uses, and gets a numeric code from its position in the
 * list. Models build their long-lived request objects from these constants. Several constants
 * share the same triple and differ only in identity and code, for example the fifteen CMBC
 * constants and the eight HemaOrderUpdate ones. Because the code comes from the ordinal, the order
 * of the constants is part of the wire contract.
 */
package com.fennetor.net;

import com.fennetor.protocol.CsAddDeliverySiteCodeRequset;
import com.fennetor.protocol.CsAddDeliverySiteCodeResponse;
import com.fennetor.protocol.CsAddDeliverySiteOrderRequest;
import com.fennetor.protocol.CsAddDeliverySiteOrderResponse;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest;
import com.fennetor.protocol.CsCommerceOrderUpdateResponse;
import com.fennetor.protocol.CsDeliverDepositHandleRequest;
import com.fennetor.protocol.CsDeliverDepositHandleResponse;
import com.fennetor.protocol.CsGetDeliverDepositHandleRequest;
import com.fennetor.protocol.CsGetDeliverDepositHandleResponse;
import com.fennetor.protocol.CsGetDeliverySiteMerchantsRequest;
import com.fennetor.protocol.CsGetDeliverySiteMerchantsResponse;
import com.fennetor.protocol.CsGetDeliverySiteOrdersRequest;
import com.fennetor.protocol.CsGetDeliverySiteOrdersResponse;
import com.fennetor.protocol.CsGetNoticeListRequest;
import com.fennetor.protocol.CsGetNoticeListResponse;
import com.fennetor.protocol.CsGetResidentDeliverListRequest;
import com.fennetor.protocol.CsGetResidentDeliverListResponse;
import com.fennetor.protocol.CsRequest.ActionType;
import com.fennetor.protocol.CsResidentDispachOrderRequest;
import com.fennetor.protocol.CsResidentDispachOrderResponse;
import com.fennetor.protocol.hema.CsGetDeliverStatusRequest;
import com.fennetor.protocol.hema.CsGetDeliverStatusResponse;
import com.fennetor.protocol.hema.CsGetHemaBatchOrderDetailRequest;
import com.fennetor.protocol.hema.CsGetHemaBatchOrderDetailResponse;
import com.fennetor.protocol.hema.CsGetHemaWaybillDetailRequest;
import com.fennetor.protocol.hema.CsGetHemaWaybillDetailResponse;
import com.fennetor.protocol.hema.CsGetHemaWaybillStatusEnumRequest;
import com.fennetor.protocol.hema.CsGetHemaWaybillStatusEnumResponse;
import com.fennetor.protocol.hema.CsHemaDealSearchRequest;
import com.fennetor.protocol.hema.CsHemaDealSearchResponse;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateResponse;

public enum  LQRequestAction {

    // 指派送
    GET_NOTICE(ActionType.GetNoticeList, CsGetNoticeListRequest.class, CsGetNoticeListResponse.class),

    GET_RESIDENT_DELIVER_LIST(ActionType.GetResidentDeliverList, CsGetResidentDeliverListRequest.class, CsGetResidentDeliverListResponse.class),

    RESIDENT_DISPACH_ORDER(ActionType.ResidentDispachOrder, CsResidentDispachOrderRequest.class, CsResidentDispachOrderResponse.class),

    /**
     * Uses the same action type and classes as COMMERCE_ORDER_UPDATE at the end of the list, but
     * has a different code.
     */
    ACTION_RESIDENT_DISPATCH(ActionType.CommerceOrderUpdate, CsCommerceOrderUpdateRequest.class, CsCommerceOrderUpdateResponse.class),

    HEMA_GET_WAYBILL_STATUS(ActionType.GetHemaWaybillStatusEnum, CsGetHemaWaybillStatusEnumRequest.class, CsGetHemaWaybillStatusEnumResponse.class),
    HEMA_GET_DELIVER_STATUS(ActionType.GetHemaDeliverStatus, CsGetDeliverStatusRequest.class, CsGetDeliverStatusResponse.class),
    /**
     * Eight constants share the HemaOrderUpdate triple: these seven and HEMA_WAYBILL_REJECT
     * further down. Only their codes tell them apart.
     */
    HEMA_START_QUEUE(ActionType.HemaOrderUpdate, CsHemaOrderUpdateRequest.class, CsHemaOrderUpdateResponse.class),
    HEMA_LEAVE_QUEUE(ActionType.HemaOrderUpdate, CsHemaOrderUpdateRequest.class, CsHemaOrderUpdateResponse.class),
    HEMA_CODE_ACCEPT(ActionType.HemaOrderUpdate, CsHemaOrderUpdateRequest.class, CsHemaOrderUpdateResponse.class),
    HEMA_COLLECT_BATCH(ActionType.HemaOrderUpdate, CsHemaOrderUpdateRequest.class, CsHemaOrderUpdateResponse.class),
    HEMA_LEAVE_TO_SEND_BATCH(ActionType.HemaOrderUpdate, CsHemaOrderUpdateRequest.class, CsHemaOrderUpdateResponse.class),
    HEMA_DEAL_SEARCH(ActionType.HemaDealSearch, CsHemaDealSearchRequest.class, CsHemaDealSearchResponse.class),
    HEMA_GET_BATCH_DETAIL(ActionType.GetHemaBatchOrderDetail, CsGetHemaBatchOrderDetailRequest.class, CsGetHemaBatchOrderDetailResponse.class),
    HEMA_GET_WAYBILL_DETAIL(ActionType.GetHemaWaybillDetail, CsGetHemaWaybillDetailRequest.class, CsGetHemaWaybillDetailResponse.class),
    HEMA_WAYBILL_DONE(ActionType.HemaOrderUpdate, CsHemaOrderUpdateRequest.class, CsHemaOrderUpdateResponse.class),
    HEMA_WAYBILL_HANG_UP(ActionType.HemaOrderUpdate, CsHemaOrderUpdateRequest.class, CsHemaOrderUpdateResponse.class),

    //  民生开户等
    CMBC_ACCOUNT(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    /**
     * Each CMBC constant, CMBC_ACCOUNT included, carries the same CmbcAccount triple, and
     * OpenAccountModel uses a separate one for each of its request objects.
     */
    CMBC_GET_INFO(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_GET_AREA(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_GET_WORK(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_GET_CHECK_CODE(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_GET_KEYBOARD_CODE(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_OPEN_ACC(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_QUES_COMMIT(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_BANK_INNER_TRANSFER_COMMIT(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_REDEEM_TO_C(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_CHANGE_HISTORY(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_MEEACNO_HISTORY(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_UNLOCK_ACC(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_RESET_PWD_REQUEST(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    CMBC_RESET_PWD(ActionType.CmbcAccount, CsCmbcAccountRequest.class, CsCmbcAccountResponse.class),
    /**
     * Sits at ordinal 31, after the CMBC block. Moving it up beside the other Hema constants would
     * shift the codes of every CMBC constant by one.
     */
    HEMA_WAYBILL_REJECT(ActionType.HemaOrderUpdate, CsHemaOrderUpdateRequest.class, CsHemaOrderUpdateResponse.class),

    GET_DELIVER_DEPOSIT_HANDLE(ActionType.GetDeliverDepositHandle, CsGetDeliverDepositHandleRequest.class, CsGetDeliverDepositHandleResponse.class),
    DELIVER_DEPOSIT_HANDLE(ActionType.DeliverDepositHandle, CsDeliverDepositHandleRequest.class, CsDeliverDepositHandleResponse.class),

    //自助点
    SITE_ADD_ORDER(ActionType.AddDeliverySiteOrder, CsAddDeliverySiteOrderRequest.class, CsAddDeliverySiteOrderResponse.class),
    SITE_GET_ORDER(ActionType.GetDeliverySiteOrders, CsGetDeliverySiteOrdersRequest.class, CsGetDeliverySiteOrdersResponse.class),
    SITE_GET_MERCHANT(ActionType.GetDeliverySiteMerchants, CsGetDeliverySiteMerchantsRequest.class, CsGetDeliverySiteMerchantsResponse.class),
    SITE_ADD_CODE(ActionType.AddDeliverySiteCode, CsAddDeliverySiteCodeRequset.class, CsAddDeliverySiteCodeResponse.class),

    /**
     * Last constant, at ordinal 38, with code 10038. New constants appended after it leave every
     * existing code unchanged.
     */
    COMMERCE_ORDER_UPDATE(ActionType.CommerceOrderUpdate, CsCommerceOrderUpdateRequest.class, CsCommerceOrderUpdateResponse.class);


    /**
     * This starts at 1 for every constant, and nothing in this enum changes it.
     */
    private int version = 1;
    private ActionType actionType;
    private Class<?> requestClass;
    private Class<?> responseClass;

    /**
     * Stores the three values as given; the code is not stored but computed by getCode.
     */
    LQRequestAction(ActionType actionType, Class<?> requestClass, Class<?> responseClass) {
        this.actionType = actionType;
        this.requestClass = requestClass;
        this.responseClass = responseClass;
    }

    // Request code is derived from the constant's position, offset by 10000
    public int getCode() {
        // For example, GET_NOTICE at ordinal 0 gives 10000, CMBC_ACCOUNT at ordinal 16 gives
        // 10016, and SITE_ADD_CODE at ordinal 37 gives 10037. Inserting or removing a constant
        // changes the code of every constant after it.
        return 10000 + ordinal();
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the class given to the constructor. Constants that share a triple return the same
     * class.
     */
    public Class<?> getRequestClass() {
        return requestClass;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    /**
     * This is not unique per constant: for example, ACTION_RESIDENT_DISPATCH and
     * COMMERCE_ORDER_UPDATE both return CommerceOrderUpdate.
     */
    public ActionType getActionType() {
        return actionType;
    }


}
