package com.fennetor.protocol;

/**
 * Only held by CsGetProductCategorysResponse, CsMerchantProductGetResponse, CsProductCategoryDeleteRequest, CsProductCategoryDeleteResponse, CsProductCategorySortRequest, CsProductCategorySortResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsProductCategory {
}
