/*
 * Builds and runs the network optimizer control panel. onAttach and onCreate capture the host
 * activity and settings. onCreateView inflates the layout, checks that every required child
 * exists, stores the views in fields, wires one shared click listener and fills the server grid.
 * onStart registers a receiver for five broadcast actions, which onStop and onDestroy unregister,
 * and onResume adds a view with a StopButtonListener while the overlay service runs and pings the
 * current servers. onRequestGranted and onRequestDenied handle results for request code 19 by
 * starting or stopping the controller with the selected server, and panel state numbers are pushed
 * through stateHandler.updateStatus.
 */
package app.ui.elnelor;

import app.util2.AppUtils;
import broadcast.BroadcastUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;

import java.util.ArrayList;

import adapter.ServerListAdapter;
import callback.UpdateCallbackWrapper;
import receivers.ReceiverRegistrar;
import connection.ConnectionHolder;
import optimizer.NetOptimizerController;
import databinding.ControlPanelBinding;
import holder.ControlPanelViewHolder;
import app.ui.GamePanelLauncher;
import app.controlpanel.ControlPanelClickListener;
import optimizer.NetOptimizerListener;
import optimizer.NetOptimizerModel;
import ping.ServerPingTask;
import app.receiver.DispatchReceiver;
import update.AppUpdateHelper;

import z.AppSettings;
import z.activity.MainActivity;
import z.service.OverlayService;
import z.service.elnelor.dns.DNSService;
import z.service.elnelor.model.Server;
import z.ui.gridview.HorizontalGridView;
import z.ui.elnelor.CheckingProgressBar;
import z.ui.elnelor.SegmentCircleView;
import z.ui.elnelor.ShadowCircle;

/**
 * Net optimizer control panel hosted by MainActivity. The view fields stay null until onCreateView
 * has run, and onResume relies on cardContainer being set by then.
 */
