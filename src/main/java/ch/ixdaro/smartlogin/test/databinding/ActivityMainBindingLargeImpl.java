/*
 * Binds a MainViewModel to the main screen's large layout. Three ObservableBoolean fields of the
 * view model (userLoader, showSplash, isFacotryResetDone) set the visibility of btnSpotify,
 * progressWheel, frameContainer, mContainerFrame and termsLayout, and clicks and checkbox changes
 * are forwarded back to the view model. setViewModel and the change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and touches only views whose inputs are dirty. The constructor must end with
 * invalidateAll, because the app name text and the checkbox listener are applied only on that full
 * pass.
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

public class ActivityMainBindingLargeImpl extends ActivityMainBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 9 to 13 of the bindings array are found by view id, and slots 0 to 8 come from the
        // views' binding tags, so the size 14 passed to mapBindings is one past the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_splash, 9);
        sViewsWithIds.put(R.id.lineLayer, 10);
        sViewsWithIds.put(R.id.logo, 11);
        sViewsWithIds.put(R.id.termsVersion, 12);
        sViewsWithIds.put(R.id.mainContainer, 13);
    }

    /**
     * Bit 1 is isFacotryResetDone, 2 userLoader, 4 showSplash, 8 the view model and 16 a full
     * rebind. The field starts at -1, with all bits dirty, until the constructor's invalidateAll
     * sets it to 16. Every access is under synchronized (this), so a bit set while executeBindings
     * takes the flags is either taken in that pass or kept for the next.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mContainerFrame;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback;
    private OnClickListenerImpl1 mViewModelOnGettingStartedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnTermsClickAndroidViewViewOnClickListener;

    public ActivityMainBindingLargeImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View paramView) {
        this(dataBindingComponent, paramView, mapBindings(dataBindingComponent, paramView, 14, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingLargeImpl(DataBindingComponent dataBindingComponent, View paramView, Object[] bindings) {
        // The 4 is the number of observable slots, matching indexes 0 to 3 used with
        // updateRegistration and onFieldChange; each cast must match the view type found at that
        // slot in this layout.
        super(dataBindingComponent, paramView, 4, (LinearLayout) bindings[0], (RelativeLayout) bindings[9], (TextView) bindings[2], (FancyButton) bindings[6], (FrameLayout) bindings[8], (View) bindings[10], (ImageView) bindings[11], (FrameLayout) bindings[13], (ProgressWheel) bindings[7], (CheckBox) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[12]);
        this.activitySignUp.setTag(null);
        this.appName.setTag(null);
        this.btnSpotify.setTag(null);
        this.frameContainer.setTag(null);
        this.mContainerFrame = (FrameLayout) bindings[1];
        this.mContainerFrame.setTag(null);
        this.progressWheel.setTag(null);
        this.termsCheckbox.setTag(null);
        this.termsLayout.setTag(null);
        this.termsTextView.setTag(null);
        setRootTag(paramView);
        this.mCallback = new OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because bit 16 falls inside every mask executeBindings
            // tests (0x1f, 0x18, 0x1b, 0x1a, 0x1c, 0x10), so every view is refreshed on the next
            // pass.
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
        // Only variable id 1, the view model, is accepted; any other id returns false so the
        // caller knows nothing was set.
        if (1 == paramInt) {
            setViewModel((MainViewModel) paramObject);
        } else {
            flag = false;
        }
        return flag;
    }

    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Slot 3 watches the view model object itself, so its whole-object notifications reach
        // onFieldChange as index 3; registering a different object or null replaces the previous
        // registration.
        updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    protected boolean onFieldChange(int fieldIndex, Object paramObject, int paramInt2) {
        // Slot numbers match the updateRegistration calls: 0 isFacotryResetDone, 1 userLoader, 2
        // showSplash. Slot 3 has an empty case that leaves the switch and reaches the view-model
        // handler after it, and any other slot returns false from default.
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
        }
        return onChangeViewModel((MainViewModel) paramObject, paramInt2);
    }

    private boolean onChangeViewModelIsFacotryResetDone(ObservableBoolean booleanField, int paramInt) {
        // Only property id 0, the whole-object notification ObservableBoolean sends when its value
        // is set, marks bit 1; returning true makes the base class request a rebind.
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
     * Works on a local copy taken and cleared under the lock, so changes arriving during the pass
     * set fresh bits for another rebind. For example, with only userLoader changed the copy is 2:
     * the listener step (0x18) and the splash step (0x1c) are skipped, userLoader is re-read under
     * 0x1b and applied under 0x1a, and if it is false, bit 0x20 makes isFacotryResetDone be
     * re-read before termsLayout is set.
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
            // Listeners are rebuilt only for a new view model or a full rebind; with no view model
            // both stay null, so the views' click listeners are cleared below.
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
            // 0x1b is 1|2|8|16, so userLoader is also re-read when only isFacotryResetDone
            // changes, because termsLayout depends on both booleans.
            long userLoaderFlags = loadUserFlags & 0x1bL;
            if (userLoaderFlags != 0L) {
                ObservableBoolean observable = null;
                if (viewModel != null) {
                    observable = viewModel.userLoader;
                }
                // Re-registering slot 1 on each pass follows the view model's current userLoader
                // object; with no view model or no observable, the loader reads as false.
                updateRegistration(1, observable);
                if (observable != null) {
                    userLoader = observable.get();
                } else {
                    userLoader = false;
                }
                if (userLoaderFlags != 0L) {
                    // When the loader is off, bit 0x20 lets the isFacotryResetDone step below run;
                    // when it is on, that step is skipped, since termsLayout is GONE either way.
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
                // Loader on gives btnSpotify GONE (8) and progressWheel VISIBLE (0), and loader
                // off the reverse. The else branch is reached only when bit 1 alone is dirty, and
                // its zeros are not applied because the 0x1a block below is skipped too.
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
                // A shown splash makes mContainerFrame VISIBLE and frameContainer GONE, otherwise
                // the reverse, so the two frames always switch together.
                containerFrameVisibility = showSplashView ? 0 : 8;
                frameContainerVisibility = showSplashView ? 8 : 0;
            } else {
                frameContainerVisibility = 0;
                containerFrameVisibility = 0;
            }
        } else {
            // No input bit is set; these defaults are never applied, since every apply block below
            // tests a mask that is also zero.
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
            // Slot 0 is registered only on passes where the loader is off; a missing observable
            // reads as false, which leaves termsLayout VISIBLE.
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
            // For example, loader off with isFacotryResetDone false gives 0 (VISIBLE), and with it
            // true gives 8 (GONE); loader on gives 8 whatever the reset flag says.
            termsLayoutVisibility = userLoader ? 8 : factoryResetVisibility;
        }
        if ((loadUserFlags & 0x10L) != 0L) {
            // Applied only on a full rebind. The app name comes from the resources of
            // HandlerFactory's locale context, not from the view's own context, and mCallback,
            // which never changes, is attached once.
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
     * Invoked through mCallback when termsCheckbox toggles; the callback id is not checked, and
     * events are dropped while no view model is set.
     */
    public final void _internalCallbackOnCheckedChanged(int paramInt, CompoundButton buttonView, boolean isChecked) {
        MainViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onCheckedChange(buttonView, isChecked);
        }
    }

    /**
     * Forwards a click to the held view model's onTermsClick; one instance per binding is cached
     * and repointed by setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MainViewModel value;

        public OnClickListenerImpl setValue(MainViewModel viewModel) {
            this.value = viewModel;
            // Returns null for a null view model, so the result can be passed straight to
            // setOnClickListener to clear the listener.
            return viewModel == null ? null : this;
        }

        public void onClick(View paramView) {
            this.value.onTermsClick(paramView);
        }
    }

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
