/*
 * Resolves which view-binding class to build for an inflated layout. getDataBinder first turns the
 * layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root
 * view's tag, a string naming the resource folder and layout, and builds the matching binding,
 * throwing when the tag does not fit. getLayoutId works the other way, from tag string to layout
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString turns binding variable ids
 * into names through InnerBrLookup. collectDependencies adds one more mapper, from the data
 * binding library's base adapters, next to this one.
 */
package ch.ixdaro.smartlogin.test;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import ch.ixdaro.smartlogin.test.databinding.ActivityMainBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.ActivityMainBindingLargeImpl;
import ch.ixdaro.smartlogin.test.databinding.ActivityMainBindingXlargeImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmFingerprintStep1BindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmPasswordStep1BindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentConfirmStep2BindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentIdentityActivationBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelriraOneTouchBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelriraWebViewBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentMainBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentMainMenuBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentPolicyPasswordBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentPromotionBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelectProtectionPolicyBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentSignUpBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentSubMenuBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentTenantFingerprintBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentTenantPasswordBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentTermsOfUseBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.FragmentUpdateBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.RecyclerMainItemBindingImpl;
import ch.ixdaro.smartlogin.test.databinding.RecyclerMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled in a static initializer, so any
 * instance gives the same answers and calls need no order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * stay free to mean "not a layout of this table". Each index must be unique and have its own
   * case in the getDataBinder switch.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTCONFIRMFINGERPRINTSTEP1 = 2;

  private static final int LAYOUT_FRAGMENTCONFIRMPASSWORDSTEP1 = 3;

  private static final int LAYOUT_FRAGMENTCONFIRMSTEP2 = 4;

  private static final int LAYOUT_FRAGMENTIDENTITYACTIVATION = 5;

  private static final int LAYOUT_FRAGMENTKOBILONETOUCH = 6;

  private static final int LAYOUT_FRAGMENTKOBILWEBVIEW = 7;

  private static final int LAYOUT_FRAGMENTMAIN = 8;

  private static final int LAYOUT_FRAGMENTMAINMENU = 9;

  private static final int LAYOUT_FRAGMENTPOLICYPASSWORD = 10;

  private static final int LAYOUT_FRAGMENTPROMOTION = 11;

  private static final int LAYOUT_FRAGMENTSELECTPROTECTIONPOLICY = 12;

  private static final int LAYOUT_FRAGMENTSIGNUP = 13;

  private static final int LAYOUT_FRAGMENTSUBMENU = 14;

  private static final int LAYOUT_FRAGMENTTENANTFINGERPRINT = 15;

  private static final int LAYOUT_FRAGMENTTENANTPASSWORD = 16;

  private static final int LAYOUT_FRAGMENTTERMSOFUSE = 17;

  private static final int LAYOUT_FRAGMENTUPDATE = 18;

  private static final int LAYOUT_RECYCLERMAINITEM = 19;

  private static final int LAYOUT_RECYCLERMENUITEM = 20;

  /**
   * The capacity of 20 matches the twenty layouts put below; it is only a starting size, and more
   * entries would still fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Adding a layout takes four matching edits: a new constant, an entry here, a case in
    // getDataBinder and its tag strings in InnerLayoutIdLookup. If any one is left out, that
    // layout either binds to null or throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_fingerprint_step1, LAYOUT_FRAGMENTCONFIRMFINGERPRINTSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_password_step1, LAYOUT_FRAGMENTCONFIRMPASSWORDSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_step2, LAYOUT_FRAGMENTCONFIRMSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_identity_activation, LAYOUT_FRAGMENTIDENTITYACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selrira_one_touch, LAYOUT_FRAGMENTKOBILONETOUCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selrira_web_view, LAYOUT_FRAGMENTKOBILWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_menu, LAYOUT_FRAGMENTMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_policy_password, LAYOUT_FRAGMENTPOLICYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion, LAYOUT_FRAGMENTPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_protection_policy, LAYOUT_FRAGMENTSELECTPROTECTIONPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_menu, LAYOUT_FRAGMENTSUBMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tenant_fingerprint, LAYOUT_FRAGMENTTENANTFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tenant_password, LAYOUT_FRAGMENTTENANTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_of_use, LAYOUT_FRAGMENTTERMSOFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update, LAYOUT_FRAGMENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_main_item, LAYOUT_RECYCLERMAINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_menu_item, LAYOUT_RECYCLERMENUITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table yields 0 rather than an exception, and 0 is never a
    // valid local index.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts outside the table skip all tag checks and fall through to the null return at the
    // end.
    if(localizedLayoutId > 0) {
      // The tag carries the folder and layout name with a "_0" suffix. For example, a root
      // inflated from the large-screen folder carries "layout-large/activity_main_0" and gets
      // ActivityMainBindingLargeImpl.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so it fails here
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 20 has a case, and each case either returns a binding or throws. So
      // a known layout never reaches the null return below.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // activity_main is the only layout with three variants. The checks use exact string
          // equality, so their order does not change which binding is chosen.
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          if("layout-xlarge/activity_main_0".equals(tag)) {
            return new ActivityMainBindingXlargeImpl(component, view);
          }
          if("layout-large/activity_main_0".equals(tag)) {
            return new ActivityMainBindingLargeImpl(component, view);
          }
          // A tag from some other layout or folder is an error here and is not treated as unknown,
          // unlike an unknown layout id.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Single-variant layouts accept only the tag from the default "layout/" folder; any other
        // folder prefix throws.
        case  LAYOUT_FRAGMENTCONFIRMFINGERPRINTSTEP1: {
          if("layout/fragment_confirm_fingerprint_step1_0".equals(tag)) {
            return new FragmentConfirmFingerprintStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_fingerprint_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMPASSWORDSTEP1: {
          if("layout/fragment_confirm_password_step1_0".equals(tag)) {
            return new FragmentConfirmPasswordStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_password_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMSTEP2: {
          if("layout/fragment_confirm_step2_0".equals(tag)) {
            return new FragmentConfirmStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_step2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDENTITYACTIVATION: {
          if("layout/fragment_identity_activation_0".equals(tag)) {
            return new FragmentIdentityActivationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_identity_activation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKOBILONETOUCH: {
          if("layout/fragment_selrira_one_touch_0".equals(tag)) {
            return new FragmentSelriraOneTouchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selrira_one_touch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKOBILWEBVIEW: {
          if("layout/fragment_selrira_web_view_0".equals(tag)) {
            return new FragmentSelriraWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selrira_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMENU: {
          if("layout/fragment_main_menu_0".equals(tag)) {
            return new FragmentMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOLICYPASSWORD: {
          if("layout/fragment_policy_password_0".equals(tag)) {
            return new FragmentPolicyPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_policy_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTION: {
          if("layout/fragment_promotion_0".equals(tag)) {
            return new FragmentPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTPROTECTIONPOLICY: {
          if("layout/fragment_select_protection_policy_0".equals(tag)) {
            return new FragmentSelectProtectionPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_protection_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if("layout/fragment_sign_up_0".equals(tag)) {
            return new FragmentSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBMENU: {
          if("layout/fragment_sub_menu_0".equals(tag)) {
            return new FragmentSubMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sub_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTENANTFINGERPRINT: {
          if("layout/fragment_tenant_fingerprint_0".equals(tag)) {
            return new FragmentTenantFingerprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tenant_fingerprint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTENANTPASSWORD: {
          if("layout/fragment_tenant_password_0".equals(tag)) {
            return new FragmentTenantPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tenant_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMSOFUSE: {
          if("layout/fragment_terms_of_use_0".equals(tag)) {
            return new FragmentTermsOfUseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms_of_use is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATE: {
          if("layout/fragment_update_0".equals(tag)) {
            return new FragmentUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERMAINITEM: {
          if("layout/recycler_main_item_0".equals(tag)) {
            return new RecyclerMainItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_main_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERMENUITEM: {
          if("layout/recycler_menu_item_0".equals(tag)) {
            return new RecyclerMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_menu_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout whose first view has no tag fails here.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends at the null
      // return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers need only one check.
    if (tag == null) {
      return 0;
    }
    // All three activity_main tags map to the same R.layout.activity_main, so the folder variant
    // is lost on this path. A tag missing from the map gives null, which the next line turns into
    // 0 before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table, for example 3, so callers must
    // handle null names.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base adapters mapper is created on each call; the list has exactly one
    // entry, matching its starting capacity.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own nested class so that Java builds the 22-entry map only on the first use of
   * sKeys, the first getLayoutId call with a non-null tag, and not when getDataBinder first runs.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 22 entries: twenty layouts, with activity_main giving three tags, one per resource folder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-xlarge/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-large/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/fragment_confirm_fingerprint_step1_0", R.layout.fragment_confirm_fingerprint_step1);
      sKeys.put("layout/fragment_confirm_password_step1_0", R.layout.fragment_confirm_password_step1);
      sKeys.put("layout/fragment_confirm_step2_0", R.layout.fragment_confirm_step2);
      sKeys.put("layout/fragment_identity_activation_0", R.layout.fragment_identity_activation);
      sKeys.put("layout/fragment_selrira_one_touch_0", R.layout.fragment_selrira_one_touch);
      sKeys.put("layout/fragment_selrira_web_view_0", R.layout.fragment_selrira_web_view);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_main_menu_0", R.layout.fragment_main_menu);
      sKeys.put("layout/fragment_policy_password_0", R.layout.fragment_policy_password);
      sKeys.put("layout/fragment_promotion_0", R.layout.fragment_promotion);
      sKeys.put("layout/fragment_select_protection_policy_0", R.layout.fragment_select_protection_policy);
      sKeys.put("layout/fragment_sign_up_0", R.layout.fragment_sign_up);
      sKeys.put("layout/fragment_sub_menu_0", R.layout.fragment_sub_menu);
      sKeys.put("layout/fragment_tenant_fingerprint_0", R.layout.fragment_tenant_fingerprint);
      sKeys.put("layout/fragment_tenant_password_0", R.layout.fragment_tenant_password);
      sKeys.put("layout/fragment_terms_of_use_0", R.layout.fragment_terms_of_use);
      sKeys.put("layout/fragment_update_0", R.layout.fragment_update);
      sKeys.put("layout/recycler_main_item_0", R.layout.recycler_main_item);
      sKeys.put("layout/recycler_menu_item_0", R.layout.recycler_menu_item);
    }
  }

  private static class InnerBrLookup {
    /**
     * Three ids are filled below; 4 is only the starting capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is paired with the name "_all"; ids 1 and 2 name the two binding variables used by
      // the layouts.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "model");
    }
  }
}
