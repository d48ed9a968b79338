/*
 * Binds a MainViewModel to the main screen's xlarge layout. The view model's ObservableBoolean
 * fields userLoader, showSplash and isFacotryResetDone decide which of btnSpotify, progressWheel,
 * the two frames and termsLayout are shown, and clicks and checkbox toggles call back into the
 * view model. The LinearLayout in slot 0 is held privately as mContainerLayout, while
 * activitySignUp is looked up by its id. Change callbacks only mark bits in mDirtyFlags;
 * executeBindings clears them under the lock and rewrites just the views whose inputs were marked.
 * The constructor's invalidateAll triggers the one full pass that sets the app name and the
 * checkbox listener.
 */
package ch.ixdaro.smartlogin.test.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.generated.callback.OnCheckedChangeListener;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.viewModels.MainViewModel;

import com.pnikosis.materialishprogress.ProgressWheel;

import mehdi.sakout.fancybuttons.FancyButton;

public class ActivityMainBindingXlargeImpl extends ActivityMainBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // activity_sign_up is found by id into slot 9 and the other ids fill slots 10 to 14; slots
        // 0 to 8 come from binding tags, which is why 15 is passed as the array size.
        sViewsWithIds.put(R.id.activity_sign_up, 9);
        sViewsWithIds.put(R.id.activity_splash, 10);
        sViewsWithIds.put(R.id.lineLayer, 11);
        sViewsWithIds.put(R.id.logo, 12);
        sViewsWithIds.put(R.id.termsVersion, 13);
        sViewsWithIds.put(R.id.mainContainer, 14);
    }

    /**
     * Bits: 1 isFacotryResetDone, 2 userLoader, 4 showSplash, 8 view model, 16 full rebind. The -1
     * start value marks everything dirty until invalidateAll in the constructor writes 16. All
     * reads and writes hold the object lock, so no bit set by a callback is lost while
     * executeBindings swaps the value to zero.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mContainerLayout;
    @NonNull
    private final FrameLayout mContainerFrame;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback;
    private OnClickListenerImpl1 mViewModelOnGettingStartedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnTermsClickAndroidViewViewOnClickListener;

    public ActivityMainBindingXlargeImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View paramView) {
        this(dataBindingComponent, paramView, mapBindings(dataBindingComponent, paramView, 15, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingXlargeImpl(DataBindingComponent dataBindingComponent, View paramView, Object[] bindings) {
        // activitySignUp comes from slot 9, found by id, so it is not among the views whose tags
        // are reset below; the 4 is the count of observable slots, 0 to 3, used by
        // updateRegistration.
        super(dataBindingComponent, paramView, 4, (LinearLayout) bindings[9], (RelativeLayout) bindings[10], (TextView) bindings[2], (FancyButton) bindings[6], (FrameLayout) bindings[8], (View) bindings[11], (ImageView) bindings[12], (FrameLayout) bindings[14], (ProgressWheel) bindings[7], (CheckBox) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[13]);
        this.appName.setTag(null);
        this.btnSpotify.setTag(null);
        this.frameContainer.setTag(null);
        // Slot 0 has no field in the shared binding type here, so it is kept privately; like the
        // other tag-found views it has its tag reset.
        this.mContainerLayout = (LinearLayout) bindings[0];
        this.mContainerLayout.setTag(null);
        this.mContainerFrame = (FrameLayout) bindings[1];
        this.mContainerFrame.setTag(null);
        this.progressWheel.setTag(null);
        this.termsCheckbox.setTag(null);
        this.termsLayout.setTag(null);
        this.termsTextView.setTag(null);
        setRootTag(paramView);
        this.mCallback = new OnCheckedChangeListener(this, 1);
        // Must run last, so the first executeBindings pass sees bit 16 and fills every view,
        // including appName and the checkbox listener, which later passes never touch.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone satisfies each mask in executeBindings (0x1f, 0x18, 0x1b, 0x1a, 0x1c,
            // 0x10), which is why the flags can simply be overwritten.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int paramInt, @Nullable Object paramObject) {
        boolean flag = true;
        // Id 1 is the view model; for any other id the method reports false and changes nothing.
        if (1 == paramInt) {
            setViewModel((MainViewModel) paramObject);
        } else {
            flag = false;
        }
        return flag;
    }

    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Slot 3 tracks the view model object, and a new object or null replaces what was watched
        // before; bit 8 then forces the listeners, visibilities and registrations to be
        // recomputed.
        updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    protected boolean onFieldChange(int fieldIndex, Object paramObject, int paramInt2) {
        // Each slot maps to the field registered under it in executeBindings or setViewModel;
        // unknown slots return false so no rebind is requested.
        switch (fieldIndex) {
            default:
                return false;
            case 0:
                return onChangeViewModelIsFacotryResetDone((ObservableBoolean) paramObject, paramInt2);
            case 1:
                return onChangeViewModelUserLoader((ObservableBoolean) paramObject, paramInt2);
            case 2:
                return onChangeViewModelShowSplash((ObservableBoolean) paramObject, paramInt2);
            case 3:
                return onChangeViewModel((MainViewModel) paramObject, paramInt2);
        }
    }

    private boolean onChangeViewModelIsFacotryResetDone(ObservableBoolean booleanField, int paramInt) {
        // Property id 0 is the notification an ObservableBoolean sends when set; any other id is
        // ignored, and true tells the base class to schedule a rebind.
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelUserLoader(ObservableBoolean booleanField, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelShowSplash(ObservableBoolean booleanField, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(MainViewModel viewModel, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, and the rest of the pass reads only the
     * copy. For example, with only showSplash changed the copy is 4: the listener step (0x18) and
     * the userLoader step (0x1b) are skipped, showSplash is read and both frames are set under
     * 0x1c, no 0x20 bit arises, so termsLayout, btnSpotify and progressWheel are left as they
     * were.
     */
    protected void executeBindings() {
        long loadUserFlags;
        synchronized (this) {
            loadUserFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainViewModel viewModel = this.mViewModel;
        int termsLayoutVisibility = 0;
        boolean userLoader;
        int btnSpotifyVisibilty;
        int containerFrameVisibility;
        int frameContainerVisibility;
        OnClickListenerImpl1 viewOnClickListener;
        OnClickListenerImpl termsClickListener;
        int progressWheelVisibilty;
        if ((loadUserFlags & 0x1fL) != 0L) {
            // With no view model, both listeners stay null, and the 0x18 block below then removes
            // the click listeners from btnSpotify and termsTextView.
            if ((loadUserFlags & 0x18L) != 0L && viewModel != null) {
                OnClickListenerImpl termsImpl;
                if (this.mViewModelOnTermsClickAndroidViewViewOnClickListener == null) {
                    termsImpl = new OnClickListenerImpl();
                    this.mViewModelOnTermsClickAndroidViewViewOnClickListener = termsImpl;
                } else {
                    termsImpl = this.mViewModelOnTermsClickAndroidViewViewOnClickListener;
                }
                termsClickListener = termsImpl.setValue(viewModel);
                OnClickListenerImpl1 impl1;
                if (this.mViewModelOnGettingStartedAndroidViewViewOnClickListener == null) {
                    impl1 = new OnClickListenerImpl1();
                    this.mViewModelOnGettingStartedAndroidViewViewOnClickListener = impl1;
                } else {
                    impl1 = this.mViewModelOnGettingStartedAndroidViewViewOnClickListener;
                }
                viewOnClickListener = impl1.setValue(viewModel);
            } else {
                termsClickListener = null;
                viewOnClickListener = null;
            }
            // Covers isFacotryResetDone too (bit 1), because termsLayout is computed from
            // userLoader and the reset flag together.
            long userLoaderFlags = loadUserFlags & 0x1bL;
            if (userLoaderFlags != 0L) {
                ObservableBoolean observable = null;
                if (viewModel != null) {
                    observable = viewModel.userLoader;
                }
                // Registration follows whichever userLoader object the current view model holds; a
                // null view model or field reads as false.
                updateRegistration(1, observable);
                if (observable != null) {
                    userLoader = observable.get();
                } else {
                    userLoader = false;
                }
                if (userLoaderFlags != 0L) {
                    // 0x20 marks the loader as off and is what lets the isFacotryResetDone step
                    // run further down.
                    if (userLoader) {
                        loadUserFlags |= 0x40L;
                    } else {
                        loadUserFlags |= 0x20L;
                    }
                }
                if ((loadUserFlags & 0x1aL) != 0L) {
                    if (userLoader) {
                        loadUserFlags |= 0x1000L | 0x10000L;
                    } else {
                        loadUserFlags |= 0x800L | 0x8000L;
                    }
                }
                // The button and the progress wheel are opposites: loader on hides btnSpotify (8)
                // and shows progressWheel (0). If only bit 1 is dirty, the zeros in the else
                // branch are never applied, since the 0x1a block below is skipped.
                if ((loadUserFlags & 0x1aL) != 0L) {
                    btnSpotifyVisibilty = userLoader ? 8 : 0;
                    progressWheelVisibilty = userLoader ? 0 : 8;
                } else {
                    btnSpotifyVisibilty = 0;
                    progressWheelVisibilty = 0;
                }
            } else {
                userLoader = false;
                btnSpotifyVisibilty = 0;
                progressWheelVisibilty = 0;
            }
            // 0x1c is 4|8|16, so a change to userLoader or isFacotryResetDone alone does not touch
            // the frames.
            long showSplashFlags = loadUserFlags & 0x1cL;
            if (showSplashFlags != 0L) {
                ObservableBoolean showSplash = null;
                if (viewModel != null) {
                    showSplash = viewModel.showSplash;
                }
                updateRegistration(2, showSplash);
                boolean showSplashView;
                if (showSplash != null) {
                    showSplashView = showSplash.get();
                } else {
                    showSplashView = false;
                }
                if (showSplashFlags != 0L) {
                    if (showSplashView) {
                        loadUserFlags |= 0x400L | 0x4000L;
                    } else {
                        loadUserFlags |= 0x200L | 0x2000L;
                    }
                }
                // Only one of mContainerFrame and frameContainer is visible after this step,
                // chosen by showSplash.
                containerFrameVisibility = showSplashView ? 0 : 8;
                frameContainerVisibility = showSplashView ? 8 : 0;
            } else {
                frameContainerVisibility = 0;
                containerFrameVisibility = 0;
            }
        } else {
            termsClickListener = null;
            viewOnClickListener = null;
            progressWheelVisibilty = 0;
            frameContainerVisibility = 0;
            userLoader = false;
            btnSpotifyVisibilty = 0;
            containerFrameVisibility = 0;
        }

        // 0x20 is set above when the user loader is not active
        long loadSignUpFlags = loadUserFlags & 0x20L;
        int factoryResetVisibility;
        if (loadSignUpFlags != 0L) {
            ObservableBoolean observable = null;
            if (viewModel != null) {
                observable = viewModel.isFacotryResetDone;
            }
            // Registered only while the loader is off; a null observable counts as false, giving
            // termsLayout VISIBLE.
            updateRegistration(0, observable);
            boolean isFactoryReset;
            if (observable != null) {
                isFactoryReset = observable.get();
            } else {
                isFactoryReset = false;
            }
            if (loadSignUpFlags != 0L) {
                if (isFactoryReset) {
                    loadUserFlags |= 0x100L;
                } else {
                    loadUserFlags |= 0x80L;
                }
            }
            factoryResetVisibility = isFactoryReset ? 8 : 0;
        } else {
            factoryResetVisibility = 0;
        }
        long termsFlags = loadUserFlags & 0x1bL;
        if (termsFlags != 0L) {
            // Loader on forces 8 (GONE); loader off uses the reset flag, so isFacotryResetDone
            // true gives 8 and false gives 0.
            termsLayoutVisibility = userLoader ? 8 : factoryResetVisibility;
        }
        if ((loadUserFlags & 0x10L) != 0L) {
            // Runs only on a full rebind: the string is taken from HandlerFactory's locale
            // context, and the fixed mCallback is attached to termsCheckbox.
            TextViewBindingAdapter.setText(this.appName, HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_name_splash));
            CompoundButtonBindingAdapter.setListeners(this.termsCheckbox, this.mCallback, null);
        }
        if ((loadUserFlags & 0x18L) != 0L) {
            this.btnSpotify.setOnClickListener(viewOnClickListener);
            this.termsTextView.setOnClickListener(termsClickListener);
        }
        if ((loadUserFlags & 0x1aL) != 0L) {
            this.btnSpotify.setVisibility(btnSpotifyVisibilty);
            this.progressWheel.setVisibility(progressWheelVisibilty);
        }
        if ((loadUserFlags & 0x1cL) != 0L) {
            this.frameContainer.setVisibility(frameContainerVisibility);
            this.mContainerFrame.setVisibility(containerFrameVisibility);
        }
        if (termsFlags != 0L) {
            this.termsLayout.setVisibility(termsLayoutVisibility);
        }
    }

    /**
     * Reached from mCallback when termsCheckbox changes state; without a view model the change is
     * not passed on.
     */
    public final void _internalCallbackOnCheckedChanged(int paramInt, CompoundButton buttonView, boolean isChecked) {
        MainViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onCheckedChange(buttonView, isChecked);
        }
    }

    /**
     * Cached per binding and repointed through setValue each time the listeners are rebuilt; a
     * click is forwarded to onTermsClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MainViewModel value;

        public OnClickListenerImpl setValue(MainViewModel viewModel) {
            this.value = viewModel;
            // A null view model yields null, so the caller can clear a view's listener with the
            // result.
            return viewModel == null ? null : this;
        }

        public void onClick(View paramView) {
            this.value.onTermsClick(paramView);
        }
    }

    /**
     * Handles btnSpotify clicks, forwarding them to onGettingStarted on the held view model.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MainViewModel value;

        public OnClickListenerImpl1 setValue(MainViewModel viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }

        public void onClick(View paramView) {
            this.value.onGettingStarted(paramView);
        }
    }
}
