/*
 * Keeps observable state as LiveData fields for observers to read and callers to set. The
 * constructor only gives each field its starting value: empty lists, false flags, a null
 * selection, and no value yet for errors and message.
 */
package com.utils.antivirustoolkit.data.file_manager.details;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.files.ListItem;
import kotlin.collections.CollectionsKt;
import model.SortType;

public final class ManagerViewModel extends ViewModel {

    /**
     * Each list field starts with its own empty ArrayList, so getValue() is non-null until a null
     * is posted.
     */
    public final MutableLiveData<ArrayList<ListItem>> files = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<ListItem>> selectedFiles = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> loaded;
    public final MutableLiveData<SortType> selection;
    public final MutableLiveData<ArrayList<ListItem>> history = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ArrayList<ListItem>> results = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<List<String>> sortOrder;
    /**
     * errors and message start unset: getValue() returns null, and observers get no call until a
     * value is set.
     */
    public final MutableLiveData<HashMap<String, ArrayList<ListItem>>> errors = new MutableLiveData<>();
    public final MutableLiveData<String> message;

    public ManagerViewModel(Context context) {
        loading = new MutableLiveData<>(false);
        loaded = new MutableLiveData<>(false);
        selection = new MutableLiveData<>(null);
        // Kotlin's emptyList() is read-only, so a new list must be set rather than adding to this
        // one.
        sortOrder = new MutableLiveData<>(CollectionsKt.emptyList());
        message = new MutableLiveData<>();
    }
}
