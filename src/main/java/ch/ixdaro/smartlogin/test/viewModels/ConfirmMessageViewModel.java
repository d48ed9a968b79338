/*
 * Backs the confirmation screen: it styles a tagged display message into formatted text, shows the
 * user id and tenant, and runs a countdown that ends in a decision or a timeout event. The
 * constructor needs a message with a tenant model; without one it restarts the SDK through the
 * listener or posts a SplashMessage and sets up nothing else. prepareText() turns the backslash
 * tags in displayData into spans for the bound TextView. load() starts the countdown, which
 * updates the shared timer and the progress bar on each tick. onPause(), onAccept() and onCancel()
 * cancel it, and the two button handlers report the untouched original text to the listener.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.SmartLoginApplication;
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmStep2Binding;
import ch.ixdaro.smartlogin.test.messages.ConfirmMsgMessage;
import ch.ixdaro.smartlogin.test.messages.SelriraOneTouchMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.utils.Constants;
import ch.ixdaro.smartlogin.test.utils.SysUtils;

import com.selrira.midapp.ast.api.enums.AstConfirmation;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ConfirmMessageViewModel extends BaseViewModel {
    /**
     * Seconds left in the countdown, bound to the view and copied to the application-wide timer on
     * each tick.
     */
    public ObservableInt timer = new ObservableInt(0);
    public ObservableField<String> userId = new ObservableField<>("");
    public ObservableField<String> tenantName = new ObservableField<>("");
    /**
     * Text that prepareText() reads; it differs from orginalMessage only when a leading background
     * tag was matched and stripped.
     */
    public ObservableField<String> displayData;
    Context context;
    ConfirmMsgMessage message;
    MainViewModel.MainBaseListener listener;
    FragmentConfirmStep2Binding binding;
    /**
     * Raw message text, tags included, passed back unchanged in onTransaction on accept or cancel.
     */
    public String orginalMessage;
    private SharedPreferences sharedPreferences;
    private MainActivity activity;
    private CountDownTimer countDownTimer;

    public ConfirmMessageViewModel(Context context, MainActivity activity, FragmentConfirmStep2Binding binding, ConfirmMsgMessage message, MainViewModel.MainBaseListener listener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
        this.binding = binding;
        this.activity = activity;

        // Both the message and its tenant model are needed by everything below, so the whole setup
        // is skipped if either is missing.
        if (this.message != null && this.message.getTenantModel() != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            orginalMessage = message.getDisplayMessage();
            displayData = new ObservableField<>(message.getDisplayMessage());

            String displayText = message.getDisplayMessage();
            // A background tag only takes effect at the very start of the text: bgTag[0] is
            // everything before the first ';', and it is compared with the key part of each
            // key=color entry from SysUtils.getBgTags. The first match sets the card colour via
            // Color.parseColor and removes the key plus ';' from the text.
            if (displayText.contains("\\bg")) {
                String bgTag[] = displayText.split(";");
                for (String bgCol : SysUtils.getBgTags(activity)) {
                    String[] bgCols = bgCol.split("=");
                    if (bgCols[0].equals(bgTag[0])) {
                        binding.cardView.setCardBackgroundColor(Color.parseColor(bgCols[1]));
                        displayText = displayText.replace(bgCols[0] + ";", "");
                        displayData.set(displayText);
                        break;
                    }
                }
            }

            // prepareText() reads displayData, so it must run after the background tag has been
            // stripped above.
            final SpannableStringBuilder builder = new SpannableStringBuilder(prepareText());
            binding.displayTextView.setMovementMethod(new ScrollingMovementMethod());
            binding.displayTextView.setText(builder);

            // getLayout() returns null until the TextView has been laid out, so the line scan is
            // posted 100 ms later on this thread's looper instead of running right away. It cuts
            // the text at each layout line end, then sets the same builder back on the view; the
            // pass runs twice.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    String textString = binding.displayTextView.getText().toString();
                    ArrayList<String> linesArray = new ArrayList<>();
                    int index = 0;
                    for (int i = 0; i < binding.displayTextView.getLineCount(); i++) {
                        final int lineEndIndex = binding.displayTextView.getLayout().getLineEnd(i);
                        String line = textString.substring(index, lineEndIndex);
                        index = lineEndIndex;
                        linesArray.add(line);
                    }
                    binding.displayTextView.setText(builder);


                    textString = binding.displayTextView.getText().toString();
                    linesArray = new ArrayList<>();
                    index = 0;
                    for (int i = 0; i < binding.displayTextView.getLineCount(); i++) {
                        final int lineEndIndex = binding.displayTextView.getLayout().getLineEnd(i);
                        String line = textString.substring(index, lineEndIndex);
                        index = lineEndIndex;
                        linesArray.add(line);
                    }
                    binding.displayTextView.setText(builder);
                }
            }, 100);

            // Insert a zero-width no-break space after every character of the user id
            StringBuilder uId = new StringBuilder();
            for (char ch : message.getTenantModel().getUserId().toCharArray()) {
                uId.append(ch);
                uId.append("\uFEFF");
            }
            this.userId.set(uId.toString());
            this.tenantName.set(message.getTenantModel().getTenantId());

            // Progress bar starts at progressTimer out of maxTimer; load() then lowers it by one
            // per tick.
            this.timer.set(message.getProgressTimer());
            this.binding.progressBar.setMax(message.getMaxTimer());
            this.binding.progressBar.setProgress(message.getProgressTimer());
        } else {
            // With no listener, posting a SplashMessage on the EventBus is the fallback way out of
            // this screen.
            if (listener != null) {
                listener.restartSDK();
            } else {
                EventBus.getDefault().post(new SplashMessage());
            }
        }
    }

    /**
     * Builds the styled text in passes: literal escapes, then line-break tags, then style and
     * colour tags, then background tags, each recorded in foundTagMap keyed by position. The
     * recorded positions are then shifted onto the tag-free string and turned into spans. A later
     * tag recorded at the same key replaces the earlier one in the TreeMap.
     */
    private SpannableString prepareText() {
        Pattern enclosedTagPattern = Pattern.compile("\\\\{1}[c,C,s]{1}[0,1,2,3,4,5,6,7,8,9,A,B,C,D,E,F]{1};{1}|\\\\{1}[b,i]{1};{1}");
        Pattern backgroundTagPattern = Pattern.compile("\\\\{1}[bg]{1}[0,1,2,3,4,5,6,7,8,9,A,B,C,D,E,F]{1};{1}");
        Pattern lineBreakPattern = Pattern.compile("\\\\{1}[v]{1}[0,1,2,3,4,5,6,7,8,9,A,B,C,D,E,F]{1};{1}");

        String originalString = displayData.get();
        TreeMap<Integer, String> foundTagMap = new TreeMap<>();

        // "\n;" becomes a real newline and "\;" is dropped before any tag matching, so neither
        // takes part in the offset counting below.
        if (originalString.contains("\\n;")) {
            originalString = originalString.replace("\\n;", "\n");
        }
        if (originalString.contains("\\;")) {
            originalString = originalString.replace("\\;", "");
        }

        int replaceCounter = 0;

        //
        // Process line break tags first
        //
        Matcher matcher = lineBreakPattern.matcher(originalString);
        while (matcher.find()) {
            // Each four-character \vX; tag becomes two newlines, so every earlier tag shortens the
            // text by 2. For "ab\v1;cd\v2;", the matches at 2 and 8 are stored as 2 and 6, their
            // places in "ab\n\ncd\n\n".
            int ofs = matcher.start() - replaceCounter;
            String foundTag = originalString.substring(matcher.start(), matcher.end());
            foundTagMap.put(ofs, foundTag);
            replaceCounter += 2;
        }
        originalString = matcher.replaceAll("\n\n");

        //
        // Next process style and color tags
        //
        matcher = enclosedTagPattern.matcher(originalString);
        while (matcher.find()) {
            String foundTag = originalString.substring(matcher.start(), matcher.end());
            // These offsets are in the string that still holds the style tags. The loop below
            // subtracts the lengths of earlier non-\v tags, which leaves the position in the
            // tag-free text.
            foundTagMap.put(matcher.start(), foundTag);
        }
        originalString = matcher.replaceAll("");
        // The character class matches a single 'b' or 'g' followed by one hex digit. The matches
        // are recorded but not removed from the text.
        matcher = backgroundTagPattern.matcher(originalString);
        while (matcher.find()) {
            String foundTag = originalString.substring(matcher.start(), matcher.end());
            foundTagMap.put(matcher.start(), foundTag);
        }

        ArrayList<Integer> startPoints = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        int replaceOffset = 0;
        for (Map.Entry e : foundTagMap.entrySet()) {
            // For example, "\b;Hi\i;x" records 0 and 5. The second entry becomes 5 − 3 = 2, the
            // start of "x" in "Hix".
            startPoints.add((Integer) e.getKey() - replaceOffset);
            tags.add((String) e.getValue());
            if (!((String) e.getValue()).startsWith("\\v")) {
                replaceOffset += (((String) e.getValue()).length());
            }
        }

        SpannableString spanString = new SpannableString(originalString);
        // Base size for the whole text is entry 6 of DISPLAY_FONT_SIZES, given in dip because the
        // flag is true. Later size tags lay their own spans over it.
        spanString.setSpan(new AbsoluteSizeSpan(Constants.DISPLAY_FONT_SIZES[6], true), 0, originalString.length(), 0);

        for (int i = 0; i < startPoints.size(); i++) {
            // Bold and italic act like toggles. The span runs from this tag to the next \b; or
            // \i;, or to the end of the text if there is none. A closing tag of the same kind is
            // marked CLOSED so it does not open a new span, while a tag of the other kind ends
            // this span and starts its own.
            if (tags.get(i).equals("\\i;")) {
                int endTag = spanString.length();
                for (int j = i + 1; j < tags.size(); j++) {
                    if (tags.get(j).equals("\\b;") || tags.get(j).equals("\\i;")) {
                        endTag = startPoints.get(j);
                        if (tags.get(j).equals("\\i;")) {
                            tags.set(j, "CLOSED");
                        }
                        break;
                    }
                }
                spanString.setSpan(new StyleSpan(Typeface.ITALIC), startPoints.get(i), endTag, 0);
            } else if (tags.get(i).equals("\\b;")) {
                int endTag = spanString.length();
                for (int j = i + 1; j < tags.size(); j++) {
                    if (tags.get(j).equals("\\b;") || tags.get(j).equals("\\i;")) {
                        endTag = startPoints.get(j);
                        if (tags.get(j).equals("\\b;")) {
                            tags.set(j, "CLOSED");
                        }
                        break;
                    }
                }
                spanString.setSpan(new StyleSpan(Typeface.BOLD), startPoints.get(i), endTag, 0);
            } else if (tags.get(i).startsWith("\\s")) {
                String tag = tags.get(i);
                Log.d("ConfirmMessageViewModel", tag);
                // The single hex digit after the letter is decoded as an index from 0 to 15. For
                // example, "\sA;" gives "0xA", which is 10. The size then applies from the tag to
                // the end of the text.
                String temp = "0x" + tag.charAt(2);
                Log.d("ConfirmMessageViewModel", temp);
                int size = Constants.DISPLAY_FONT_SIZES[Integer.decode(temp)];
                Log.d("ConfirmMessageViewModel", String.valueOf(size));
                spanString.setSpan(new AbsoluteSizeSpan(size, true), startPoints.get(i), originalString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (tags.get(i).startsWith("\\c")) {
                String tag = tags.get(i);
                String temp = "0x" + tag.charAt(2);
                // A \c colour tag and a \C background tag also run to the end of the text, looking
                // up their colour in the foreground or background table by the same hex index.
                int color = Constants.DISPLAY_FONT_COLORS[Integer.decode(temp)];
                spanString.setSpan(new ForegroundColorSpan(color), startPoints.get(i), originalString.length(), 0);
            } else if (tags.get(i).startsWith("\\C")) {
                String tag = tags.get(i);
                String temp = "0x" + tag.charAt(2);
                int color = Constants.DISPLAY_BACKGROUND_COLORS[Integer.decode(temp)];
                spanString.setSpan(new BackgroundColorSpan(color), startPoints.get(i), originalString.length(), 0);
            } else if (tags.get(i).startsWith("\\bg")) {
                Log.d("BACKGROUND_TAG", tags.get(i));
            } else if (tags.get(i).startsWith("\\v")) {
                String tag = tags.get(i);
                int pos = startPoints.get(i);
                String temp = "0x" + tag.charAt(2);
                int size = Constants.DISPLAY_LINE_BREAKS[Integer.decode(temp)];
                // The chosen size covers only the two newline characters that replaced the tag,
                // which sets the height of that blank gap.
                spanString.setSpan(new AbsoluteSizeSpan(size, true), pos, pos + 2, 0);
            }
        }
        Log.d("ConfirmMessageViewModel", spanString.toString());
        return spanString;
    }

    /**
     * Parses a CSS-like size. A value ending in '%' drops one character; any other value drops its
     * last two as the unit. For example, "12px" gives 12, "150%" gives 1.5 and "2pt" falls to the
     * default of 14. A non-numeric rest throws NumberFormatException, and a single character other
     * than '%' makes substring throw.
     */
    public static float sizeToUnit(String size) {
        float f = 0.0f;
        String unit;
        if (size == null || size.length() == 0) {
            f = 14.0f;
        } else {
            if (size.endsWith("%")) {
                unit = size.substring(size.length() - 1);
            } else {
                unit = size.substring(size.length() - 2);
            }

            float val = Float.parseFloat(size.substring(0, size.length() - unit.length()));

            if (unit.equals("px") || unit.equals("dp")) {
                f = val;
            } else if (unit.equals("%") || unit.equals("em")) {
                f = val / 100;
            } else {
                f = 14.0f;
            }
        }
        return f;
    }

    /**
     * Maps a point size to one of sixteen dimension resources. getDimension already returns
     * pixels; that value is then treated as an sp amount and scaled with the display metrics. A
     * size not listed leaves fontSize at 0 and returns 0.
     */
    private int getDimens(int txtSize) {
        float fontSize = 0;
        switch (txtSize) {
            case 8:
                fontSize = activity.getResources().getDimension(R.dimen.s0);
                break;
            case 9:
                fontSize = activity.getResources().getDimension(R.dimen.s1);
                break;
            case 10:
                fontSize = activity.getResources().getDimension(R.dimen.s2);
                break;
            case 11:
                fontSize = activity.getResources().getDimension(R.dimen.s3);
                break;
            case 12:
                fontSize = activity.getResources().getDimension(R.dimen.s4);
                break;
            case 14:
                fontSize = activity.getResources().getDimension(R.dimen.s5);
                break;
            case 16:
                fontSize = activity.getResources().getDimension(R.dimen.s6);
                break;
            case 18:
                fontSize = activity.getResources().getDimension(R.dimen.s7);
                break;
            case 20:
                fontSize = activity.getResources().getDimension(R.dimen.s8);
                break;
            case 22:
                fontSize = activity.getResources().getDimension(R.dimen.s9);
                break;
            case 24:
                fontSize = activity.getResources().getDimension(R.dimen.sA);
                break;
            case 26:
                fontSize = activity.getResources().getDimension(R.dimen.sB);
                break;
            case 28:
                fontSize = activity.getResources().getDimension(R.dimen.sC);
                break;
            case 36:
                fontSize = activity.getResources().getDimension(R.dimen.sD);
                break;
            case 48:
                fontSize = activity.getResources().getDimension(R.dimen.sE);
                break;
            case 72:
                fontSize = activity.getResources().getDimension(R.dimen.sF);
                break;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, context.getResources().getDisplayMetrics());
    }

    /**
     * A percentage gives a RelativeSizeSpan, so "150%" scales text by 1.5. Anything else gives an
     * AbsoluteSizeSpan in pixels, truncated to an int. A null size reaches endsWith and throws
     * NullPointerException, although sizeToUnit itself accepts null.
     */
    public static ParcelableSpan sizeToSpan(String size) {
        float f = sizeToUnit(size);
        if (size.endsWith("%") || size.endsWith("%")) {
            return new RelativeSizeSpan(f);
        } else {
            return new AbsoluteSizeSpan((int) f);
        }
    }

    @Override
    public void load() {
        Log.d("GROOTAN_TIMER", "LOAD CALLED");
        Log.d("GROOTAN_TIMER", "PROGRESS TIMER" + String.valueOf(message.getProgressTimer()));
        binding.progressBar.setProgress(message.getProgressTimer());
        // Always restarts from the message's progressTimer rather than from what is left, so
        // calling load() again after onPause() counts the full time again.
        countDownTimer = new CountDownTimer(message.getProgressTimer() * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The cast applies to l before the division, so 29500 ms left gives 29 seconds.
                timer.set((int) l / 1000);
                Log.d("GROOTAN_TIMER", "TIMER ONTICK FOREGROUND - " + String.valueOf(timer.get()));
                SmartLoginApplication.getInstance(context).timer.set(timer.get());
                // Decrements from whatever the bar shows, assuming one tick per second matches one
                // progress unit set in the constructor.
                binding.progressBar.setProgress(binding.progressBar.getProgress() - 1);
                Log.d("GROOTAN_TIMER", "TIMER ONTICK FOREGROUND PROGRESS BAR - " + String.valueOf(binding.progressBar.getProgress()));
            }

            @Override
            public void onFinish() {
                Log.d("GROOTAN_TIMER", "COUNTDOWN TIME ONFINISH CALLED");
                // When the time runs out with no decision, a SelriraOneTouchMessage for the same
                // tenant is posted.
                EventBus.getDefault().post(new SelriraOneTouchMessage(message.getTenantModel()));
            }
        };
        // onAccept, onCancel and onPause cancel this timer, so onFinish posts its timeout event
        // only when none of them ran first.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
    }

    public void onPause() {
        if (countDownTimer != null) {
            Log.d("GROOTAN_TIMER", "COUNTDOWN TIME CANCELLED");
            countDownTimer.cancel();
        }
    }

    public ConfirmMsgMessage getMessage() {
        return message;
    }

    /**
     * Vibrates for one second and cancels the countdown before reporting, so a late onFinish
     * cannot also post a timeout after the user has decided.
     */
    public void onAccept(View view) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(1000);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        listener.onTransaction(AstConfirmation.OK, orginalMessage);
    }

    public void onCancel(View view) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(1000);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Same flow as onAccept, but reports CANCEL with the same untouched original text.
        listener.onTransaction(AstConfirmation.CANCEL, orginalMessage);
    }
}