public class ControlPanelFragment extends Fragment implements NetOptimizerListener
{
    /**
     * Both the grant and deny paths require this to be non-null before they start or stop the
     * controller.
     */
    public Server selectedServer;
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdate;
    /**
     * Assigned the root-level progress indicator in onCreateView. It is the first view whose
     * presence is checked, so a layout without it fails before anything else is looked up.
     */
    public LinearProgressIndicator progressIndicator;
    /**
     * Receives a ServerListAdapter over servers and a ServerClickListener for item clicks. Both
     * are set only after every required view has been found.
     */
    public HorizontalGridView serverGrid;
    /**
     * Null until the first startUpdateCheck call. Each later call overwrites it, so only the most
     * recently created helper is reachable from this field.
     */
    public AppUpdateHelper appUpdateHelper;
    /**
     * Set in onAttach when the context is a MainActivity and set again in onCreate. The service
     * checks, receiver registration, server loading and update helper below all pass it as their
     * context.
     */
    public MainActivity activity;
    /**
     * Holds the root-level header relative layout, not a view from the panel card. Its clicks
     * reach the shared ControlPanelClickListener.
     */
    public RelativeLayout addGameButton;
    /**
     * Holds the relative layout from the panel card whose lookup skips the early id assignment.
     * Clicks on it go to the shared listener.
     */
    public RelativeLayout serverListButton;
    /**
     * The linear layout from the panel card that is checked just before the card itself is cast.
     * It is also handed to ControlPanelBinding.
     */
    public LinearLayout infoLayout;
    /**
     * Holds the panel card's image view that was looked up as settingsIcon, and it is wired to the
     * shared click listener.
     */
    public ImageView infoButton;
    /**
     * Holds the panel card's expandIcon image view, which is also passed to ControlPanelBinding in
     * the third argument position.
     */
    public ImageView infoCloseButton;
    /**
     * The AppSettings singleton fetched in onCreate. onCreateView reads its preferences, editor,
     * purchases and server list, and startUpdateCheck reads the auto-install flag from it.
     */
    public AppSettings settings;
    /**
     * Assigned the root-level frame that is looked up last, after the panel binding has already
     * been built.
     */
    public FrameLayout bottomContainer;
    /**
     * Assigned the third root-level lookup, a frame layout. onResume clears and refills it while
     * the overlay service runs.
     */
    public FrameLayout cardContainer;
    /**
     * These three text views come from the options card in lookup order and share the single click
     * listener. Unlike the panel card views, they are not part of ControlPanelBinding.
     */
    public TextView discordButton;
    public TextView telegramButton;
    public TextView whatsappButton;
    /**
     * The two divider views from the panel card are stored both here and in ControlPanelBinding,
     * so both references point to the same objects.
     */
    public View firstDivider;
    public View secondDivider;
    /**
     * The panel card's last looked-up view, a text view. It is stored here and also passed as the
     * final ControlPanelBinding argument.
     */
    public TextView statusText;
    /**
     * The CheckingProgressBar from the panel card, which is the first child checked inside that
     * card.
     */
    public CheckingProgressBar checkingBar;
    public SegmentCircleView segmentCircle;
    public ImageView connectIcon;
    /**
     * Holds the panel card's frame layout that follows the connection layout in the lookup chain.
     * It is the last of the nine views given the shared listener.
     */
    public FrameLayout elneLorButton;
    public NetOptimizerController controller;
    /**
     * Holds the panel card root after its cast to MaterialCardView. The same object is also passed
     * twice into ControlPanelBinding.
     */
    public MaterialCardView panelCard;
    public TextView serverText;
    /**
     * Wraps the ControlPanelBinding built from the panel card's children. A new holder is created
     * on every successful onCreateView call.
     */
    public ControlPanelViewHolder viewHolder;
    /**
     * State numbers used in this class are 0 after a denied request for code 19, and 6 whenever
     * the optimizer or DNS service is found running.
     */
    public final ConnectionHolder stateHandler = new ConnectionHolder(this, 1);
    /**
     * Registered in onStart for five actions and unregistered in onDestroy.
     */
    public final DispatchReceiver receiver = new DispatchReceiver(this, 14);
    /**
     * Set only after the first successful start of an update check, so a recreated view on the
     * same fragment instance does not check a second time.
     */
    public boolean updateChecked = false;
    /**
     * A raw ArrayList, so its element types are unchecked. It starts empty and is replaced by
     * settings.getServerList() in onCreateView before onResume pings it.
     */
    public ArrayList servers = new ArrayList<>();
    /**
     * Must be registered as a field initializer, because registerForActivityResult is not allowed
     * once the fragment has been created. Results go to a ServerClickListener.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ServerClickListener(this));
    /**
     * model and launcher are set only by the two-argument constructor.
     */
    public NetOptimizerModel model;
    public GamePanelLauncher launcher;

    /**
     * The framework re-creates fragments through a public no-argument constructor; model and
     * launcher stay null on that path.
     */
    public ControlPanelFragment() {}

    /**
     * Lets the caller supply the optimizer model and game panel launcher directly. When the
     * framework recreates the fragment it calls the public no-argument constructor instead, not
     * this one.
     */
    public ControlPanelFragment(NetOptimizerModel model, GamePanelLauncher launcher) {
        this.model = model;
        this.launcher = launcher;
    }

    /**
     * Handles only request code 19. The controller is stopped only when a server was also
     * selected, but it is cleared and the state reset to 0 in every case, even when nothing was
     * running.
     */
    @Override
    public final void onRequestDenied(int requestCode) {
        // Any other request code leaves the controller, the selected server and the state
        // untouched.
        if (requestCode == 19) {
            NetOptimizerController current = this.controller;
            // The field is read into a local once, so the null check and the stop call act on the
            // same controller object.
            if (current != null && selectedServer != null) {
                current.stop();
            }
            // Dropping the reference means a later grant for code 19 finds no controller and
            // starts nothing.
            this.controller = null;
            stateHandler.updateStatus(0);
        }
    }

