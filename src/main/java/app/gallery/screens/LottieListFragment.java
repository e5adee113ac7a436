/*
 * Sets up a list screen. onCreateView inflates its layout and requires three child views, then
 * gives the RecyclerView a ContentAdapter built from MediaUtils.groupByDate of the videos list. It
 * then starts a MultiTaskRunner over the storage volume list, passing an ImageHolder that wraps
 * this fragment. The empty view is stored in a field, but its visibility is not changed here.
 */
package app.gallery.screens;

import unnamed.MediaUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.gamemode.ui.ContentAdapter;
import app.ui.capture.ScreencastFragment;
import com.airbnb.lottie.LottieAnimationView;
import com.melbeto.gamemode.R;
import loader.MultiTaskRunner;
import compat.ConnectionTypeResolver;
import app.details.StorageLocations;
import app.util2.AppUtils;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import v1.ImageHolder;

public class LottieListFragment extends ScreencastFragment {
    public ContentAdapter adapter;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public ArrayList videos = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.dg, null, false);
        // id is updated before each lookup so the exception below names the first view that was
        // not found.
        int id = R.id.c3;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.c3);
        if (lottieAnimationView != null) {
            id = R.id.zm;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.zm);
            if (recyclerView != null) {
                id = R.id.a96;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.a96);
                if (linearLayout != null) {
                    // Unchecked cast: the layout's top view must be a RelativeLayout.
                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                    this.emptyView = linearLayout;
                    this.recyclerView = recyclerView;
                    // videos is created as an empty list, so unless something adds to it first,
                    // the adapter starts from groupByDate of an empty list.
                    this.adapter = new ContentAdapter(ctx, MediaUtils.groupByDate(this.videos), new FragmentHolder(this), 2);
                    Context context = getContext();
                    // Which volume list gets scanned depends on
                    // ConnectionTypeResolver.isAtLeastR().
                    ArrayList listVolumes = ConnectionTypeResolver.isAtLeastR() ? StorageLocations.listVolumes(context) : StorageLocations.listExternalVolumes(context);
                    // The adapter is attached before the runner starts, so the RecyclerView
                    // already has an adapter when the runner's work begins.
                    this.recyclerView.setAdapter(this.adapter);
                    new MultiTaskRunner(listVolumes, new ImageHolder(this, 9)).execute(null);
                    return relativeLayout;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
