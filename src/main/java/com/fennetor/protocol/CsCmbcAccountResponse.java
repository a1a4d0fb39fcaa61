/*
 * Mutable response bean that extends AbstractActionResponse with account, opening, list, earnings
 * and identity data, each in its own field with a getter and setter. No method reads or changes
 * any other field, so a value comes back exactly as it was set, and lists and maps are held by
 * reference, not copied. Only three fields start with a value other than null:
 * isSupportCmbcAccount and hasMore start false, and startIndex starts at 1.
 */
package com.fennetor.protocol;

import java.util.List;
import java.util.Map;

public class CsCmbcAccountResponse extends AbstractActionResponse {

	/**
	 * Set to null explicitly, which matches the Java default; the boxed Byte, Double and String
	 * types let null mean "not set", apart from a status of 0 or a balance of 0.0.
	 */
	private Byte cmbcAccountStatus = null;
	private Double cmbcAccountBalance = null;
	private String cmbcTipMessage = null;
	/**
	 * Defaults to false, so a response whose setter is never called still reports false rather
	 * than null.
	 */
	private Boolean isSupportCmbcAccount = false;
	private String coreAcType;
	private String bankName;
	/**
	 * Starts at 1, so together with hasMore false a response with no paging set reads as position
	 * 1 with no further records.
	 */
	private Integer startIndex = 1;
	private Boolean hasMore = false;
	/**
	 * Profit, asset and balance figures in this class are Strings, not numbers, so any formatting
	 * the producer applied is passed through unchanged.
	 */
	private String totalProfit;
	/**
	 * Each entry is an untyped key/value map; nothing here fixes which keys an entry holds.
	 */
	private List<Map<String, Object>> historyList;

	//账号开户
	private String QueGuid;
	private String RandJnlNo;
	private String Random;
	private String MessageTaskId;
	private String idPNo;
	private List<Map<String, Object>> questionList;

	//银行列表
	private List<Map<String, Object>> addrList;

	//职业信息
	private List<Map<String, Object>> occupationList;
	/**
	 * Kept apart from occupationList; nothing here checks that these defaults match an entry in
	 * that list.
	 */
	private String defaultOccupation;
	private String defaultOctId;

	//协议列表
	private List<String> agreementUrls;
	
	//引导页url
	private String instructionURL;
	
	//币种收益情况
	private List<Map<String, Object>> RybProdJnlList;
	
	//个人子账户信息查询
	private List<Map<String, Object>> AcnoTrsJnlList;
	private String totalAssets;
	private String totalBalance;
	private String yesterdayProfit;
	private String AnnualReturnBy7;
	private String ProfitPerAcc;
	/**
	 * Holds the value set through setEAcNo, whose parameter is spelled eAcNo.
	 */
	private String EAcNo;
	
	//民生银行业务公告链接
	private String noticeUrl;
	//体验金流入封顶提示语
	private String tipMessage;
	//支持的银行列表
	private String supportBanksUrl;
	//民生银行地址链接
	private String cmbcBanksAddressUrl;
	//CoreAcType
	public void setCoreAcType(String coreAcType) {
		this.coreAcType = coreAcType;
	}

	public String getCoreAcType() {
		return coreAcType;
	}
	//民生银行地址链接
	public void setCmbcBanksAddressUrl(String cmbcBanksAddressUrl) {
		this.cmbcBanksAddressUrl = cmbcBanksAddressUrl;
	}

	public String getCmbcBanksAddressUrl() {
		return cmbcBanksAddressUrl;
	}
	//支持的银行列表
	public void setSupportBanksUrl(String supportBanksUrl) {
		this.supportBanksUrl = supportBanksUrl;
	}