    /**
     * Trace of the condition below: for 19 the test 19 != 13 is already true, so
     * hasPhonePermission is never called and the right side 19 == 19 passes. For 13 the left side
     * does call hasPhonePermission, but its result cannot matter because 13 == 19 is false. For
     * any other code, such as 5, the right side fails.
     */
    public final void onRequestGranted(int requestCode, Intent intent) {
        // The whole condition holds only for request code 19; code 13 never reaches the start
        // call. The controller and a selected server must both be set, otherwise a grant does
        // nothing.
        if ((requestCode != 13 || !AppUtils.hasPhonePermission(activity)) && requestCode == 19) {
            // Both fields are copied into locals before they are checked, so the start call
            // receives exactly the values that passed the null checks.
            NetOptimizerController current = this.controller;
            if (current != null) {
                Server server = selectedServer;
                if (server != null) {
                    // Unlike the denial path, a grant neither clears the controller nor pushes a
                    // new state number here.
                    current.start(server);
                }
            }
        }
    }

    /**
     * Needs activity and settings from onCreate. Each call replaces appUpdateHelper with a new
     * helper whose callbacks chain through the install listener and its wrapper.
     */
    public final void startUpdateCheck() {
        // The three callback objects are built from the inside out: the install listener first,
        // then the wrapper around it, then the status callback that receives both this fragment
        // and the wrapper. The status callback is the only one of them handed directly to
        // AppUpdateHelper.
        UpdateInstallListener installListener = new UpdateInstallListener(this);
        UpdateCallbackWrapper callbackWrapper = new UpdateCallbackWrapper(installListener);
        // The settings lookup below must find settings non-null, so calling this method before
        // onCreate throws a NullPointerException before any check starts.
        UpdateStatusCallback statusCallback = new UpdateStatusCallback(this, callbackWrapper);
        (appUpdateHelper = new AppUpdateHelper(activity, statusCallback)).autoInstall =
                settings.preferences.getBoolean("appUpdateManagerAutoInstall", true);
        // autoInstall must be set before the check starts. It reads true when the preference was
        // never stored.
        appUpdateHelper.checkForUpdate(false);
    }

