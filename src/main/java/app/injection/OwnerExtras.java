package app.injection;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * What newer activity and fragment versions do themselves for their view models: saved-state
 * handles enabled at construction, and creation extras naming the owner (HiltViewModelFactory
 * builds a SavedStateHandle from them).
 */
public final class OwnerExtras {
    private OwnerExtras() {
    }

    /** Call from the owner's constructor, while its lifecycle is still INITIALIZED. */
    public static <T extends SavedStateRegistryOwner & ViewModelStoreOwner> void enable(T owner) {
        SavedStateHandleSupport.enableSavedStateHandles(owner);
    }

    public static <T extends SavedStateRegistryOwner & ViewModelStoreOwner> CreationExtras of(
            T owner, Application application, Bundle defaultArgs) {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, owner);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, owner);
        if (application != null) {
            extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, application);
        }
        if (defaultArgs != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, defaultArgs);
        }
        return extras;
    }
}
