/*
 * Carries the parameters of a paged merchant recommendation query: a sort choice, a search
 * parameter string, page size and start index, a type code, a refresh flag and a user id, each a
 * nullable wrapper with a plain getter and setter and no checks.
 */
package com.fennetor.protocol;

public class CsGetRecomendMerchantRequest {
	/**
	 * Three sort choices, held here as an enum, while the response reports sortType as an Integer.
	 */
	public enum SortType {
		ByDistance, ByCredit, ByDefault
	}

    /**
     * These four codes are public static but not final, so they can be reassigned at run time, and
     * setType does not check its value against them.
     */
    public static Byte TYPE_SUIYIGOU =(byte) 0;//自定义购买
    public static Byte TYPE_HOME =(byte) 1;//首页
    public static Byte TYPE_WAIMAI =(byte) 2;//外卖
    public static Byte TYPE_WAIMAI_HOME =(byte) 3;//外卖频道1级页面

	private SortType sortType;
	private String searchParamUrl;
	private Integer pageSize;
	private Integer startIndex;
	private Byte type;// 0:原流程 1:新流程 2:外卖,3:外卖频道1级页面

	private Boolean isChangeOthers;// 是否为刷新其他

    private Long userId;

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}

	public SortType getSortType() {
		return sortType;
	}

	public void setSearchParamUrl(String searchParamUrl) {
		this.searchParamUrl = searchParamUrl;
	}

	public String getSearchParamUrl() {
		return searchParamUrl;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Byte getType() {
		return type;
	}

	public void setIsChangeOthers(Boolean isChangeOthers) {
		this.isChangeOthers = isChangeOthers;
	}

	public Boolean getIsChangeOthers() {
		return isChangeOthers;
	}

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
