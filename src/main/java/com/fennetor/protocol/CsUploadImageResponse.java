/*
 * Returns the uploaded photo as a CsPhoto, null until setPhoto is called.
 */
package com.fennetor.protocol;

public class CsUploadImageResponse extends AbstractActionResponse {
	private CsPhoto photo;

	public CsPhoto getPhoto() {
		return photo;
	}

	public void setPhoto(CsPhoto photo) {
		this.photo = photo;
	}
}
