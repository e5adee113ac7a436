package z.fragment.game_recorder.activity;

import a.a_2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.ui.PlayerView;

import app.ui.animation.AnimatorCallback;

import binding.ViewFinder;

import c2.l1_2;

import com.melbeto.gamemode.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import app.dispatch4.DispatchRunnable;

import app.dispatch2.c_2;
import app.dispatch2.d_2;

import app.notification.h;

import j2.t_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import o1.b0_2;
import o1.p0_2;
import o1.q0_2;
import o1.q_2;
import o1.r_2;
import o1.s_2;
import o1.u_2;
import o1.v_2;
import o1.w_2;
import o1.y_2;
import o1.z_2;

import r0.a2_2;
import r0.b2_2;
import r0.d2_2;
import r0.e2_2;
import r0.f2_2;
import r0.u0_2;

import r1.c0_2;
import r1.g0_2;
import r1.k_2;

import t4.i;

import util.ConnectionTypeResolver;

import v1.a0_2;
import v1.a1_2;
import v1.d0_2;
import v1.f1_2;
import v1.j0_2;
import v1.z0_2;

import videoplayer.ClickHandler;
import videoplayer.CutoutHelper;

import w1.g_2;

import z.fragment.game_recorder.model.Video;

public class VideoPlayerActivity extends AppCompatActivity {

    public static final int UNSET = 0;
    public Video video;
    public PlayerView playerView;
    public ViewGroup controlsContainer;
    public MaterialToolbar toolbar;
    public ImageView playPauseButton;
    public d0_2 player;
    public boolean controlsVisible = true;
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, which is
     * the main thread here.
     */
    public Handler handler = new Handler();
    public FrameLayout rootLayout;
    public DispatchRunnable hideControlsTask = new DispatchRunnable(this, 5);

