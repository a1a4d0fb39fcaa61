/*
 * Payment options response: the available money, whether it is used, a description of that use,
 * and a list of pay types.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsPayResponse extends AbstractActionResponse {

    private Double money;
    /**
     * The getter is named getIsUseMoney, so bean-based tools see the property as isUseMoney. Null
     * stands for unset, not false.
     */
    private Boolean isUseMoney;
    private List<CsPayType> payTypes;
    /**
     * Text kept with the money fields. It is not derived from money or isUseMoney here.
     */
    private String useMoneyDesc;
    
    public void setUseMoneyDesc(String useMoneyDesc) {
        this.useMoneyDesc = useMoneyDesc;
    }

    public String getUseMoneyDesc() {
        return useMoneyDesc;
    }

    public List<CsPayType> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<CsPayType> payTypes) {
        this.payTypes = payTypes;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Boolean getIsUseMoney() {
        return isUseMoney;
    }

    public void setIsUseMoney(Boolean isUseMoney) {
        this.isUseMoney = isUseMoney;
    }

}
