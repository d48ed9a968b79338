/*
 * Placeholder view model with a no-argument constructor and empty load and onDestroy hooks.
 */
package ch.ixdaro.smartlogin.test.viewModels;

public class PromotionViewModel extends BaseViewModel {


    public PromotionViewModel() {
    }

    @Override
    public void load() {

    }

    @Override
    public void onDestroy() {

    }
}
