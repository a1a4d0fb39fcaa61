package com.fennetor.protocol;

/**
 * Carries a single notice, which may be null.
 */
public class CsGetNoticeDetailResponse extends AbstractActionResponse {
    private CsNotice notice;
    public CsNotice getNotice() {
        return notice;
    }

    public void setNotice(CsNotice notice) {
        this.notice = notice;
    }
}
