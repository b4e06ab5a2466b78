/*
 * Builds and shows the app's custom input and confirmation dialogs, and checks what the user types
 * before handing it back to the calling screen. Every builder method follows the same sequence:
 * inflate a layout against the given root, fill and style its views, wrap it in an AlertDialog
 * with a transparent window, wire the buttons, then show it. Results leave only through the
 * DialogFactoryInteraction callback, as a variable list of strings whose count and order depend on
 * which dialog sent them. The only shared state is the Context passed to the constructor, which
 * every dialog uses for inflation, strings, fonts and toasts. A failed check shows a toast and
 * leaves the dialog open, and only a successful submit or an explicit dismissal closes it.
 */
package com.velrinia.tazkereh.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_quran.PooyeshQuranModel;

import java.text.DecimalFormat;

/**
 * Each call builds a separate dialog, and the factory keeps no per-dialog state, so one instance
 * can open any number of dialogs one after another.
 */
public class DialogFactory {
    /**
     * Used to inflate layouts, resolve strings, load fonts, build the AlertDialog and show toasts,
     * so it must be a context that can host a window, such as an Activity.
     */
    private Context context;

    public DialogFactory(Context ctx) {
        context = ctx;
    }

    /**
     * create a new dialog for user to add favorite azkar
     *
     * @param listener the listener works between util and fragment
     * @param root     need this to inflate loayoutfrom
     */
    public void createFavZekrDialog(final DialogFactoryInteraction listener, RelativeLayout root, String strName, String strAmount) {
        // Passing root with attachToRoot false lets root supply layout parameters without adding
        // the view to it, because the dialog attaches the view itself through setView below. Every
        // other dialog here follows the same pattern.
        View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_fav_zekr, root, false);

        final EditText edt_name_zekr = customLayout.findViewById(R.id.edt_name_zekr);
        final EditText edt_amount_zekr = customLayout.findViewById(R.id.edt_amount_zekr);
        final TextView btn_register = customLayout.findViewById(R.id.btn_register);
        // Both fields use the font from FontUtilNumber so that typed digits render in the same
        // style as the rest of the number displays.
        edt_name_zekr.setTypeface(FontUtilNumber.getInstance(context).getRegularFont());
        edt_amount_zekr.setTypeface(FontUtilNumber.getInstance(context).getRegularFont());

