/*
 * Wraps every step of the CMBC account flow as a remote call: info lookups, ID photo upload, area
 * and occupation lists, check and keyboard codes, account opening, the risk questionnaire, two
 * kinds of transfer, paged history queries, unlocking and password reset. Each public method fills
 * a CsCmbcAccountRequest, stamps it with an operation and the current deliver user id, and
 * executes it on one of fifteen long-lived request objects. The calls do not depend on one
 * another, and the class keeps no state besides those request objects. Several methods also set a
 * tag on the request object before executing, and each call replaces the tag left by the one
 * before.
 */
package com.fennetor.model.minsheng;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountRequest;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.DirectHostRequest;
import unnamed.EventSource;

public class OpenAccountModel extends JsonModel<EventSource> {
    /**
     * There is one request object per LQRequestAction constant, and every one of those constants
     * uses the CmbcAccount action type. The request object used, not the action type, is what
     * tells the calls apart. Every field here is built as a DirectHostRequest.
     */
    BaseRequest getInfoRequest = new DirectHostRequest(LQRequestAction.CMBC_GET_INFO);
    BaseRequest getAreaRequest = new DirectHostRequest(LQRequestAction.CMBC_GET_AREA);
    BaseRequest getWorkRequest = new DirectHostRequest(LQRequestAction.CMBC_GET_WORK);
    /**
     * This is bound to CMBC_ACCOUNT, and in this class only uploadIdPhoto uses it.
     */
    BaseRequest accountRequest = new DirectHostRequest(LQRequestAction.CMBC_ACCOUNT);
    BaseRequest getCheckCodeRequest = new DirectHostRequest(LQRequestAction.CMBC_GET_CHECK_CODE);
    BaseRequest getKeyboardCodeRequest = new DirectHostRequest(LQRequestAction.CMBC_GET_KEYBOARD_CODE);
    BaseRequest openAccRequest = new DirectHostRequest(LQRequestAction.CMBC_OPEN_ACC);
    BaseRequest quesCommitRequest = new DirectHostRequest(LQRequestAction.CMBC_QUES_COMMIT);
    BaseRequest bankInnerTransferCommitRequest = new DirectHostRequest(LQRequestAction.CMBC_BANK_INNER_TRANSFER_COMMIT);
    BaseRequest redeemToCRequest = new DirectHostRequest(LQRequestAction.CMBC_REDEEM_TO_C);
    BaseRequest changeHistoryRequest = new DirectHostRequest(LQRequestAction.CMBC_CHANGE_HISTORY);
    BaseRequest meeacnoHistoryRequest = new DirectHostRequest(LQRequestAction.CMBC_MEEACNO_HISTORY);
    BaseRequest unlockAccRequest = new DirectHostRequest(LQRequestAction.CMBC_UNLOCK_ACC);
    BaseRequest resetPwdRequestRequest = new DirectHostRequest(LQRequestAction.CMBC_RESET_PWD_REQUEST);
    BaseRequest resetPwdRequest = new DirectHostRequest(LQRequestAction.CMBC_RESET_PWD);

    /**
     * Registers all fifteen request objects as children, in field order. Any new request field
     * should be added here as well, so it is handled like the others.
     */
    public OpenAccountModel() {
        addChild(getInfoRequest);
        addChild(getAreaRequest);
        addChild(getWorkRequest);
        addChild(accountRequest);
        addChild(getCheckCodeRequest);
        addChild(getKeyboardCodeRequest);
        addChild(openAccRequest);
        addChild(quesCommitRequest);
        addChild(bankInnerTransferCommitRequest);
        addChild(redeemToCRequest);
        addChild(changeHistoryRequest);
        addChild(meeacnoHistoryRequest);
        addChild(unlockAccRequest);
        addChild(resetPwdRequestRequest);
        addChild(resetPwdRequest);
    }

    /**
     * The caller's operation both picks the info query and becomes the tag. One request object can
     * therefore serve several operations, and the tag tells them apart.
     */
    public void getInfo(CsCmbcAccountRequest.Operation operation) {
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(operation);
        request.setDeliverId(AppUtils.getDeliverUserId());
        getInfoRequest.setTag(operation);
        getInfoRequest.execute(request);
    }

    /**
     * The eight strings are copied into the request unchanged. Both the operation and the tag are
     * fixed to MELEIdPhotoUpload.
     */
    public void uploadIdPhoto(String idPASide, String idPBSide, String name, String idNo, String districtCode, String street, String occupation, String workRemark) {
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(CsCmbcAccountRequest.Operation.MELEIdPhotoUpload);
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setIdPASide(idPASide);
        request.setIdPBSide(idPBSide);
        request.setName(name);
        request.setIdCardNo(idNo);
        request.setDistrictCode(districtCode);
        request.setStreet(street);
        request.setOccupation(occupation);
        request.setOccupationRemark(workRemark);
        accountRequest.setTag(CsCmbcAccountRequest.Operation.MELEIdPhotoUpload);
        accountRequest.execute(request);
    }

    /**
     * Works the same way as getInfo: the caller's operation is sent and also stored as the tag on
     * getAreaRequest.
     */
    public void getArea(CsCmbcAccountRequest.Operation operation) {
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(operation);
        request.setDeliverId(AppUtils.getDeliverUserId());
        getAreaRequest.setTag(operation);
        getAreaRequest.execute(request);
    }