    /**
     * Runs before onCreate in the fragment lifecycle, so activity is already set at that point
     * when the host is a MainActivity.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A non-MainActivity context leaves activity unchanged here; onCreate assigns it
        // unconditionally afterwards.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    /**
     * The host must be MainActivity, because the cast below throws otherwise. This also overwrites
     * whatever onAttach stored. It needs activity set before it can write to it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getActivity returns the host the fragment is attached to, which is the same context
        // onAttach has already received.
        activity = (MainActivity) getActivity();
        // The singleton reference obtained here is the one used later by onCreateView, onResume
        // and startUpdateCheck.
        settings = AppSettings.getInstance();
        // Gives the activity a reference back to this fragment through its field. This happens
        // only after activity has been reassigned on the line above.
        activity.p = this;
    }

    /**
     * Each required view's id is written into the current missing-id variable just before its
     * lookup, and each success nests one level deeper. The root, options, promo and panel groups
     * each end in their own throw. On full success, fields are set, listeners and the adapter are
     * wired, a default DNS server may be saved, state 6 may be pushed, an update check may start,
     * and the scroll view is returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Every lookup below must succeed. The first null aborts view creation with a
        // NullPointerException naming that view's resource, and no fields are assigned until all
        // lookups pass.
        View rootView = inflater.inflate(2131558549, group, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int missingId = 2131361913;
        LinearProgressIndicator indicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, 2131361913);
        // The labelled block lets any root-level failure deep inside the nesting break out to the
        // single throw after it, so that throw is not repeated at every level.
        l1: {
            if (indicator != null) {
                missingId = 2131362177;
                // This linear layout is only required to exist. It is neither stored nor passed
                // anywhere.
                if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131362177) != null) {
                    missingId = 2131362296;
                    // Kept as overlayLayout and stored in cardContainer only once all other
                    // lookups pass.
                    FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362296);
                    if (overlayLayout != null) {
                        missingId = 2131362324;
                        HorizontalGridView grid = (HorizontalGridView) ViewBindings.findChildViewById(rootView, 2131362324);
                        if (grid != null) {
                            missingId = 2131362447;
                            // Fetched as a plain View because its children are searched before it
                            // is cast to MaterialCardView.
                            View optionsRoot = ViewBindings.findChildViewById(rootView, 2131362447);
                            if (optionsRoot != null) {
                                // Children of the options card get their own missing-id variable,
                                // so a failure names the child inside that card rather than the
                                // card itself. The promo and panel groups below do the same.
                                int optionsMissingId = 2131362141;
                                // The search runs inside optionsRoot rather than rootView, so a
                                // view with the same id elsewhere in the layout does not satisfy
                                // it.
                                TextView optionOne = (TextView) ViewBindings.findChildViewById(optionsRoot, 2131362141);
                                if (optionOne != null) {
                                    optionsMissingId = 2131362967;
                                    TextView optionTwo = (TextView) ViewBindings.findChildViewById(optionsRoot, 2131362967);
                                    if (optionTwo != null) {
                                        optionsMissingId = 2131363167;
                                        TextView optionThree = (TextView) ViewBindings.findChildViewById(optionsRoot, 2131363167);
                                        if (optionThree != null) {
                                            // The options root must really be a MaterialCardView;
                                            // any other type makes this cast throw
                                            // ClassCastException after its children were already
                                            // found.
                                            MaterialCardView optionsCard = (MaterialCardView) optionsRoot;
                                            // Once the options card passes, reporting switches
                                            // back to the root-level variable for the next root
                                            // lookup.
                                            missingId = 2131362502;
                                            View promoRoot = ViewBindings.findChildViewById(rootView, 2131362502);
                                            if (promoRoot != null) {
                                                int promoMissingId = 2131362732;
                                                // These promo views are checked for presence only
                                                // and are never stored.
                                                if ((MaterialButton) ViewBindings.findChildViewById(promoRoot, 2131362732) != null) {
                                                    // The promo root is cast only after its button is
                                                    // found. A wrong root type then fails with a
                                                    // ClassCastException instead of a missing-view
                                                    // message.
                                                    MaterialCardView promoCard = (MaterialCardView) promoRoot;
                                                    promoMissingId = 2131362932;
                                                    if ((TextView) ViewBindings.findChildViewById(promoRoot, 2131362932) != null) {
                                                        promoMissingId = 2131362933;
                                                        if ((TextView) ViewBindings.findChildViewById(promoRoot, 2131362933) != null) {
                                                            promoMissingId = 2131363000;
                                                            if ((TextView) ViewBindings.findChildViewById(promoRoot, 2131363000) != null) {
                                                                // Reached only when all four promo children exist.
                                                                missingId = 2131362503;
                                                                RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                                                        2131362503);
                                                                if (header != null) {
                                                                    missingId = 2131362504;
                                                                    if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362504)
                                                                            != null) {
                                                                        missingId = 2131362617;
                                                                        // Declared as View after an ImageView cast. It is
                                                                        // later passed to the click listener's constructor
                                                                        // and wired to the same listener.
                                                                        View headerIcon = (ImageView) ViewBindings.findChildViewById(rootView,
                                                                                2131362617);
                                                                        if (headerIcon != null) {
                                                                            missingId = 2131362618;
                                                                            if ((TextView) ViewBindings.findChildViewById(rootView, 2131362618)
                                                                                    != null) {
                                                                                missingId = 2131362637;
                                                                                // The panel root's children feed
                                                                                // ControlPanelBinding, so this group has the longest
                                                                                // chain of required views.
                                                                                View panelRoot = ViewBindings.findChildViewById(rootView, 2131362637);
                                                                                if (panelRoot != null) {
                                                                                    // Starts the panel-specific id chain. From here on,
                                                                                    // a failure is named by panelMissingId instead of
                                                                                    // missingId.
                                                                                    int panelMissingId = 2131362027;
                                                                                    CheckingProgressBar bar = (CheckingProgressBar) ViewBindings.findChildViewById(panelRoot,
                                                                                            2131362027);
                                                                                    if (bar != null) {
                                                                                        panelMissingId = 2131362039;
                                                                                        ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(panelRoot,
                                                                                                2131362039);
                                                                                        if (expandIcon != null) {
                                                                                            panelMissingId = 2131362350;
                                                                                            View dividerOne = ViewBindings.findChildViewById(panelRoot, 2131362350);
                                                                                            if (dividerOne != null) {
                                                                                                panelMissingId = 2131362351;
                                                                                                View dividerTwo = ViewBindings.findChildViewById(panelRoot, 2131362351);
                                                                                                if (dividerTwo != null) {
                                                                                                panelMissingId = 2131362375;
                                                                                                // These three image views are checked for presence
                                                                                                // only. They are neither stored nor passed to the
                                                                                                // binding.
                                                                                                if ((ImageView) ViewBindings.findChildViewById(panelRoot, 2131362375)
                                                                                                        != null) {
                                                                                                panelMissingId = 2131362377;
                                                                                                if ((ImageView) ViewBindings.findChildViewById(panelRoot, 2131362377)
                                                                                                        != null) {
                                                                                                panelMissingId = 2131362398;
                                                                                                if ((ImageView) ViewBindings.findChildViewById(panelRoot, 2131362398)
                                                                                                        != null) {
                                                                                                // Unlike its neighbours, this lookup does not set
                                                                                                // panelMissingId first; the else branch further down
                                                                                                // sets it when the layout is null.
                                                                                                RelativeLayout connection = (RelativeLayout) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362507);
                                                                                                if (connection != null) {
                                                                                                panelMissingId = 2131362509;
                                                                                                FrameLayout connectFrame = (FrameLayout) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362509);
                                                                                                if (connectFrame != null) {
                                                                                                panelMissingId = 2131362513;
                                                                                                LinearLayout details = (LinearLayout) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362513);
                                                                                                if (details != null) {
                                                                                                // The cast happens in the middle of the chain, after
                                                                                                // details is found and before connectImage. A panel
                                                                                                // root that is not a card throws a
                                                                                                // ClassCastException here.
                                                                                                MaterialCardView panel = (MaterialCardView) panelRoot;
                                                                                                panelMissingId = 2131362740;
                                                                                                ImageView connectImage = (ImageView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362740);
                                                                                                if (connectImage != null) {
                                                                                                panelMissingId = 2131362844;
                                                                                                SegmentCircleView circle = (SegmentCircleView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362844);
                                                                                                if (circle != null) {
                                                                                                panelMissingId = 2131362857;
                                                                                                TextView firstInfoText = (TextView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362857);
                                                                                                if (firstInfoText != null) {
                                                                                                panelMissingId = 2131362858;
                                                                                                TextView secondInfoText = (TextView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362858);
                                                                                                if (secondInfoText != null) {
                                                                                                panelMissingId = 2131362854;
                                                                                                ImageView firstInfoIcon = (ImageView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362854);
                                                                                                if (firstInfoIcon != null) {
                                                                                                panelMissingId = 2131362859;
                                                                                                TextView thirdInfoText = (TextView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362859);
                                                                                                if (thirdInfoText != null) {
                                                                                                panelMissingId = 2131362860;
                                                                                                TextView fourthInfoText = (TextView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362860);
                                                                                                if (fourthInfoText != null) {
                                                                                                panelMissingId = 2131362855;
                                                                                                ImageView secondInfoIcon = (ImageView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362855);
                                                                                                if (secondInfoIcon != null) {
                                                                                                panelMissingId = 2131362856;
                                                                                                TextView serverLabel = (TextView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362856);
                                                                                                if (serverLabel != null) {
                                                                                                panelMissingId = 2131362864;
                                                                                                // The ShadowCircle and the constraint layout checked
                                                                                                // after it are both presence checks only.
                                                                                                if ((ShadowCircle) ViewBindings.findChildViewById(panelRoot, 2131362864)
                                                                                                        != null) {
                                                                                                panelMissingId = 2131362872;
                                                                                                ImageView settingsIcon = (ImageView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131362872);
                                                                                                if (settingsIcon != null) {
                                                                                                panelMissingId = 2131363134;
                                                                                                if ((ConstraintLayout) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131363134) != null) {
                                                                                                panelMissingId = 2131363160;
                                                                                                TextView statusLabel = (TextView) ViewBindings.findChildViewById(panelRoot,
                                                                                                        2131363160);
                                                                                                if (statusLabel != null) {
                                                                                                ImageView expandImage;
                                                                                                // The panel object fills both the first and the
                                                                                                // ninth argument slots. expandImage is assigned
                                                                                                // inline so the infoCloseButton assignment below can
                                                                                                // reuse it.
                                                                                                ControlPanelBinding binding = new ControlPanelBinding(panel, bar,
                                                                                                        expandImage = expandIcon, dividerOne, dividerTwo,
                                                                                                        connection, connectFrame, details, panel,
                                                                                                        connectImage, circle, firstInfoText, secondInfoText, firstInfoIcon,
                                                                                                        thirdInfoText, fourthInfoText, secondInfoIcon, serverLabel, settingsIcon,
                                                                                                        statusLabel);
                                                                                                // The binding is built before this check, so a
                                                                                                // missing bottom frame throws and the binding just
                                                                                                // created is discarded.
                                                                                                FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView,
                                                                                                        2131362659);
                                                                                                if (bottomFrame != null) {
                                                                                                // The inflated layout's root must be a
                                                                                                // NestedScrollView, since it is both cast here and
                                                                                                // returned as the fragment view.
                                                                                                NestedScrollView scrollView = (NestedScrollView) rootView;
                                                                                                // On a second onCreateView call for the same
                                                                                                // instance, these assignments replace the views from
                                                                                                // the previous inflation.
                                                                                                bottomContainer = bottomFrame;
                                                                                                cardContainer = overlayLayout;
                                                                                                this.addGameButton = header;
                                                                                                progressIndicator = indicator;
                                                                                                serverGrid = grid;
                                                                                                panelCard = panel;
                                                                                                serverListButton = connection;
                                                                                                infoLayout = details;
                                                                                                serverText = serverLabel;
                                                                                                infoButton = settingsIcon;
                                                                                                this.infoCloseButton = expandImage;
                                                                                                firstDivider = dividerOne;
                                                                                                secondDivider = dividerTwo;
                                                                                                this.checkingBar = bar;
                                                                                                segmentCircle = circle;
                                                                                                connectIcon = connectImage;
                                                                                                elneLorButton = connectFrame;
                                                                                                statusText = statusLabel;
                                                                                                // The holder is created from the binding only after
                                                                                                // every view exists, so it never receives a
                                                                                                // partially filled binding.
                                                                                                viewHolder = new ControlPanelViewHolder(binding);
                                                                                                discordButton = optionOne;
                                                                                                telegramButton = optionTwo;
                                                                                                whatsappButton = optionThree;
                                                                                                View headerIconView;
                                                                                                // One listener instance is shared by the nine views
                                                                                                // wired below, and it also receives the header icon
                                                                                                // view.
                                                                                                ControlPanelClickListener clickListener = new ControlPanelClickListener(8, this, headerIconView = headerIcon);
                                                                                                header.setOnClickListener(clickListener);
                                                                                                headerIconView.setOnClickListener(clickListener);
                                                                                                serverListButton.setOnClickListener(clickListener);
                                                                                                infoButton.setOnClickListener(clickListener);
                                                                                                this.infoCloseButton.setOnClickListener(clickListener);
                                                                                                discordButton.setOnClickListener(clickListener);
                                                                                                telegramButton.setOnClickListener(clickListener);
                                                                                                whatsappButton.setOnClickListener(clickListener);
                                                                                                elneLorButton.setOnClickListener(clickListener);
                                                                                                // From here on, servers refers to the list from
                                                                                                // settings; the grid shows it and onResume pings it.
                                                                                                servers = settings.getServerList();
                                                                                                // The adapter receives the same list object that is
                                                                                                // held in servers, so onResume pings the entries the
                                                                                                // grid displays.
                                                                                                serverGrid.setAdapter(new ServerListAdapter(servers, activity));
                                                                                                // Grid item clicks go to a ServerClickListener, the
                                                                                                // same listener type that receives the permission
                                                                                                // launcher's results.
                                                                                                serverGrid.setOnClickItemListener(new ServerClickListener(this));
                                                                                                // Store the server at the saved position when no DNS server has been selected yet.
                                                                                                if ((settings.isPremium() || !settings.getPurchases().isEmpty())
                                                                                                        && !settings.preferences.contains("selectedDNSServer")) {
                                                                                                // Reached only for premium users or when at least
                                                                                                // one purchase is recorded. The position defaults to
                                                                                                // 0 if it was never saved, and an empty server list
                                                                                                // or a stored position past its end makes get throw.
                                                                                                Server server = (Server) Server.loadServers(activity)
                                                                                                        .get(settings.preferences.getInt("elneLorServerPosition",
                                                                                                        0));
                                                                                                // The server is stored as a Gson JSON string. Once
                                                                                                // the key exists, this block is skipped on every
                                                                                                // later view creation. apply() writes the value
                                                                                                // asynchronously.
                                                                                                String json = new Gson().toJson(server);
                                                                                                // Example: a premium user with elneLorServerPosition
                                                                                                // saved as 2 and no selectedDNSServer key gets the
                                                                                                // third loaded server serialized and saved here. A
                                                                                                // non-premium user with an empty purchase list skips
                                                                                                // the block entirely. The server comes from
                                                                                                // Server.loadServers, which is a separate source
                                                                                                // from the servers list the grid shows.
                                                                                                settings.editor.putString("selectedDNSServer", json).apply();
                                                                                                }
                                                                                                // If the optimizer is already running when the view
                                                                                                // is built, the panel is moved straight to state 6
                                                                                                // instead of waiting for a broadcast.
                                                                                                if (NetOptimizerController.isRunning(activity)) {
                                                                                                // isRunning is given the activity as its context.
                                                                                                // When it reports false, no state number is pushed
                                                                                                // here.
                                                                                                stateHandler.updateStatus(6);
                                                                                                }
                                                                                                // A failing update check is swallowed so the view is
                                                                                                // still returned. updateChecked then stays false, so
                                                                                                // the next view creation tries again.
                                                                                                try {
                                                                                                // The check sits inside the try, so an exception
                                                                                                // from startUpdateCheck also skips the assignment
                                                                                                // below.
                                                                                                if (!updateChecked) {
                                                                                                startUpdateCheck();
                                                                                                // Set only after startUpdateCheck returns normally.
                                                                                                updateChecked = true;
                                                                                                }
                                                                                                } catch (Exception e) {}
                                                                                                // The returned scroll view is the same object as
                                                                                                // rootView, so the fragment's view is the inflated
                                                                                                // root.
                                                                                                return scrollView;
                                                                                                }
                                                                                                // Reached only when the bottom frame is missing,
                                                                                                // which is the last root-level lookup.
                                                                                                missingId = 2131362659;
                                                                                                // Jumps past every enclosing throw to the root-level
                                                                                                // throw, which names the bottom frame.
                                                                                                break l1;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                } else {
                                                                                                // Sets the id for the connection layout lookup,
                                                                                                // which skipped setting it before the call.
                                                                                                panelMissingId = 2131362507;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    // Panel child failures are reported through the
                                                                                    // panel's own resources and the panel-specific id.
                                                                                    String resourceName = panelRoot.getResources()
                                                                                            .getResourceName(panelMissingId);
                                                                                    // Example: if the SegmentCircleView lookup fails,
                                                                                    // panelMissingId holds its id, the nested ifs unwind
                                                                                    // to this point, and the message names that view.
                                                                                    // This throw leaves the method, so the root-level
                                                                                    // throw is not reached.
                                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                                            .concat(resourceName));
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Reached when a root-level lookup from the header
                                                                // onward fails. missingId already holds that view's
                                                                // id, so the jump goes straight to the final throw.
                                                                break l1;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Reached when any of the four promo children is
                                                // missing. The message names that child through
                                                // promoMissingId, resolved with promoRoot's
                                                // resources.
                                                String resourceName = promoRoot.getResources().getResourceName(promoMissingId);
                                                throw new NullPointerException("Missing required view with ID: "
                                                        .concat(resourceName));
                                            }
                                            // Reached only when the promo root itself is null;
                                            // missingId holds its id at this point.
                                            break l1;
                                        }
                                    }
                                }
                                // Reached when one of the three option text views is missing. The
                                // promo, header and panel checks never run in that case.
                                String resourceName = optionsRoot.getResources().getResourceName(optionsMissingId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                    }
                }
            }
        }
        // Catch-all for root-level failures. getResourceName throws Resources.NotFoundException
        // instead if the id is not a valid resource.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // Example: when the grid is missing, missingId still holds the grid's id from just before
        // its lookup, so the message names the grid.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * onStop normally runs first and has already unregistered the receiver, so this call usually
     * ends in the ignored exception path.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that case, like any other failure here, is ignored.
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {}
    }

    /**
     * Pairs with onStart, so the receiver is registered only between start and stop. A stop with
     * no prior registration is absorbed by the catch.
     */
    @Override
    public final void onStop() {
        super.onStop();
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {}
    }