        // Fields are prefilled only when editing an ordinary entry. When strName matches the
        // salavat or azkar_of_week resource strings, both fields start empty.
        if (!strName.equals(context.getString(R.string.salavat)) && !strName.equals(context.getString(R.string.azkar_of_week))) {
            edt_name_zekr.setText(strName);
            edt_amount_zekr.setText(strAmount);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // Without a transparent window background, the default dialog frame would be drawn
            // behind the inflated layout and hide its own shape and corners.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // This dialog has no cancel button, so touching outside it is the way to close it without
        // saving.
        dialog.setCanceledOnTouchOutside(true);

        btn_register.setOnClickListener((view) -> {
            // Both values are trimmed, so input made only of spaces counts as empty and fails the
            // checks below.
            String title = edt_name_zekr.getText().toString().trim();
            String amount = edt_amount_zekr.getText().toString().trim();

            // The combined case is tested first so that a completely blank form gets one message
            // naming both fields, instead of a message about the title alone.
            if (title.equals("") && amount.equals("")) {
                Toast.makeText(context, R.string.enter_title_and_amount_of_zekr, Toast.LENGTH_SHORT).show();
                return;
            } else if (title.equals("")) {
                Toast.makeText(context, R.string.enter_zekr_title, Toast.LENGTH_SHORT).show();
                return;
            } else if (amount.equals("")) {
                Toast.makeText(context, R.string.enter_zekr_amount, Toast.LENGTH_SHORT).show();
                return;
            }

            // The listener gets exactly two items, title first and amount second, and is called
            // before dismiss so it runs while the dialog is still showing.
            listener.onAcceptButtonClicked(title, amount);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * create a new dialog for user to add favorite salavat
     *
     * @param listener the listener works between util and fragment
     * @param root     need this to inflate loayoutfrom
     */
    public void createSalavatDialog(final DialogFactoryInteraction listener, RelativeLayout root, String strName, String strAmount) {
        View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_salavat, root, false);

        final EditText edt_amount_salavat = customLayout.findViewById(R.id.edt_amount_zekr);
        final TextView btn_register = customLayout.findViewById(R.id.btn_register);
        edt_amount_salavat.setTypeface(FontUtilNumber.getInstance(context).getRegularFont());

        // The name is compared with a fixed literal rather than a string resource, so the amount
        // is prefilled only when strName equals that literal exactly.
        if (strName.equals("صلوات")) {
            edt_amount_salavat.setText(strAmount);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        btn_register.setOnClickListener((view) -> {
            String amount = edt_amount_salavat.getText().toString().trim();

            // Only the amount is checked, because this dialog has no name field. On empty input a
            // toast is shown and the dialog stays open.
            if (amount.equals("")) {
                Toast.makeText(context, R.string.enter_salavat_amount, Toast.LENGTH_SHORT).show();
                return;
            }

            // A single item, the trimmed amount text, is sent to the listener.
            listener.onAcceptButtonClicked(amount);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * create a new dialog for user to add pooyesh zekr
     * also shows the remaining amount info
     *
     * @param listener the listener works between util and fragment
     * @param root     need this to inflate loayoutfrom
     * @param model    model of the pooyesh
     */
    public void createPooyeshZekrDialog(DialogFactoryInteraction listener, LinearLayout root, PooyeshDataModel model) {
        View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_pooyesh_zekr, root, false);

        TextView txt_pooyesh_zekr = customLayout.findViewById(R.id.txt_pooyesh_dialog_zekr);
        TextView txt_pooyesh_zekr_desc = customLayout.findViewById(R.id.txt_pooyesh_dialog_zekr_desc);
        EditText edt_pooyesh_amount_zekr = customLayout.findViewById(R.id.edt_pooyesh_amount_zekr);
        RelativeLayout btn_cancel = customLayout.findViewById(R.id.rl_pooyesh_cancel_zekr);
        RelativeLayout btn_register = customLayout.findViewById(R.id.rl_pooyesh_register_zekr);

        //setup text_view
        String txtRemainZekr = "";
        // Both texts stay empty if model.type, or model.quran.campaignQuranType, matches none of
        // the branches below, and the dialog then shows blank labels.
        String txtRemainZekrDesc = "";
        //check zekr type :
        // 0 = zekr
        // 1 = quran

        if (model.type == 0) {
            //work with zekr
            int remainZekr = model.totalCount - model.doneCount;
            txtRemainZekr = remainZekr + " " + context.getString(R.string.zekr2) + " " + model.zekr.name + " " + context.getString(R.string.has_been_left);
            txtRemainZekrDesc = context.getString(R.string.amount_of_your_specified_zekr);
        } else if (model.type == 1) {
            //work with quran
            //check if type says pages or times
            if (model.quran.campaignQuranType == 0) {
                //work with pages --> model.totalCount
                int remainQuran = model.totalCount - model.doneCount;
                txtRemainZekr = remainQuran + " " + context.getString(R.string.page_has_been_left);
                txtRemainZekrDesc = context.getString(R.string.consider_pages_amount);
            } else if (model.quran.campaignQuranType == 1) {
                //work with joz --> model.quran.value
                int remainQuran = model.totalCount - model.doneCount;
                // The remaining count still comes from totalCount and doneCount. model.quran.value
                // only names which joz is being read, just as description names the sooreh in the
                // next branch.
                txtRemainZekr = remainQuran + " " + context.getString(R.string.times_reading_joz) + " " + model.quran.value + " " + context.getString(R.string.has_been_left);
                txtRemainZekrDesc = context.getString(R.string.consider_time_of_reading);
            } else if (model.quran.campaignQuranType == 2) {
                //work with sooreh --> model.quran.description
                int remainQuran = model.totalCount - model.doneCount;
                txtRemainZekr = remainQuran + " " + context.getString(R.string.times_reading_sooreh) + " " + model.quran.description + " " + context.getString(R.string.has_been_left);
                txtRemainZekrDesc = context.getString(R.string.consider_time_of_reading);
            }
        }

        txt_pooyesh_zekr.setText(txtRemainZekr);
        txt_pooyesh_zekr_desc.setText(txtRemainZekrDesc);

        edt_pooyesh_amount_zekr.setTypeface(FontUtilNumber.getInstance(context).getRegularFont());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //setup register action btn
        btn_register.setOnClickListener((view) -> {

            // The button is disabled for two seconds and then re-enabled on the main thread, so
            // rapid taps cannot submit twice. This happens before validation, so a rejected tap
            // also blocks the button for two seconds.
            btn_register.setEnabled(false);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> btn_register.setEnabled(true), 2000);

            // The text is parsed with Integer.parseInt further down, so only empty input is
            // filtered out at this point.
            String amount = edt_pooyesh_amount_zekr.getText().toString().trim();

            //Check if not entered
            if (amount.equals("")) {
                if (model.type == 0) {
                    // The empty-input message depends on the type. For a type other than 0 or 1
                    // the method returns with no toast.
                    Toast.makeText(context, R.string.enter_zekr_amount, Toast.LENGTH_LONG).show();
                } else if (model.type == 1) {
                    Toast.makeText(context, R.string.enter_page_amount, Toast.LENGTH_LONG).show();
                }
                return;
            } else {
                //check if user inputs just zero
                int userInputAmountNumber = Integer.parseInt(amount);
                // Zero is rejected because a contribution of nothing must not be recorded.
                if (userInputAmountNumber == 0) {
                    if (model.type == 0) {
                        Toast.makeText(context, R.string.enter_right_zekr_amount, Toast.LENGTH_LONG).show();
                    } else if (model.type == 1) {
                        Toast.makeText(context, R.string.enter_right_page_amount, Toast.LENGTH_LONG).show();
                    }
                    return;
                } else {
                    //check if user entered data morethan he is allowed
                    int restAmount = model.totalCount - model.doneCount;
                    if (userInputAmountNumber > restAmount) {
                        if (model.type == 0) {
                            Toast.makeText(context, R.string.entered_zekr_should_not_be_morthan_lefts, Toast.LENGTH_LONG).show();
                        } else if (model.type == 1) {
                            // Page campaigns get a pages-specific message, while joz and sooreh
                            // campaigns, which count repetitions, share one general warning.
                            if (model.quran.campaignQuranType == 0) {
                                Toast.makeText(context, R.string.entered_pages_should_not_be_morthan_lefts, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, R.string.repetitive_amount_warning, Toast.LENGTH_LONG).show();
                            }
                        }
                        return;
                    }
                }
            }

            // The listener gets the trimmed text, not the parsed number, so a value such as "007"
            // reaches it unchanged.
            listener.onAcceptButtonClicked(amount);
            dialog.dismiss();
        });

        btn_cancel.setOnClickListener((View view) -> {
            // Cancel only closes the dialog and never calls the listener.
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * create a new dialog for user to add pooyesh financial contribution
     * also shows the remaining amount info
     *
     * @param listener the listener works between util and fragment
     * @param root     need this to inflate loayoutfrom
     * @param model    model of the pooyesh
     */
    public void createPooyeshFinancialDialog(final DialogFactoryInteraction listener, LinearLayout root, PooyeshDataModel model) {
        View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_pooyesh_financial, root, false);

        TextView txt_pooyesh_financial = customLayout.findViewById(R.id.txt_pooyesh_dialog_financial);
        EditText edt_pooyesh_amount_financial = customLayout.findViewById(R.id.edt_pooyesh_amount_financial);
        RelativeLayout btn_cancel = customLayout.findViewById(R.id.rl_pooyesh_cancel_financial);
        RelativeLayout btn_register = customLayout.findViewById(R.id.rl_pooyesh_register_financial);

        // This value is computed once when the dialog opens and captured by the click handler, so
        // every later check compares against the amount left at that moment.
        int remainCost = model.totalCount - model.doneCount;

        // The pattern groups digits in threes, so 1234567 is shown as 1,234,567.
        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        String strRemainAmount = formatter.format(remainCost);

        String txtRemainCost = strRemainAmount + " " + context.getString(R.string.toman_left);
        txt_pooyesh_financial.setText(txtRemainCost);

        edt_pooyesh_amount_financial.addTextChangedListener(new EditTextWatcher(edt_pooyesh_amount_financial));

        edt_pooyesh_amount_financial.setTypeface(FontUtilNumber.getInstance(context).getRegularFont());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //setup register action btn
        btn_register.setOnClickListener((view) -> {

            btn_register.setEnabled(false);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> btn_register.setEnabled(true), 2000);

            // Commas are removed before parsing so that digit grouping in the field does not make
            // Integer.parseInt fail. For example, "12,000" becomes "12000".
            String inputAmount = edt_pooyesh_amount_financial.getText().toString().trim().replace(",", "");

            //Check if not entered
            if (inputAmount.equals("")) {
                Toast.makeText(context, R.string.enter_amount, Toast.LENGTH_SHORT).show();
                return;
            }

            // The checks run in a fixed order: upper limit, then minimum, then multiple of 1000.
            // Each one returns on failure with its own toast. An amount too large for an int is
            // over the upper limit too.
            int inputCost;
            try {
                inputCost = Integer.parseInt(inputAmount);
            } catch (NumberFormatException e) {
                Toast.makeText(context, R.string.entered_amount_is_more_than_lefts, Toast.LENGTH_SHORT).show();
                return;
            }

            if (inputCost > remainCost) {
                Toast.makeText(context, R.string.entered_amount_is_more_than_lefts, Toast.LENGTH_SHORT).show();
                return;
            }

            // The minimum is converted to Persian digits so the toast shows it in the same digit
            // style as the rest of the UI.
            String thosand = ConverterEnDigitToFa.convert(String.valueOf(1000));
            // Because the upper limit is checked first, a campaign with less than 1000 left
            // accepts nothing. For example, with 500 left, an input of 500 passes the limit but
            // fails this minimum.
            if (inputCost < 1000) {
                Toast.makeText(context, context.getString(R.string.minimum_amount_allowed) + " " + thosand + " " + context.getString(R.string.is_toman), Toast.LENGTH_SHORT).show();
                return;
            }

            // This check runs only after the 1000 minimum, which guarantees isThousandMultiple
            // gets a number with at least four digits. For example, 12500 is rejected and 12000 is
            // accepted.
            if (!isThousandMultiple(inputCost)) {
                Toast.makeText(context, R.string.muliple_of_thousand, Toast.LENGTH_LONG).show();
                return;
            }

            // The listener gets the comma-free digit string, not the formatted text.
            listener.onAcceptButtonClicked(inputAmount);
            dialog.dismiss();
        });

        btn_cancel.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * The check reads the decimal text of the number and tests whether its last three characters
     * parse to zero. For example, 25000 gives "000", which is 0, so it returns true, while 1500
     * gives "500", so it returns false.
     */
    public boolean isThousandMultiple(int userInput) {
        String strUserInput = String.valueOf(userInput);
        // The number's text must be at least three characters long, or substring gets a negative
        // index. The only caller here ensures this by rejecting values under 1000 first.
        String lastThreeChars = strUserInput.substring(strUserInput.length() - 3);
        int lastDigitChar = Integer.parseInt(lastThreeChars);

        if (lastDigitChar == 0) {
            return true;
        }
        return false;
    }

    /**
     * create a new dialog for user ask if or not user if want to register
     *
     * @param listener the listener works between util and fragment
     * @param root     need this to inflate loayoutfrom
     */
    public void createLoginDialog(DialogFactoryInteraction listener, LinearLayout root) {
        // A plain yes-or-later prompt with no input fields. Its only result is whether accept was
        // pressed.
        View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_login, root, false);

        RelativeLayout btn_cancel = customLayout.findViewById(R.id.later);
        RelativeLayout btn_register = customLayout.findViewById(R.id.accept);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //setup register action btn
        btn_register.setOnClickListener((view) -> {
            // Accept calls the listener with no items at all, so the receiver must not expect any
            // arguments from this dialog.
            listener.onAcceptButtonClicked();
            dialog.dismiss();
        });

        btn_cancel.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * create a new dialog for user ask if or not user if want to do quran based on his percent
     * quran is in pages
     *
     * @param listener the listener works between util and fragment
     * @param root     need this to inflate loayoutfrom
     * @param model    PooyeshQuranModel holding the user's page range
     */
    public void createPooyeshRedirectQuranPagesDialog(final DialogFactoryInteraction listener, LinearLayout root, PooyeshQuranModel model) {
        View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_pooyesh_redirect_quran, root, false);

        RelativeLayout btn_cancel = customLayout.findViewById(R.id.rl_pooyesh_cancel_dialog);
        RelativeLayout btn_register = customLayout.findViewById(R.id.rl_pooyesh_register_dialog);
        TextView txt_your_pages = customLayout.findViewById(R.id.txt_pooyesh_your_pages);


        // Shows the user's assigned page range from model.data.quranPages. For example, from 21 to
        // 40 reads as the from-page label, 21, the till-page label, 40.
        String yourShare = context.getString(R.string.your_contribution_from_page) + " "
                        + model.data.quranPages.from + " "
                        + context.getString(R.string.till_page) + " "
                        + model.data.quranPages.to;
        txt_your_pages.setText(yourShare);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //setup register action btn
        btn_register.setOnClickListener((view) -> {

            // Same two-second debounce as the other register buttons. The dialog is dismissed in
            // the same tap, so the button is re-enabled only after the dialog has closed.
            btn_register.setEnabled(false);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> btn_register.setEnabled(true), 2000);

            // Two items are sent, the starting page first and the ending page second, both as
            // strings.
            listener.onAcceptButtonClicked(model.data.quranPages.from.toString(), model.data.quranPages.to.toString());
            dialog.dismiss();
        });

        btn_cancel.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * create a new dialog for user ask if or not user if want to do quran based on his percent
     * quran is in Joz(s)
     *
     * @param listener the listener works between util and fragment
     * @param root     need this to inflate loayoutfrom
     * @param model    PooyeshDataModel holding the joz info
     * @param userInputNumber is need for showing what user selects
     */
    public void createPooyeshRedirectQuranJozDialog(final DialogFactoryInteraction listener, LinearLayout root, PooyeshDataModel model,String userInputNumber) {
        View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_pooyesh_redirect_quran, root, false);

        RelativeLayout btn_cancel = customLayout.findViewById(R.id.rl_pooyesh_cancel_dialog);
        RelativeLayout btn_register = customLayout.findViewById(R.id.rl_pooyesh_register_dialog);
        TextView txt_your_pages = customLayout.findViewById(R.id.txt_pooyesh_your_pages);
        // userInputNumber is used only in this text and is never passed to the listener.
        String yourShare = userInputNumber + " " + context.getString(R.string.reading_joz_contribution) + " " + model.quran.value;
        txt_your_pages.setText(yourShare);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //setup register action btn
        btn_register.setOnClickListener((view) -> {

            btn_register.setEnabled(false);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> btn_register.setEnabled(true), 2000);

            // Only the joz value is returned. The number the user chose is not part of the
            // callback.
            listener.onAcceptButtonClicked(model.quran.value.toString());
            dialog.dismiss();
        });

        btn_cancel.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * create a new dialog for user ask if or not user if want to do quran based on his percent
     * quran is in sooreh(s)
     *
     * @param listener the listener works between util and fragment
     * @param root     need this to inflate loayoutfrom
     * @param model    PooyeshDataModel holding the sooreh info
     * @param userInputNumber is need for showing what user selects
     */
    public void createPooyeshRedirectQuranSoorehDialog(final DialogFactoryInteraction listener, LinearLayout root, PooyeshDataModel model,String userInputNumber) {
        View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_pooyesh_redirect_quran, root, false);

        RelativeLayout btn_cancel = customLayout.findViewById(R.id.rl_pooyesh_cancel_dialog);
        RelativeLayout btn_register = customLayout.findViewById(R.id.rl_pooyesh_register_dialog);
        TextView txt_your_pages = customLayout.findViewById(R.id.txt_pooyesh_your_pages);
        String yourShare = userInputNumber + " " + context.getString(R.string.reading_sooreh_contribution) + " " + model.quran.description;
        txt_your_pages.setText(yourShare);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //setup register action btn
        btn_register.setOnClickListener((view) -> {

            btn_register.setEnabled(false);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> btn_register.setEnabled(true), 2000);

            // Two items are sent: the sooreh value, then its description. String.valueOf turns a
            // null description into the text "null" instead of throwing.
            listener.onAcceptButtonClicked(model.quran.value.toString(), String.valueOf(model.quran.description));
            dialog.dismiss();
        });

        btn_cancel.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * The calling screen implements this to receive the results of whichever dialog it opened.
     */
    public  interface DialogFactoryInteraction {
        /**
         * Varargs lets one method serve every dialog. By dialog, the items are: favourite zekr
         * (title, amount), salavat (amount), pooyesh zekr (amount), financial (amount), login
         * (none), Quran pages (from, to), joz (value) and sooreh (value, description).
         */
        void onAcceptButtonClicked(String... items);

        void onDeniedButtonClicked(boolean snack);

    }
}
