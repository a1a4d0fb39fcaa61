/*
 * Request to add a paidui photo, wrapping one photo object that is null until set.
 */
package com.fennetor.protocol;

public class CsAddPaiduiPhotoRequest {
	private CsPaiduiPhoto paiduiPhoto;

	public CsPaiduiPhoto getPaiduiPhoto() {
		return paiduiPhoto;
	}

	public void setPaiduiPhoto(CsPaiduiPhoto paiduiPhoto) {
		this.paiduiPhoto = paiduiPhoto;
	}
}
