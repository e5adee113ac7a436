/*
 * Packs several unrelated one-argument callbacks into one UnaryFunction class, chosen by the kind
 * byte and acting on the stored target. Branches that only cause side effects return ru3.a, kind 4
 * returns null, and the rest return a computed value. Each branch casts target and input to the
 * types it expects, so a mismatched kind and target fails with a ClassCastException inside invoke.
 */
package unnamed;

import android.util.Log;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.activity.SplashActivity;
import com.melbeto.gamemode.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DispatchFunction implements UnaryFunction {
    public final Object target;
    /**
     * Selects the branch of invoke; kinds 0 to 8 have their own branch and any other value runs
     * the stored ThunkFunction.
     */
    public final byte kind;

    public DispatchFunction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the session id itself as target, which the kind 4 branch reads back as a String.
     */
    public DispatchFunction(SessionDataCoordinator target, String sessionId) {
        this.kind = 4;
        this.target = sessionId;
    }

    /**
     * Kind 7 completes the stored ResultCompleter with null whatever throwable is passed in.
     */
    public DispatchFunction(ResultCompleter target, ResultParams params) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        byte current = kind;
        ru3 unit = ru3.a;
        Object nevermindlol = target;
        switch (current) {
            case 0:
                // Guards a collection's string form against an element that is the collection
                // itself, which would otherwise recurse.
                return (input == (CollectionHost) target) ? "(this Collection)" : String.valueOf(input);
            case 1: {
                BaseActivity baseActivity = (BaseActivity) nevermindlol;
                boolean loaded = ((Boolean) input).booleanValue();
                int i = BaseActivity.code;
                // UI work is skipped once the activity is finishing or destroyed; when not loaded,
                // the splash screen is marked ready and told to proceed instead.
                if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                    if (loaded) {
                        baseActivity.showMain();
                    } else {
                        KeyMaterial keyMaterial = baseActivity.keyMaterial;
                        if (keyMaterial != null) {
                            SplashActivity splashActivity = (SplashActivity) keyMaterial.activity;
                            splashActivity.ready = true;
                            splashActivity.proceed();
                        }
                    }
                }
                return unit;
            }
            case 2: {
                kb0 corruption = (kb0) input;
                // getClass forces a NullPointerException on a null exception; otherwise it is
                // logged and a new SessionDataState is built from dataStore.readCurrent(null).
                corruption.getClass();
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruption);
                return new SessionDataState(((SessionDataStoreHolder) nevermindlol).dataStore.readCurrent(null), null, null);
            }
            case 3: {
                ListBinding binding = (ListBinding) nevermindlol;
                List list = ((HistoryUiState) input).items;
                ListViewRefs vs = binding.viewRefs;
                // Without bound views there is nothing to update, so the state is dropped.
                if (vs == null) {
                    return unit;
                }
                ((ProgressBar) vs.progressBar).setVisibility(list == null ? 0 : 8);
                ((EmptyStateViews) vs.emptyState).root.setVisibility((list != null && list.isEmpty()) ? 0 : 8);
                ((RecyclerView) vs.list).setVisibility((list == null || list.isEmpty()) ? 8 : 0);
                // The visibility calls above use 0 for visible and 8 for gone: a null list shows
                // only the progress bar, an empty list only the empty state, a non-empty list only
                // the recycler. The adapter receives its own ArrayList copy before rebuilding.
                if (list != null) {
                    ListAdapter2 listAdapter = binding.adapter;
                    if (listAdapter != null) {
                        listAdapter.items = new ArrayList<>((Collection) list);
                        listAdapter.rebuildItems();
                        listAdapter.notifyDataSetChanged();
                    }
                    if (list.isEmpty()) {
                        binding.showEmpty();
                    } else {
                        binding.showList();
                    }
                }
                return unit;
            }
            case 4: {
                String sessionId = (String) target;
                PreferenceEditor editor = (PreferenceEditor) input;
                editor.set(SessionDataCoordinator.SESSION_ID_KEY, sessionId);
                SessionDataCoordinator.saveSessionId(editor, sessionId);
                // Unlike the other side-effect branches this one returns null rather than ru3.a.
                return null;
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) nevermindlol;
                boolean loaded = ((Boolean) input).booleanValue();
                int i = MainActivity.INITIAL_STATE;
                if (loaded && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    mainActivity.showMain();
                }
                return unit;
            }
            case 6:
                return ((IdMapper) nevermindlol).get((Integer) input);
            case 7:
                Throwable throwable = (Throwable) input;
                ((ResultCompleter) nevermindlol).complete(null);
                return unit;
            case 8: {
                EnumDescriptor enumDescriptor = (EnumDescriptor) nevermindlol;
                int position = ((Integer) input).intValue();
                // An out-of-range position throws ArrayIndexOutOfBoundsException; position 2
                // yields names[2], then ": " and that entry's description.
                String name = enumDescriptor.names[position];
                Entry annotated = enumDescriptor.getEntry(position);
                return name + ": " + annotated.describe();
            }
            default:
                ThunkFunction thunkFunction = (ThunkFunction) nevermindlol;
                // getClass rejects a null input with a NullPointerException before the thunk runs.
                input.getClass();
                return thunkFunction.invoke();
        }
    }
}
