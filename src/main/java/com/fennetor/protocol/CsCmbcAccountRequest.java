/*
 * Carries one request whose operation field picks an Operation step, along with inputs that step
 * may need: identity and card details, account-opening answers, SMS code data, password inputs, an
 * amount, photos and a startIndex. Every field is a nullable String, Integer or enum set
 * independently. No method checks which fields an operation requires, so the sender must fill the
 * right ones and the receiver must tolerate nulls in the rest. Amounts are kept as String, so no
 * parsing or rounding happens here.
 */
package com.fennetor.protocol;

public class CsCmbcAccountRequest {

    /**
     * Appending a constant keeps existing ordinal() values; inserting one shifts the ordinal of
     * every later constant, and renaming one changes its name() and valueOf() string.
     */
    public enum Operation
    {
        GetAccountInfo, //获取余额宝帐号信息

        MEAddrListQry,//邮编地址信息查询

        MEOccupationListQry,//获取职业信息

        MELEIdPhotoUpload,//身份证图片上传

        MELEGetPhoneCode,//获取短信验证码

        MELECardBinQuery,//获取银行卡相关信息

        MEAccountOpen,//开户

        MEQryCustRiskPerInfoQuestion,//客户风险属性信息查询

        MELEGenerateRand,//获取随机数

        MERiskQuestionQry,//风险属性答案确认

        MERiskForOpenCommit,//开户风险属性录入提交

        MELERybProdJnlQuery,//查询余额宝产品信息

        MELEBankInnnerTransfer,//注册申购

        MELERybReserveRedeemToC,//余额宝产品赎回到行内卡

        MEEAcnoTrsJnlQuery,//查询行内签约卡明细

        MELEBankRouterOutTransfer,//行外转账

        METransPasswordUnlock,// 交易密码解锁

        METransPasswordResetRequest,// 交易密码重置申请

        METransPasswordReset// 交易密码重置


    }

    private String bankCardNo;
    private String name;
    private String phoneNumber;
    private String idCardNo;
    private Integer deliverId;

    /**
     * operation stays null until setOperation runs; nothing here derives it from the other fields.
     */
    private Operation operation;
    //开户-> 开通结果
    private String Company;

    //开户-> 职业
    private String OccupationRemark;
    //开户-> 职业
    private String Occupation;
    //开户-> 联系地址
    private String Street;
    //开户-> 联系地址
    private String DistrictCode;

    //开户-> 风险测评
    private String PerInfoAnswer;

    //开户-> 风险测评
    private String IdPNo;


    //开户-> 短信验证码
    private String MessageTaskId;
    /**
     * MessageCode is separate from RequestMessageCode further down; setting one leaves the other
     * null.
     */
    private String MessageCode;

    //开户-> 风险测评
    private String RiskResult;

    //开户-> 设置银行卡虚拟支付密码
    private String PwdResult;
    //开户-> 设置银行卡虚拟支付密码
    private String PwdResultConfirm;
    //开户-> 设置银行卡虚拟支付密码
    private String RandJnlNo;
    //开户-> 设置银行卡虚拟支付密码
    private String Random;

    /**
     * Assigns the TemplateId field declared below these accessors, which Java permits inside
     * methods. The parameter differs from the field only in the case of its first letter, so the
     * bare assignment reaches the field.
     */
    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    //开户-> 银行卡信息
    private String TemplateId;


    //余额宝-> 申购赎回
    private String Amount;
    //余额宝-> 申购赎回
    private String RequestMessageCode;

    /**
     * Like deliverId, startIndex is a boxed Integer: null means it was not given, and no default
     * of zero is applied.
     */
    private Integer startIndex;


    /**
     * The three photo strings and IdPASide/IdPBSide are five independent fields; nothing copies
     * one pair into the other.
     */
    private String PhotoBack;
    private String PhotoFront;
    private String PhotoHold;

    private String IdPASide;
    private String IdPBSide;

    /**
     * These field names start with a capital letter, so the setter can write PhotoBack = photoBack
     * without this. Renaming the parameter to the exact field name would make the line a
     * self-assignment that leaves the field null.
     */
    public void setPhotoBack(String photoBack) {
        PhotoBack = photoBack;
    }

    public String getPhotoBack() {
        return PhotoBack;
    }

    public void setPhotoFront(String photoFront) {
        PhotoFront = photoFront;
    }

    public String getPhotoFront() {
        return PhotoFront;
    }

    public void setPhotoHold(String photoHold) {
        PhotoHold = photoHold;
    }

    public String getPhotoHold() {
        return PhotoHold;
    }

    public void setRequestMessageCode(String requestMessageCode) {
        RequestMessageCode = requestMessageCode;
    }

    public String getRequestMessageCode() {
        return RequestMessageCode;
    }

    /**
     * Amount is stored as text with no format or range check, so parsing, scale, and negative or
     * empty values are left to whoever reads it.
     */
    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAmount() {
        return Amount;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setRiskResult(String riskResult) {
        RiskResult = riskResult;
    }

    public String getRiskResult() {
        return RiskResult;
    }

    public String getPwdResult() {
        return PwdResult;
    }

    /**
     * PwdResult and PwdResultConfirm are stored side by side, but this class never compares them,
     * so a mismatch is not caught here.
     */
    public void setPwdResult(String pwdResult) {
        PwdResult = pwdResult;
    }

    public String getPwdResultConfirm() {
        return PwdResultConfirm;
    }

    public void setPwdResultConfirm(String pwdResultConfirm) {
        PwdResultConfirm = pwdResultConfirm;
    }

    public String getRandJnlNo() {
        return RandJnlNo;
    }

    public void setRandJnlNo(String randJnlNo) {
        RandJnlNo = randJnlNo;
    }

    public String getRandom() {
        return Random;
    }

    public void setRandom(String random) {
        Random = random;
    }



    public String getMessageTaskId() {
        return MessageTaskId;
    }

    public void setMessageTaskId(String messageTaskId) {
        MessageTaskId = messageTaskId;
    }

    public String getMessageCode() {
        return MessageCode;
    }

    public void setMessageCode(String messageCode) {
        MessageCode = messageCode;
    }

    /**
     * IsAgreeProtocol is declared just after these accessors and is a String rather than a
     * Boolean, so any yes/no encoding rests with the code that sets and reads it.
     */
    public String getIsAgreeProtocol() {
        return IsAgreeProtocol;
    }

    public void setIsAgreeProtocol(String isAgreeProtocol) {
        IsAgreeProtocol = isAgreeProtocol;
    }

    private String IsAgreeProtocol;


    public String getIdPNo() {
        return IdPNo;
    }

    public void setIdPNo(String idPNo) {
        IdPNo = idPNo;
    }

    public String getPerInfoAnswer() {
        return PerInfoAnswer;
    }

    public void setPerInfoAnswer(String perInfoAnswer) {
        PerInfoAnswer = perInfoAnswer;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public String getOccupationRemark() {
        return OccupationRemark;
    }

    public void setOccupationRemark(String occupationRemark) {
        OccupationRemark = occupationRemark;
    }


    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }



    public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public Operation getOperation() {
		return operation;
	}

	/**
	 * deliverId is an Integer here, matching CsBindMerchantRequest but not the Long in
	 * CsCancelOrderOfferItemRequest.
	 */
	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdPASide() {
        return IdPASide;
    }

    public void setIdPASide(String idPASide) {
        IdPASide = idPASide;
    }

    public String getIdPBSide() {
        return IdPBSide;
    }

    public void setIdPBSide(String idPBSide) {
        IdPBSide = idPBSide;
    }

}
