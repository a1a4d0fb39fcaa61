/*
 * Plain data holder for one SKU line. Each field has a matching getter and setter that read or
 * replace it directly, with no validation, defaults or derived values, so every field stays null
 * until it is set. Boxed types are used throughout, which lets null stand for a value that was
 * never supplied, as distinct from zero or false.
 */
package com.fennetor.protocol.hema;

public class CsWaybillSku {
    /**
     * Boxed Long ids read null, not 0, on a fresh instance, and unboxing one into a long before it
     * is set throws a NullPointerException.
     */
    private Long id;

    private Long waybillId;

    private String skuName;

    private String skuBarcode;

    private String sellUnit;

    /**
     * This is a Double, so a quantity can be fractional; sellUnit is kept as separate free text
     * and nothing here ties the two together.
     */
    private Double sellQuantity;

    private Double totalWeight;

    /**
     * Byte codes are stored exactly as given; this class defines no constants for them and does
     * not check their range.
     */
    private Byte temperatureRequirement;

    private Byte frangibility;

    private String skuPictureUrl;

    /**
     * The Boolean getters can return null, so using one directly in an if or with ! unboxes it and
     * throws when it was never set.
     */
    private Boolean gift;

    private Boolean drug;

    private Boolean privacy;

    private String itemSpec;

    private Byte foodType;

    private String comboSkucode;

    private Boolean sos;

    private Boolean fillible;

    /**
     * Like the other Byte fields, status is passed through unchecked.
     */
    private Byte status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(Long waybillId) {
        this.waybillId = waybillId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuBarcode() {
        return skuBarcode;
    }

    public void setSkuBarcode(String skuBarcode) {
        this.skuBarcode = skuBarcode;
    }

    public String getSellUnit() {
        return sellUnit;
    }

    public void setSellUnit(String sellUnit) {
        this.sellUnit = sellUnit;
    }

    public Double getSellQuantity() {
        return sellQuantity;
    }

    public void setSellQuantity(Double sellQuantity) {
        this.sellQuantity = sellQuantity;
    }

    public Double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public Byte getTemperatureRequirement() {
        return temperatureRequirement;
    }

    public void setTemperatureRequirement(Byte temperatureRequirement) {
        this.temperatureRequirement = temperatureRequirement;
    }

    public Byte getFrangibility() {
        return frangibility;
    }

    public void setFrangibility(Byte frangibility) {
        this.frangibility = frangibility;
    }

    public String getSkuPictureUrl() {
        return skuPictureUrl;
    }

    public void setSkuPictureUrl(String skuPictureUrl) {
        this.skuPictureUrl = skuPictureUrl;
    }

    public Boolean getGift() {
        return gift;
    }

    public void setGift(Boolean gift) {
        this.gift = gift;
    }

    public Boolean getDrug() {
        return drug;
    }

    public void setDrug(Boolean drug) {
        this.drug = drug;
    }

    public Boolean getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Boolean privacy) {
        this.privacy = privacy;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public Byte getFoodType() {
        return foodType;
    }

    public void setFoodType(Byte foodType) {
        this.foodType = foodType;
    }

    public String getComboSkucode() {
        return comboSkucode;
    }

    public void setComboSkucode(String comboSkucode) {
        this.comboSkucode = comboSkucode;
    }

    public Boolean getSos() {
        return sos;
    }

    public void setSos(Boolean sos) {
        this.sos = sos;
    }

    public Boolean getFillible() {
        return fillible;
    }

    public void setFillible(Boolean fillible) {
        this.fillible = fillible;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
