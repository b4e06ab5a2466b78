/*
 * Reformats the field after each edit: it strips commas, regroups the digits and writes the result
 * back with the cursor at the end, while detached, so its own setText does not trigger it again.
 */
package com.velrinia.tazkereh.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Groups the digits of an amount field by thousands as the user types: 1234567 shows as
 * 1,234,567. Callers remove the commas before parsing.
 */
public class EditTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * US symbols make the separator a comma on any device locale, which the comma stripping below
     * relies on.
     */
    private final DecimalFormat formatter = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(",", "");
        // Empty text, or anything besides ASCII digits and commas (for example Persian digits or a
        // minus sign), is left as typed.
        if (digits.isEmpty() || !digits.matches("\\d+")) return;
        // BigInteger keeps amounts of any length exact, where a long would overflow past 19
        // digits.
        String grouped = formatter.format(new BigInteger(digits));
        // Text that is already grouped is left alone, which stops the reformatting there.
        if (grouped.equals(s.toString())) return;
        editText.removeTextChangedListener(this);
        editText.setText(grouped);
        editText.setSelection(grouped.length());
        editText.addTextChangedListener(this);
    }
}
