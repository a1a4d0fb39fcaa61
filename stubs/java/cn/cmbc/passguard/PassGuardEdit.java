// Stand-in for CMBC's PassGuardEdit (cn.cmbc.passguard), the bank's secure password field with its
// own keyboard. The secure keyboard and its encryption can't be had, so this is a plain EditText
// typed into with the system keyboard; the outputs return what was typed: getOutput1() the text,
// getOutput3() its length. The input regex limits the characters typed and the max length their
// number.
package cn.cmbc.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

public class PassGuardEdit extends EditText {
    private boolean watchOutside;
    private boolean symbolKeyboardDisplay;
    private boolean encrypt;
    private boolean buttonPress;
    private boolean numberPad;
    private String cipherKey;
    private String matchRegex;
    private int maxLength = -1;
    private Pattern inputPattern;

    public PassGuardEdit(Context context) {
        super(context);
        setShowPassword(false);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowPassword(false);
    }

    /** The typed text. */
    public String getOutput1() {
        return getText().toString();
    }

    /** Number of characters typed. */
    public int getOutput3() {
        return getText().length();
    }

    public boolean inputEqualsWith(PassGuardEdit other) {
        return other != null && getOutput1().equals(other.getOutput1());
    }

    public void clear() {
        setText("");
    }

    public void initPassGuardKeyBoard() {
    }

    public void StopPassGuardKeyBoard() {
    }

    /** The system keyboard is used, so the secure keyboard never shows. */
    public boolean isKeyBoardShowing() {
        return false;
    }

    public void setShowPassword(boolean show) {
        setInputType(InputType.TYPE_CLASS_TEXT | (show
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    public void setWatchOutside(boolean watchOutside) {
        this.watchOutside = watchOutside;
    }

    public void setSymbolKeyboardDisplay(boolean display) {
        this.symbolKeyboardDisplay = display;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setButtonPress(boolean buttonPress) {
        this.buttonPress = buttonPress;
    }

    public void useNumberPad(boolean numberPad) {
        this.numberPad = numberPad;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public void setPublicKey(int type, String modulus, String exponent) {
    }

    public void setMatchRegex(String matchRegex) {
        this.matchRegex = matchRegex;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyFilters();
    }

    /** Regex every typed character must match, e.g. "[0-9a-zA-Z]". */
    public void setInputRegex(String inputRegex) {
        this.inputPattern = inputRegex != null ? Pattern.compile(inputRegex) : null;
        applyFilters();
    }

    private void applyFilters() {
        InputFilter characters = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (inputPattern == null) {
                    return null;
                }
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    String c = String.valueOf(source.charAt(i));
                    if (inputPattern.matcher(c).matches()) {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept;
            }
        };
        if (maxLength >= 0) {
            setFilters(new InputFilter[]{characters, new InputFilter.LengthFilter(maxLength)});
        } else {
            setFilters(new InputFilter[]{characters});
        }
    }
}
