/*
 * Checks that each listed layout, inflated through DataBindingUtil under the app theme, yields
 * exactly the expected binding implementation class, and that every public View-typed field of
 * that class is non-null. A table of layout id and class pairs drives one loop through
 * assertInflates. Screen-size qualifiers are then switched so activity_main resolves to its large
 * and xlarge variants. The order matters: the default rows must run before any qualifier is set,
 * because a qualifier stays in force for the rest of the test.
 */
package ch.ixdaro.smartlogin.test.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ch.ixdaro.smartlogin.test.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every bindable layout inflates through DataBindingUtil into its binding class, with every
 * tagged view of the class the binding casts to and every public view field filled.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflationTest {

    @Test
    public void everyBindableLayoutInflatesIntoItsBindingClass() throws Exception {
        // Column 0 holds an autoboxed layout id and column 1 a Class; the casts in the loop depend
        // on that shape.
        Object[][] layouts = {
                {R.layout.activity_main, ActivityMainBindingImpl.class},
                {R.layout.fragment_confirm_fingerprint_step1, FragmentConfirmFingerprintStep1BindingImpl.class},
                {R.layout.fragment_confirm_password_step1, FragmentConfirmPasswordStep1BindingImpl.class},
                {R.layout.fragment_confirm_step2, FragmentConfirmStep2BindingImpl.class},
                {R.layout.fragment_identity_activation, FragmentIdentityActivationBindingImpl.class},
                {R.layout.fragment_main, FragmentMainBindingImpl.class},
                {R.layout.fragment_main_menu, FragmentMainMenuBindingImpl.class},
                {R.layout.fragment_policy_password, FragmentPolicyPasswordBindingImpl.class},
                {R.layout.fragment_promotion, FragmentPromotionBindingImpl.class},
                {R.layout.fragment_select_protection_policy, FragmentSelectProtectionPolicyBindingImpl.class},
                {R.layout.fragment_selrira_one_touch, FragmentSelriraOneTouchBindingImpl.class},
                {R.layout.fragment_selrira_web_view, FragmentSelriraWebViewBindingImpl.class},
                {R.layout.fragment_sign_up, FragmentSignUpBindingImpl.class},
                {R.layout.fragment_sub_menu, FragmentSubMenuBindingImpl.class},
                {R.layout.fragment_tenant_fingerprint, FragmentTenantFingerprintBindingImpl.class},
                {R.layout.fragment_tenant_password, FragmentTenantPasswordBindingImpl.class},
                {R.layout.fragment_terms_of_use, FragmentTermsOfUseBindingImpl.class},
                {R.layout.fragment_update, FragmentUpdateBindingImpl.class},
                {R.layout.recycler_main_item, RecyclerMainItemBindingImpl.class},
                {R.layout.recycler_menu_item, RecyclerMenuItemBindingImpl.class},
        };
        for (Object[] layout : layouts) {
            assertInflates((Integer) layout[0], (Class<?>) layout[1]);
        }
        // "large" makes activity_main resolve to its large variant, whose binding is the Large
        // implementation; the later "xlarge" call replaces this qualifier.
        RuntimeEnvironment.setQualifiers("large");
        assertInflates(R.layout.activity_main, ActivityMainBindingLargeImpl.class);
        RuntimeEnvironment.setQualifiers("xlarge");
        assertInflates(R.layout.activity_main, ActivityMainBindingXlargeImpl.class);
    }

    private static void assertInflates(int layoutId, Class<?> bindingClass) throws Exception {
        // A fresh themed context is built on every call, after any qualifier change, so theme
        // attributes the layouts refer to can resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The full resource name labels each failure message, so a failing row can be identified.
        String name = context.getResources().getResourceName(layoutId);
        // The FrameLayout supplies layout params without attaching the view, because
        // attachToParent is false.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, new FrameLayout(context), false);
        // Exact class equality, not instanceof, so a large layout that still produced the base
        // implementation would fail here.
        assertEquals(name, bindingClass, binding.getClass());
        // getFields includes inherited public fields, so view fields declared on the abstract
        // binding class are checked too.
        for (Field field : bindingClass.getFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                // A null here means the resolved layout variant lacks a view the binding class
                // exposes; the message names the layout and the field.
                assertNotNull(name + " " + field.getName(), field.get(binding));
            }
        }
    }
}
