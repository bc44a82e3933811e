/*
 * Forwards in-app messaging calls to the FIAMProvider from the service locator. The provider is
 * looked up on every call, so one registered later is picked up, and while none is registered each
 * call does nothing.
 */
package app.inapp;

import com.common.route.statistic.firebase.FIAMProvider;

public class InAppMessageHelper {

    public static void registerInAppListener() {
        FIAMProvider provider= locator.ServiceLocator.getInstance().getService(FIAMProvider.class);
        if(provider!=null){
            provider.registerFIAMListener();
        }
    }
    public static void triggerEvent(String name) {
        FIAMProvider provider= locator.ServiceLocator.getInstance().getService(FIAMProvider.class);
        if(provider!=null){
            provider.triggerEvent(name);
        }
    }

    public static void setOpenState(boolean isOpen) {
        FIAMProvider provider= locator.ServiceLocator.getInstance().getService(FIAMProvider.class);
        if(provider!=null){
            provider.setInAppMsgOpenState(isOpen);
        }
    }
}
