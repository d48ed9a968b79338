/*
 * Base for the data-binding view models. It supplies a check for repeated PIN digits, phone-number
 * links in a TextView, a readable expiry text and a contact dialog. Subclasses implement load and
 * onDestroy, and the localized text comes from the HandlerFactory locale context.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.messages.UpdateMessage;
import ch.ixdaro.smartlogin.test.utils.ArrayUtils;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.SysUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class BaseViewModel extends BaseObservable {
    /**
     * Returns true when the array holds fewer than three distinct digits.
     * The array is overwritten afterwards.
     */
    public boolean validateUniquesChar(char[] arr) {
        // Every char must be a digit, or parseInt throws before the array is overwritten. For
        // example, {'1','1','2','2'} gives the set {1,2} of size 2, so the method returns true.
        Set<Integer> set = new LinkedHashSet<>();

        for (char ch : arr) {
            set.add( Integer.parseInt(String.valueOf(ch)) );
        }
        ArrayUtils.fillRandom(arr);

        if(set.size() < 3) {
            return true;
        }
        return  false;
    }


    public abstract void load();
    public abstract void onDestroy();

    /**
     * Each link must occur in the text already set on the view, and only its first occurrence is
     * underlined and made clickable. A click opens the dialer with a "tel:" URI, and a missing
     * dialer app is caught and only logged.
     */
    public void makeLinks(final Context context, TextView textView, String[] links) {
        SpannableString spannableString = new SpannableString(textView.getText());

        for(int i = 0; i < links.length; i++ ) {
            final String link = links[i];

            int index = textView.getText().toString().indexOf(link);
            spannableString.setSpan(new UnderlineSpan(), index, index + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + link));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            };

            spannableString.setSpan(clickableSpan, index, index + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        textView.setClickable(true);
        // Without LinkMovementMethod, the ClickableSpans would not receive touches.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Takes the expiry in seconds and builds a days-and-hours text, or an hours-and-minutes text,
     * from the expiration string array. For example, 90061 s gives 1 day, leaving 3661 s, which
     * gives 1 hour; minutes are skipped because the day count is non-zero. The result is "1 <day>
     * <connect> 1 <hour>". 3700 s gives "1 <hour> <connect> 1 <minute>". Exactly 86400 s is not
     * over the day limit, so it becomes 24 hours, and 60 s or less falls through to expiration[3].
     */
    protected String roundExpiration(Context context, UpdateMessage updateMessage) {
        final String[] expiration = HandlerFactory.getInstance().getLocaleContext().getResources().getStringArray(R.array.expiration);
        final String connect = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.connect_words);

        long seconds = updateMessage.getExpiryTime();
        int day = 0;
        int hoursShow = 0;

        String timeToReturn;

        if (seconds > 60) {
            timeToReturn = "";
            if (seconds > 86400) {
                day = (int) TimeUnit.SECONDS.toDays(seconds);
                timeToReturn = day + " " + expiration[0];
                seconds = seconds % 86400;
            }
            if (seconds > 3600) {
                hoursShow = (int) TimeUnit.SECONDS.toHours(seconds);
                if(day == 0 ) {
                    timeToReturn += hoursShow + " " + expiration[1];
                } else {
                    timeToReturn += " " + connect + " " + hoursShow + " " + expiration[1];
                }
                seconds = seconds % 3600;
            }

            if (seconds > 60 && day == 0) {
                int minutes = (int) TimeUnit.SECONDS.toMinutes(seconds);
                if(hoursShow == 0 ) {
                    timeToReturn += minutes + " " + expiration[2];
                } else {
                    timeToReturn += " " + connect + " " + minutes + " " + expiration[2];
                }
            }
        } else {
            timeToReturn = expiration[3];
        }
        return timeToReturn;
    }

    /**
     * The dialog must be built before getCustomView returns its layout. The text has to be set
     * before makeLinks runs, because makeLinks reads the current text to find the numbers.
     */
    protected MaterialDialog showContact(final Context context, final MainActivity activity) {

        final MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_contact))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .customView(R.layout.dialog_contact, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        materialDialog.getTitleView().setTextSize(16);

        View dialogView = materialDialog.getCustomView();

        TextView description = (TextView) dialogView.findViewById(R.id.contact_content);
        description.setLinkTextColor(SysUtils.getColor(context, R.color.textColor));
        description.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.text_contact));

        // Both numbers must appear in the text_contact string for makeLinks to place their spans.
        String[] phones = new String[] {"0800 000 000", "+41 800 000 000"};
        makeLinks(context, description, phones);
        materialDialog.show();

        return materialDialog;
    }
}