	public String getSupportBanksUrl() {
		return supportBanksUrl;
	}
	//体验金流入封顶提示语
	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}

	public String getTipMessage() {
		return tipMessage;
	}
	//民生银行业务公告链接
	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setTotalAssets(String totalAssets) {
		this.totalAssets = totalAssets;
	}

	public String getTotalAssets() {
		return totalAssets;
	}
	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}

	public String getTotalBalance() {
		return totalBalance;
	}
	
	//引导页url
	public void setInstructionURL(String instructionURL) {
		this.instructionURL = instructionURL;
	}

	public String getInstructionURL() {
		return instructionURL;
	}
	//协议列表
	public void setAgreementUrls(List<String> agreementUrls) {
		this.agreementUrls = agreementUrls;
	}

	public List<String> getAgreementUrls() {
		return agreementUrls;
	}
	//默认职业
	public void setDefaultOccupation(String defaultOccupation) {
		this.defaultOccupation = defaultOccupation;
	}

	public String getDefaultOccupation() {
		return defaultOccupation;
	}
	//默认职业编号
	public void setDefaultOctId(String defaultOctId) {
		this.defaultOctId = defaultOctId;
	}

	public String getDefaultOctId() {
		return defaultOctId;
	}
	//币种收益情况
	public void setRybProdJnlList(List<Map<String, Object>> rybProdJnlList) {
		// Assigns without "this." because the field RybProdJnlList and the parameter
		// rybProdJnlList differ only in the case of the first letter; if the parameter took the
		// field's exact name, this line would assign the parameter to itself.
		RybProdJnlList = rybProdJnlList;
	}

	public List<Map<String, Object>> getRybProdJnlList() {
		return RybProdJnlList;
	}
	
	//个人账户信息
	public void setAcnoTrsJnlList(List<Map<String, Object>> acnoTrsJnlList) {
		// Works for the same reason: AcnoTrsJnlList and acnoTrsJnlList are different names in
		// Java.
		AcnoTrsJnlList = acnoTrsJnlList;
	}

	public List<Map<String, Object>> getAcnoTrsJnlList() {
		return AcnoTrsJnlList;
	}
	//银行名称
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankName() {
		return bankName;
	}
	//累计收益
	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

	public String getTotalProfit() {
		return totalProfit;
	}
	//昨日收益
	public void setYesterdayProfit(String yesterdayProfit) {
		this.yesterdayProfit = yesterdayProfit;
	}

	public String getYesterdayProfit() {
		return yesterdayProfit;
	}
	//七日年化收益
	public void setAnnualReturnBy7(String annualReturnBy7) {
		// Same case difference between the field AnnualReturnBy7 and the parameter
		// annualReturnBy7.
		AnnualReturnBy7 = annualReturnBy7;
	}

	public String getAnnualReturnBy7() {
		return AnnualReturnBy7;
	}
	//万分之收益
	public void setProfitPerAcc(String profitPerAcc) {
		ProfitPerAcc = profitPerAcc;
	}

	public String getProfitPerAcc() {
		return ProfitPerAcc;
	}
	//子账号
	public void setEAcNo(String eAcNo) {
		EAcNo = eAcNo;
	}

	public String getEAcNo() {
		return EAcNo;
	}
	//下次记录开始位置
	public void setStartIndex(Integer startIndex) {
		// Passing null replaces the default of 1, after which getStartIndex returns null.
		this.startIndex = startIndex;
	}

	public Integer getStartIndex() {
		return startIndex;
	}
	//是否还有更多记录
	public void setHasMore(Boolean hasMore) {
		// Passing null replaces the false default, so callers reading getHasMore must allow for
		// null.
		this.hasMore = hasMore;
	}

	public Boolean getHasMore() {
		return hasMore;
	}
	public void setHistoryList(List<Map<String, Object>> historyList) {
		this.historyList = historyList;
	}

	public List<Map<String, Object>> getHistoryList() {
		return historyList;
	}

	/**
	 * A null argument overrides the false default in the same way.
	 */
	public void setIsSupportCmbcAccount(Boolean isSupportCmbcAccount) {
		this.isSupportCmbcAccount = isSupportCmbcAccount;
	}

	public Boolean getIsSupportCmbcAccount() {
		return isSupportCmbcAccount;
	}

	public void setCmbcTipMessage(String cmbcTipMessage) {
		this.cmbcTipMessage = cmbcTipMessage;
	}

	public String getCmbcTipMessage() {
		return cmbcTipMessage;
	}

	/**
	 * Stored as a boxed Double, so null stays distinct from a balance of 0.0.
	 */
	public void setCmbcAccountBalance(Double cmbcAccountBalance) {
		this.cmbcAccountBalance = cmbcAccountBalance;
	}

	public Double getCmbcAccountBalance() {
		return cmbcAccountBalance;
	}

	/**
	 * A Byte holds -128 to 127; nothing in this class limits the status to a smaller set.
	 */
	public void setCmbcAccountStatus(Byte cmbcAccountStatus) {
		this.cmbcAccountStatus = cmbcAccountStatus;
	}

	public Byte getCmbcAccountStatus() {
		return cmbcAccountStatus;
	}

	public void setQueGuid(String queGuid) {
		this.QueGuid = queGuid;
	}

	public String getQueGuid() {
		return QueGuid;
	}

	public void setRandJnlNo(String randJnlNo) {
		this.RandJnlNo = randJnlNo;
	}

	public String getRandJnlNo() {
		return RandJnlNo;
	}

	public void setRandom(String random) {
		this.Random = random;
	}

	public String getRandom() {
		return Random;
	}

	public void setMessageTaskId(String messageTaskId) {
		this.MessageTaskId = messageTaskId;
	}

	public String getMessageTaskId() {
		return MessageTaskId;
	}

	public void setIdPNo(String idPNo) {
		this.idPNo = idPNo;
	}

	public String getIdPNo() {
		return idPNo;
	}

	/**
	 * Declared partway through the class; where a field sits has no effect on the accessors that
	 * use it.
	 */
	private String name;
	private String bankCardNo;
	private String idCardNo;
	private String phoneNumber;
	public List<Map<String, Object>> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<Map<String, Object>> questionList) {
		this.questionList = questionList;
	}
	public List<Map<String, Object>> getAddrList() {
		return addrList;
	}

	public void setAddrList(List<Map<String, Object>> addrList) {
		this.addrList = addrList;
	}
	public List<Map<String, Object>> getOccupationList() {
		return occupationList;
	}

	public void setOccupationList(List<Map<String, Object>> occupationList) {
		this.occupationList = occupationList;
	}

	private String phoneCode;

	public String getPhoneCode() {
		return phoneCode;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	/**
	 * Unlike isSupportCmbcAccount this flag has no default, so getIsCardBinSupport returns null
	 * until the setter is called.
	 */
	private Boolean isCardBinSupport;

	public Boolean getIsCardBinSupport() {
		return isCardBinSupport;
	}

	public void setIsCardBinSupport(Boolean isCardBinSupport) {
		this.isCardBinSupport = isCardBinSupport;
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

}
