package app.gallery.screens;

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
import resolver.ConnectionTypeResolver;
import app.details.StorageLocations;
import app.util2.AppUtils;
import viewutil.ViewFinder;

import java.util.ArrayList;

import holder.ImageHolder;

public class LottieListFragment extends ScreencastFragment {
    public ContentAdapter adapter;
    public LinearLayout emptyContainer;
    public RecyclerView recyclerView;
    /**
     * Still empty when the adapter is built from it in onCreateView.
     */
    public ArrayList items = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.dg, null, false);
        // id tracks the view being looked up, so the exception names whichever one is missing.
        int id = R.id.c3;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChild(inflate, R.id.c3);
        // The animation view is only checked for presence and is not kept.
        if (lottieAnimationView != null) {
            id = R.id.zm;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChild(inflate, R.id.zm);
            if (recyclerView != null) {
                id = R.id.a96;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChild(inflate, R.id.a96);
                if (linearLayout != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                    this.emptyContainer = linearLayout;
                    this.recyclerView = recyclerView;
                    // Mode 2 here, where ScreenshotsFragment uses 1.
                    this.adapter = new ContentAdapter(activity, AppUtils.groupByDate(this.items), new FragmentHolder(this), 2);
                    Context context = getContext();
                    // Which volume list gets scanned depends on
                    // ConnectionTypeResolver.isEnabled().
                    ArrayList listVolumes = ConnectionTypeResolver.isEnabled() ? StorageLocations.listVolumes(context) : StorageLocations.listExternalVolumes(context);
                    this.recyclerView.setAdapter(this.adapter);
                    // The volumes go in through the constructor, so execute gets no arguments.
                    new MultiTaskRunner(listVolumes, new ImageHolder(this, 9)).execute(null);
                    return relativeLayout;
                }
            }
        }
        // Reached only when one of the three views is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
