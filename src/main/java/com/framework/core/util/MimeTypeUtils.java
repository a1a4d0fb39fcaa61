package com.framework.core.util;

import android.webkit.MimeTypeMap;

/**
 * Maps a file path's extension to a MIME type through MimeTypeMap. It falls back to
 * application/octet-stream when the path has no dot or the extension is unknown.
 */
public class MimeTypeUtils {
	private MimeTypeUtils() {
	}

	public static String getMimeType(String filePath) {
		String default_mimeType = "application/octet-stream";
		// Uses the last dot: "a.tar.gz" gives "gz", while "dir.v2/file" gives "v2/file". A null
		// path throws NullPointerException.
		int lastPos = filePath.lastIndexOf(".");
		if (lastPos == -1) {
			return default_mimeType;
		}
		String suffix = filePath.substring(lastPos + 1);
		// Falls back to the default type for an unknown extension.
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
		return mimeType != null ? mimeType : default_mimeType;
	}
}
