/*
 * Option entry pairing a name string with a Byte value; both are null until set.
 */
package com.fennetor.protocol;

public class CsSelectOption {

    private String optionName;
    /**
     * Boxed Byte, so values range from -128 to 127 and null means unset.
     */
    private Byte optionValue;

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionValue(Byte optionValue) {
        this.optionValue = optionValue;
    }

    public Byte getOptionValue() {
        return optionValue;
    }
}