    @Override
    public final void onResume() {
        // onStart has already run by this point, so the receiver is registered when the state
        // updates below take place.
        super.onResume();
        // Needs the view from onCreateView, because cardContainer is used below.
        if (BroadcastUtils.isServiceRunning(activity, OverlayService.class)) {
            // Inflated without a parent, so layout attributes on that layout's root are not
            // applied.
            View overlayView = getLayoutInflater().inflate(2131558574, null);
            ((MaterialButton) overlayView.findViewById(2131362938)).setOnClickListener(new StopButtonListener(this, 0));
            // Clearing the container first keeps repeated resumes from stacking copies of the
            // overlay view.
            cardContainer.removeAllViews();
            // The removeAllViews call above also removes any children the layout itself put in the
            // container, so the overlay view ends up as its only child.
            cardContainer.addView(overlayView);
        }
        // Resuming while the DNS service runs puts the panel in the same state 6 used when the
        // optimizer is running.
        if (BroadcastUtils.isServiceRunning(activity, DNSService.class)) {
            // The two service checks are independent, so state 6 can be pushed even while the
            // overlay view is shown.
            stateHandler.updateStatus(6);
        }
        settings.isPremium();
        // A fresh ping task and click listener are created on every resume, using the current
        // servers list.
        new ServerPingTask(this, new ServerClickListener(this)).pingServers(servers);
    }

    @Override
    public final void onStart() {
        // Runs before onResume each time the fragment becomes visible, which is why the receiver
        // is registered again on every start.
        super.onStart();
        // These five actions must match what the receiver expects. Registration happens on every
        // start, and onStop unregisters it.
        IntentFilter filter = new IntentFilter();
        // A broadcast whose action is not one of these five is not delivered to this receiver.
        filter.addAction("dismiss_control_panel");
        filter.addAction("actionElneLorStatusConnection");
        filter.addAction("actionElneLorStatusConnectionInfo");
        filter.addAction("actionElneLorStatusConnectionTimeLeft");
        filter.addAction("dismiss_net_optimizer");
        // The receiver is registered through ReceiverRegistrar with the activity as context, which
        // matches the activity.unregisterReceiver calls in onStop and onDestroy.
        ReceiverRegistrar.register(activity, receiver, filter);
    }
}
