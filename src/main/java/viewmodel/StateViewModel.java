/*
 * Holds one observable value of any type that outlives configuration changes.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StateViewModel extends ViewModel {
    public final MutableLiveData<Object> state = new MutableLiveData<>();
}
