package com.evrozo.ocr.scanner.engine;

import com.idcard.TFieldID;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The fields recognised on one document, passed back to the caller in the result intent.
 */
public class InfoCollection implements Serializable {

    /**
     * Keep in step with the field layout, because the object is serialized into the result intent.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One value per field; setting a field again replaces the earlier value.
     */
    private final HashMap<TFieldID, String> fields = new HashMap<TFieldID, String>();
    /** All recognised text as the engine returned it. */
    private String allinfo;
    /** The framing rectangle the document was found in: left, top, right, bottom. */
    private int[] framingRectIntArr;

    public void setFieldString(TFieldID fieldID, String value) {
        fields.put(fieldID, value);
    }

    /**
     * @return the field's text, or null when it was not recognised
     */
    public String getFieldString(TFieldID fieldID) {
        return fields.get(fieldID);
    }

    public void setAllinfo(String allinfo) {
        this.allinfo = allinfo;
    }

    public int[] getFramingRectIntArr() {
        return framingRectIntArr;
    }

    public void setFramingRectIntArr(int[] framingRectIntArr) {
        // The array is stored as given, not copied, so the caller and this object share it.
        this.framingRectIntArr = framingRectIntArr;
    }
}