    @Override
    public final void onCreate(Bundle bundle) {
        // 1024 is FLAG_FULLSCREEN; it is set before the content view is attached so the first
        // layout already covers the status bar area.
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.av, (ViewGroup) null, false);
        // i tracks the ID being looked up, so the exception at the end names the first required
        // view that was missing.
        int i = R.id.yb;
        ImageView findViewById = (ImageView) ViewFinder.findChildViewById(inflate, R.id.yb);
        if (findViewById != null) {
            i = R.id.ye;
            PlayerView playerView = (PlayerView) ViewFinder.findChildViewById(inflate, R.id.ye);
            if (playerView != null) {
                i = R.id.a6q;
                MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChildViewById(inflate, R.id.a6q);
                if (materialToolbar != null) {
                    FrameLayout frameLayout = (FrameLayout) inflate;
                    this.rootLayout = frameLayout;
                    setContentView((View) frameLayout);
                    this.toolbar = materialToolbar;
                    this.playerView = playerView;
                    this.controlsContainer = (ViewGroup) playerView.findViewById(R.id.gn);
                    this.playPauseButton = findViewById;
                    // The "videoUrl" extra carries a Video parcelable rather than a URL string;
                    // without it the title is empty.
                    Video video2 = (Video) getIntent().getParcelableExtra("videoUrl");
                    this.video = video2;
                    this.toolbar.setTitle(video2 != null ? ViewFinder.formatTitle(video2.name) : "");
                    setSupportActionBar(this.toolbar);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setHomeAsUpIndicator(R.drawable.jh);
                    }
                    Video video3 = this.video;
                    Uri parse = Uri.parse(video3 != null ? video3.url : null);
                    if (parse != null) {
                        this.playerView.setOnClickListener(new ClickHandler(this, 0));
                        this.playPauseButton.setOnClickListener(new ClickHandler(this, 1));
                        // Display cutout modes exist only from API 28.
                        if (Build.VERSION.SDK_INT >= 28) {
                            WindowManager.LayoutParams attributes = getWindow().getAttributes();
                            CutoutHelper.applyCutoutMode(attributes);
                            getWindow().setAttributes(attributes);
                        }
                        // Build the player and load the video as its only media item
                        v1.l_2 playerBuilder = new v1.l_2(this);
                        // A builder may produce one player only; a second build trips this state
                        // check.
                        Preconditions.checkState(!playerBuilder.A);
                        playerBuilder.A = true;
                        this.player = new d0_2(playerBuilder);
                        this.playerView.setPlayer(this.player);
                        t_2 build = new t_2();
                        r_2 drmHolder = new r_2();
                        List list = Collections.EMPTY_LIST;
                        ImmutableList of = ImmutableList.of();
                        o1.t_2 extractorFactory = new o1.t_2();
                        w_2 sourceDefaults = w_2.a;
                        Preconditions.checkState(true);
                        // Long.MIN_VALUE + 1 is the time marker this code passes wherever a
                        // position is left unset.
                        v_2 build2 = new v_2(parse, (String) null, (drmHolder.b != null ? new s_2(drmHolder) : null), list, of, -9223372036854775807L);
                        y_2 build3 = new y_2("", new q_2(build), build2, new u_2(extractorFactory), b0_2.B, sourceDefaults);
                        d0_2 player2 = this.player;
                        player2.getClass();
                        ArrayList arrayList = player2.q;
                        List of2 = ImmutableList.of(build3);
                        player2.X();
                        ArrayList arrayList2 = new ArrayList();
                        for (int i2 = 0; i2 < of2.size(); i2++) {
                            arrayList2.add(player2.s.a((y_2) of2.get(i2)));
                        }
                        j0_2 playerCoordinator = player2.m;
                        boolean z = player2.r;
                        player2.X();
                        Preconditions.checkArgument(true);
                        // Math.min with Integer.MAX_VALUE always yields the current playlist size,
                        // so new entries go after the existing ones; with 2 entries already
                        // present, the new item lands at index 2.
                        int min = Math.min(Integer.MAX_VALUE, arrayList.size());
                        // Two paths follow: the first clears the list and rebuilds it from index
                        // 0, the second keeps existing entries and inserts the new ones at min.
                        if (player2.p0.a.p()) {
                            boolean z2 = player2.q0 == -1;
                            player2.X();
                            int y = player2.y(player2.p0);
                            long u = player2.u();
                            player2.K++;
                            arrayList.clear();
                            ArrayList arrayList3 = new ArrayList();
                            for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                                z0_2 mediaItemEntry = new z0_2((c2.a_2) arrayList2.get(i3), z);
                                arrayList3.add(mediaItemEntry);
                                arrayList.add(i3, new a0_2(mediaItemEntry.b, mediaItemEntry.a));
                            }
                            l1_2 shuffleOrder = player2.R;
                            int size = arrayList3.size();
                            shuffleOrder.getClass();
                            player2.R = new l1_2(new Random(shuffleOrder.a.nextLong())).a(0, size);
                            f1_2 playlistTimeline = new f1_2(arrayList, player2.R);
                            boolean p = playlistTimeline.p();
                            int i4 = playlistTimeline.d;
                            if (!p && -1 >= i4) {
                                throw new ad.f_2();
                            } else if (z2) {
                                y = playlistTimeline.a(player2.J);
                                u = -9223372036854775807L;
                            }
                            a1_2 playbackInfo = player2.p0;
                            a1_2 H = player2.H(playbackInfo, playlistTimeline, player2.I(playlistTimeline, y, u));
                            int i5 = H.e;
                            // State 1 is kept as is; otherwise an index at or past the window
                            // count gives 4 and a valid one gives 2, so y=0 with one window gives
                            // 2, while y=1 gives 4.
                            if (i5 != 1) {
                                if (!playlistTimeline.p()) {
                                    if (y != -1) {
                                        i5 = y < i4 ? 2 : 4;
                                    }
                                } else {
                                    i5 = 4;
                                }
                            }
                            a1_2 G = d0_2.G(H, i5);
                            long D = g0_2.D(u);
                            l1_2 shuffleOrder2 = player2.R;
                            v1.g0_2 seekRequest = new v1.g0_2(arrayList3, shuffleOrder2, y, D);
                            // The rebuild path sends message 17 carrying the target index and
                            // position, while the append path sends 18 with the insertion index in
                            // arg1 and no target.
                            playerCoordinator.h.a(17, seekRequest).b();
                            boolean z3 = !player2.p0.b.a.equals(G.b.a) && !player2.p0.a.p();
                            player2.V(G, 0, z3, 4, player2.v(G), -1, false);
                        } else {
                            a1_2 playbackInfo2 = player2.p0;
                            q0_2 timeline = playbackInfo2.a;
                            player2.K++;
                            ArrayList arrayList4 = new ArrayList();
                            for (int i6 = 0; i6 < arrayList2.size(); i6++) {
                                z0_2 mediaItemEntry2 = new z0_2((c2.a_2) arrayList2.get(i6), z);
                                arrayList4.add(mediaItemEntry2);
                                arrayList.add(i6 + min, new a0_2(mediaItemEntry2.b, mediaItemEntry2.a));
                            }
                            l1_2 shuffleOrder3 = player2.R;
                            player2.R = shuffleOrder3.a(min, arrayList4.size());
                            f1_2 playlistTimeline2 = new f1_2(arrayList, player2.R);
                            int y2 = player2.y(playbackInfo2);
                            long p2 = player2.p(playbackInfo2);
                            Pair pair;
                            if (timeline.p() || playlistTimeline2.p()) {
                                boolean z4 = !timeline.p() && playlistTimeline2.p();
                                int i7 = z4 ? -1 : y2;
                                long w = z4 ? -9223372036854775807L : p2;
                                pair = player2.I(playlistTimeline2, i7, w);
                            } else {
                                pair = timeline.i(player2.b, player2.p, y2, g0_2.D(p2));
                                Object obj = pair.first;
                                // When the current period's uid is not in the new timeline, T
                                // picks a replacement window; if none is found, the position falls
                                // back to index -1 and an unset time.
                                if (playlistTimeline2.b(obj) == -1) {
                                    int T = j0_2.T(player2.b, player2.p, player2.I, player2.J, obj, timeline, playlistTimeline2);
                                    if (T != -1) {
                                        p0_2 window = player2.b;
                                        playlistTimeline2.m(T, window, 0L);
                                        pair = player2.I(playlistTimeline2, T, g0_2.N(window.k));
                                    } else {
                                        pair = player2.I(playlistTimeline2, -1, -9223372036854775807L);
                                    }
                                }
                            }
                            a1_2 H2 = player2.H(playbackInfo2, playlistTimeline2, pair);
                            l1_2 shuffleOrder4 = player2.R;
                            r1.d0_2 looper2 = playerCoordinator.h;
                            v1.g0_2 seekRequest2 = new v1.g0_2(arrayList4, shuffleOrder4, -1, -9223372036854775807L);
                            c0_2 b = r1.d0_2.b();
                            b.a = looper2.a.obtainMessage(18, min, 0, seekRequest2);
                            b.b();
                            player2.V(H2, 0, false, 5, -9223372036854775807L, -1, false);
                        }
                        this.player.K();
                        d0_2 player3 = this.player;
                        player3.getClass();
                        player3.X();
                        // This is the same call onPostResume makes to resume, so playback starts
                        // as soon as the media is prepared; onPause reverses it with U(1, false).
                        player3.U(1, true);
                    } else {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(this, "Failed to Load Video", 0).show();
                        finish();
                    }
                    ViewGroup viewGroup = (ViewGroup) this.playerView.findViewById(R.id.gn);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewGroup.getLayoutParams();
                    Resources resources = getResources();
                    int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    // Falls back to 0 when the platform has no navigation_bar_height dimension,
                    // leaving the controls flush with the bottom edge.
                    int dimensionPixelSize = identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
                    // Keeps the control bar above the system navigation bar, which the full-screen
                    // layout would otherwise overlap.
                    layoutParams.setMargins(0, 0, 0, dimensionPixelSize);
                    viewGroup.setLayoutParams(layoutParams);
                    return;
                }
            }
        }
        // Reached only when one of the three required views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Returns early without touching controlsVisible when no insets helper is found for the view.
     */
    public void showSystemBars(View view) {
        if (ConnectionTypeResolver.useInsetsController()) {
            f2_2 insetsHelper = u0_2.h(view);
            if (insetsHelper == null) {
                return;
            }
            insetsHelper.a.S(3);
        } else {
            view.setSystemUiVisibility(0);
        }
        this.controlsVisible = true;
    }

    /**
     * Fades the toolbar, the play button and the control bar together, then hides the system bars.
     */
    public final void hideControls() {
        ObjectAnimator ofFloat;
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.toolbar, View.ALPHA, new float[]{0.0f});
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.playPauseButton, View.ALPHA, new float[]{0.0f});
        ViewGroup viewGroup = this.controlsContainer;
        ofFloat = ObjectAnimator.ofFloat(viewGroup, View.ALPHA, new float[]{0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        // All three fades run over 500 ms.
        animatorSet.setDuration(500);
        animatorSet.playTogether(ofFloat3, ofFloat4, ofFloat);
        animatorSet.addListener(new AnimatorCallback(this, 10));
        animatorSet.start();
        View frameLayout = this.rootLayout;
        if (ConnectionTypeResolver.useInsetsController()) {
            i keyboardController = new i(frameLayout);
            int i = Build.VERSION.SDK_INT;
            a_2 controller;
            // Each API range gets its own controller: 35 and up, 30 to 34, 26 to 29, and anything
            // older.
            if (i >= 35) {
                controller = new e2_2(getWindow(), keyboardController);
            } else if (i >= 30) {
                controller = new d2_2(getWindow(), keyboardController);
            } else if (i >= 26) {
                controller = new b2_2(getWindow(), keyboardController);
            } else {
                controller = new a2_2(getWindow(), keyboardController);
            }
            controller.Q(1);
            controller.E(3);
        } else {
            // 3846 combines HIDE_NAVIGATION, FULLSCREEN, LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION,
            // LAYOUT_FULLSCREEN and IMMERSIVE_STICKY.
            frameLayout.setSystemUiVisibility(3846);
        }
        // Set at once rather than when the fade ends, so a tap during the fade already sees the
        // controls as hidden.
        controlsVisible = false;
    }

    @Override
    public final void onPause() {
        // The pause icon is swapped in only when g() was true; otherwise the button is left alone.
        if (this.player.g()) {
            d0_2 player2 = this.player;
            player2.getClass();
            player2.X();
            player2.U(1, false);
            this.playPauseButton.setImageResource(R.drawable.mf);
        }
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        // Resumes playback on every return to the foreground, even if playback was paused before
        // leaving.
        d0_2 player2 = this.player;
        player2.getClass();
        player2.X();
        player2.U(1, true);
        this.playPauseButton.setImageResource(R.drawable.m6);
        // The pending hide is removed first so repeated resumes do not stack up several hide
        // callbacks.
        this.handler.removeCallbacks(this.hideControlsTask);
        // Controls stay visible for 2000 ms after resuming before the hide task runs.
        this.handler.postDelayed(this.hideControlsTask, 2000);
        super.onPostResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        d0_2 player2 = this.player;
        player2.X();
        player2.S(null);
        Object cueGroup = q1.c_2.b;
        ImmutableList of = ImmutableList.of();
        long j = player2.p0.s;
        player2.f0 = new q1.c_2(of);
    }

    @Override
    public final void onDestroy() {
        // Release the player before the activity goes away
        d0_2 player2 = this.player;
        player2.getClass();
        StringBuilder sb = new StringBuilder("Release ");
        sb.append(Integer.toHexString(System.identityHashCode(player2)));
        sb.append(" [");
        sb.append("AndroidXMedia3/1.9.2");
        sb.append("] [");
        sb.append(g0_2.a);
        sb.append("] [");
        HashSet hashSet = z_2.a;
        synchronized (z_2.class) {
            sb.append(z_2.b);
        }
        sb.append("]");
        r1.a_2.g("ExoPlayerImpl", sb.toString());
        player2.X();
        player2.z.e();
        player2.A.d(false);
        player2.B.a(false);
        ti.b_2 brightnessController = player2.F;
        if (brightnessController != null && Build.VERSION.SDK_INT >= 34) {
            Context context = (Context) ((WeakReference) brightnessController.b).get();
            if (context != null) {
                context.unregisterDeviceIdChangeListener((v1.b0_2) brightnessController.c);
            }
        }
        h eventBuilder = player2.E;
        ((r1.d0_2) eventBuilder.f).a.removeCallbacksAndMessages((Object) null);
        ((d0_2) eventBuilder.a).L((r1.v_2) eventBuilder.b);
        j0_2 playerCoordinator = player2.m;
        boolean z;
        // The release message 7 is sent only once, and only while the playback thread is still
        // alive; otherwise the wait counts as succeeded.
        if (!playerCoordinator.J && playerCoordinator.j.getThread().isAlive()) {
            playerCoordinator.J = true;
            r1.e_2 destructive = new r1.e_2(playerCoordinator.p);
            playerCoordinator.h.a(7, destructive).b();
            z = destructive.b(playerCoordinator.u);
        } else {
            z = true;
        }
        // When the wait for release returns false, event 10 is queued on n before n is flushed.
        if (!z) {
            player2.n.e(10, new q3.a_2(16));
        }
        player2.n.d();
        player2.k.a.removeCallbacksAndMessages((Object) null);
        d_2 wakeLockManager = player2.v;
        g_2 analyticsCollector = player2.t;
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) ((f2.g_2) wakeLockManager).c.b;
        Iterator it2 = copyOnWriteArrayList.iterator();
        // Removing during iteration is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot; each matching listener is flagged through c before removal.
        while (it2.hasNext()) {
            c_2 dispatchListener = (c_2) it2.next();
            if (dispatchListener.b == analyticsCollector) {
                dispatchListener.c = true;
                copyOnWriteArrayList.remove(dispatchListener);
            }
        }
        a1_2 playbackInfo = player2.p0;
        if (playbackInfo.p) {
            player2.p0 = playbackInfo.a();
        }
        a1_2 G = d0_2.G(player2.p0, 1);
        player2.p0 = G;
        a1_2 c = G.c(G.b);
        player2.p0 = c;
        c.q = c.s;
        player2.p0.r = 0;
        g_2 messageQueueHolder = player2.t;
        k_2 looper = Preconditions.checkNotNull(messageQueueHolder.h);
        DispatchRunnable hVar = new DispatchRunnable(messageQueueHolder, 11);
        ((r1.d0_2) looper).c(hVar);
        player2.M();
        Surface surface = player2.W;
        // The field is cleared after release so the surface cannot be released a second time.
        if (surface != null) {
            surface.release();
            player2.W = null;
        }
        player2.f0 = q1.c_2.c;
        player2.j0 = true;
        super.onDestroy();
        // Runs after super.onDestroy, so the hide task cannot fire on a destroyed activity.
        this.handler.removeCallbacks(this.hideControlsTask);
        this.hideControlsTask = null;
        this.handler = null;
        this.playerView = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, so the toolbar's up arrow closes the player; the item
        // still goes on to the superclass.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