    /**
     * Same pattern as getArea, but on the request object bound to CMBC_GET_WORK.
     */
    public void getWork(CsCmbcAccountRequest.Operation operation) {
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(operation);
        request.setDeliverId(AppUtils.getDeliverUserId());
        getWorkRequest.setTag(operation);
        getWorkRequest.execute(request);
    }


    /**
     * The caller chooses the operation, which is also used as the tag, so one request object
     * carries every kind of check-code call.
     */
    public void getCheckCode(CsCmbcAccountRequest.Operation operation,String idCardNo,String password) {
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(operation);
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setPhoneNumber(idCardNo);
        request.setTemplateId(password);
        getCheckCodeRequest.setTag(operation);
        getCheckCodeRequest.execute(request);
    }
    /**
     * Only the operation and deliver id are sent, and the operation is stored as the tag.
     */
    public void getKeyboardCode(CsCmbcAccountRequest.Operation operation) {

        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(operation);
        request.setDeliverId(AppUtils.getDeliverUserId());
        getKeyboardCodeRequest.setTag(operation);
        getKeyboardCodeRequest.execute(request);
    }

    /**
     * Mutates the caller's request in place: any operation or deliver id already set is
     * overwritten, and every other field must be filled by the caller. Unlike the lookup methods,
     * this one sets no tag.
     */
    public void openAccount(CsCmbcAccountRequest request) {
        request.setOperation(CsCmbcAccountRequest.Operation.MEAccountOpen);
        request.setDeliverId(AppUtils.getDeliverUserId());
        openAccRequest.execute(request);
    }
    /**
     * Same contract as openAccount: the caller's request is reused, and only its operation and
     * deliver id are replaced.
     */
    public void unlockAccount(CsCmbcAccountRequest request) {
        request.setOperation(CsCmbcAccountRequest.Operation.METransPasswordUnlock);
        request.setDeliverId(AppUtils.getDeliverUserId());
        unlockAccRequest.execute(request);
    }
    /**
     * This and resetPwd use separate request objects and separate operations. This class does not
     * enforce any order between the two calls.
     */
    public void resetPwdRequest(CsCmbcAccountRequest request) {
        request.setOperation(CsCmbcAccountRequest.Operation.METransPasswordResetRequest);
        request.setDeliverId(AppUtils.getDeliverUserId());
        resetPwdRequestRequest.execute(request);
    }
    /**
     * Same contract as openAccount, with the METransPasswordReset operation.
     */
    public void resetPwd(CsCmbcAccountRequest request) {
        request.setOperation(CsCmbcAccountRequest.Operation.METransPasswordReset);
        request.setDeliverId(AppUtils.getDeliverUserId());
        resetPwdRequest.execute(request);
    }

    /**
     * The risk form string is sent as the risk result next to the ID card number. No tag is set.
     */
    public void commitQuestions(String openAccRiskForm, String idCardNo) {
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(CsCmbcAccountRequest.Operation.MERiskForOpenCommit);
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setIdCardNo(idCardNo);
        request.setRiskResult(openAccRiskForm);
        quesCommitRequest.execute(request);
    }

    /**
     * Fills exactly the same five request fields, in the same order, as bankRouterOutTransfer. The
     * two methods differ only in the operation and in the request object used.
     */
    public void bankInnerTransfer(String bankAccount, String charge, String balance, String idCardNo, String bankCard) {

        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(CsCmbcAccountRequest.Operation.MELEBankInnnerTransfer);
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setBankCardNo(bankAccount);
        request.setAmount(charge);
        request.setPwdResult(balance);
        request.setRandom(idCardNo);
        request.setRandJnlNo(bankCard);
        bankInnerTransferCommitRequest.execute(request);
    }
    /**
     * Uses the same field layout as bankInnerTransfer but sends MELEBankRouterOutTransfer through
     * the CMBC_REDEEM_TO_C request object.
     */
    public void bankRouterOutTransfer(String bankAccount, String charge, String balance, String idCardNo, String bankCard) {

        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(CsCmbcAccountRequest.Operation.MELEBankRouterOutTransfer);
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setBankCardNo(bankAccount);
        request.setAmount(charge);
        request.setPwdResult(balance);
        request.setRandom(idCardNo);
        request.setRandJnlNo(bankCard);
        redeemToCRequest.execute(request);
    }

    /**
     * The page value is sent as the start index. The tag holds the boolean reload flag rather than
     * an operation, so a caller can tell a reload apart from loading another page.
     */
    public void queryChangeHistory(int currentPage, boolean reload) {
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(CsCmbcAccountRequest.Operation.MELERybProdJnlQuery);
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setStartIndex(currentPage);
        changeHistoryRequest.setTag(reload);
        changeHistoryRequest.execute(request);
    }
    /**
     * Mirrors queryChangeHistory exactly, but with the MEEAcnoTrsJnlQuery operation on its own
     * request object.
     */
    public void queryMeeacnoHistory(int currentPage, boolean reload) {
        CsCmbcAccountRequest request = new CsCmbcAccountRequest();
        request.setOperation(CsCmbcAccountRequest.Operation.MEEAcnoTrsJnlQuery);
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setStartIndex(currentPage);
        meeacnoHistoryRequest.setTag(reload);
        meeacnoHistoryRequest.execute(request);
    }

}
