package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for layout/activity_main. That layout has the same views, slots and expressions as the
 * large variant, so the large binding does all the work.
 */
public class ActivityMainBindingImpl extends ActivityMainBindingLargeImpl {

    /**
     * Maps no views of its own. Everything is read by the large binding's constructor, so
     * activity_main must keep the same tagged views and slots as the large layout.
     */
    public ActivityMainBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View paramView) {
        super(dataBindingComponent, paramView);
    }
}
