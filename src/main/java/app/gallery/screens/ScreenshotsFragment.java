/*
 * Sets up a three-column screenshot grid. onCreateView inflates the layout and requires the
 * RecyclerView and an empty-state TextView. It then attaches a ContentAdapter and a
 * GridLayoutManager whose spans come from ScreenshotSpanLookup, and runs a MediaLoadTask over the
 * storage volume list. The launcher, the adapter and the load task each receive their own
 * DeleteResultCallback bound to this fragment.
 */
package app.gallery.screens;

import unnamed.MediaUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gamemode.ui.ContentAdapter;
import app.ui.capture.ScreencastFragment;
import loader.MediaLoadTask;
import compat.ConnectionTypeResolver;
import app.details.StorageLocations;
import app.util2.AppUtils;
import androidx.viewbinding.ViewBindings;

import com.melbeto.gamemode.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotsFragment extends ScreencastFragment {
    public ContentAdapter adapter;
    public TextView emptyView;
    public MediaLoadTask dragHelper;
    public ArrayList items;
    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    /**
     * Registered in a field initializer, which runs while the fragment is constructed and so meets
     * the AndroidX rule that result launchers be registered before the fragment is created.
     */
    public final ActivityResultLauncher screenshotLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DeleteResultCallback(this));
    public List screenshots = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.de, null, false);
        // id is advanced before each lookup so the exception below names the view that was
        // missing.
        int id = R.id.zm;
        RecyclerView foundRecyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.zm);
        if (foundRecyclerView != null) {
            id = R.id.a0o;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.a0o);
            if (textView != null) {
                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                this.recyclerView = foundRecyclerView;
                this.emptyView = textView;
                this.adapter = new ContentAdapter(getContext(), MediaUtils.groupByDate(this.screenshots), new DeleteResultCallback(this), 1);
                Context context = getContext();
                // Which volume list gets scanned depends on ConnectionTypeResolver.isAtLeastR().
                this.items = ConnectionTypeResolver.isAtLeastR() ? StorageLocations.listVolumes(context) : StorageLocations.listExternalVolumes(context);
                this.recyclerView.setAdapter(this.adapter);
                // These 3 columns must match the 3 that ScreenshotSpanLookup returns for date
                // headers, so that a header fills exactly one row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                this.gridLayoutManager = gridLayoutManager;
                this.recyclerView.setLayoutManager(gridLayoutManager);
                this.gridLayoutManager.setSpanSizeLookup(new ScreenshotSpanLookup(this));
                MediaLoadTask mediaLoadTask = new MediaLoadTask(new DeleteResultCallback(this), 0);
                this.dragHelper = mediaLoadTask;
                // The task is kept in dragHelper and run on the volume list chosen above, so items
                // must be set before this call.
                mediaLoadTask.execute(this.items);
                return relativeLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
