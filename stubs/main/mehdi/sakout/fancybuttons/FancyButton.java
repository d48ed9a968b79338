/*
 * Stand-in for the FancyButtons library's mehdi.sakout.fancybuttons.FancyButton (not served here).
 * A plain button: it shows the text given by android:text or setText(String), and takes setTextColor(int),
 * setBackgroundColor(int), setEnabled(boolean) and click listeners from android.widget.Button. The library's own
 * attributes (icons, borders, radius) are not read.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
