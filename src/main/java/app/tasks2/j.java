package app.tasks2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import q9.u_2;

/**
 * Holds observable state for one screen. Every list starts as an empty ArrayList, not null, so
 * observers can iterate at once.
 */
public final class j extends ViewModel {

    public final MutableLiveData files = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData selectedFiles = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData loading;
    public final MutableLiveData loaded;
    public final MutableLiveData selection;
    public final MutableLiveData history = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData results = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData sortOrder;
    public final MutableLiveData errors = new MutableLiveData<>();
    public final MutableLiveData message;

    public j(Context context) {
        loading = new MutableLiveData<>(false);
        loaded = new MutableLiveData<>(false);
        selection = new MutableLiveData<>(null);
        sortOrder = new MutableLiveData<>(u_2.a);
        // errors and message start with no value, so their observers are not called until
        // something is first set.
        message = new MutableLiveData<>();
    }
}
