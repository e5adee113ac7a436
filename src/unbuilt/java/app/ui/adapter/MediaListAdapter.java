/*
 * RecyclerView adapter that serves one of three lists, chosen by the viewType fixed at
 * construction: 0 for screenshots with section headers, 1 for videos with section headers, and any
 * other value for subscription plan cards. The no-argument constructor uses 2. onCreateViewHolder
 * inflates and checks the row layout for the mode and row type. onBindViewHolder fills that row
 * from the matching element of items, cast to SectionHeader, Screenshot, Video or Plan depending
 * on the mode. context and settings are untyped and are cast where used. The no-argument
 * constructor leaves items null, and getItemCount dereferences items, so it must be set before the
 * list is shown.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PlanClickListener;
import app.billing.PlanViewHolder;
import app.binding.ScreenshotViewBinding;
import app.cards.CardItemBinding;
import app.controlpanel.ControlPanelClickListener;
import app.controlpanel.PanelHandleBinding;
import app.layouts.VideoItemBinding;
import app.platform.StringUtils;
import app.plans.Plan;
import app.recorder.SectionHeader;
import app.rewards.ToolbarBinding;
import app.views.ViewFinder;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import z.AppSettings;
import z.fragment.game_recorder.model.Screenshot;
import z.fragment.game_recorder.model.Video;

public final class MediaListAdapter extends RecyclerView.Adapter {
    /**
     * Mode selector. It is final, so one adapter never switches between screenshot, video and plan
     * layouts.
     */
    public final int viewType;
    /**
     * Typed as Object and cast to Context when inflating rows and showing the toast in modes 0 and
     * 1. Plan mode inflates with the parent's context instead.
     */
    public Object context;
    /**
     * Read by index on every call. Each element's type must match the mode and, in modes 0 and 1,
     * the row type that getItemViewType reports for it.
     */
    public ArrayList items;
    /**
     * Used only in plan mode, where it is cast to AppSettings to read billing and subscription
     * state.
     */
    public Object settings;

    /**
     * Plan mode with context, items and settings all left unset.
     */
    public MediaListAdapter() {
        this.viewType = 2;
    }

    // Section headers use view type 0, every other item uses 1.
    @Override
    public int getItemViewType(int position) {
        // Modes 0 and 1 apply the same rule. Plan mode falls back to RecyclerView's default, which
        // gives 0 for every row; onCreateViewHolder ignores the row type in that mode.
        switch (this.viewType) {
            case 0:
                if (this.items.get(position) instanceof SectionHeader) {
                    return 0;
                }
                return 1;
            case 1:
                if (this.items.get(position) instanceof SectionHeader) {
                    return 0;
                }
                return 1;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final int getItemCount() {
        // All three modes count the same list.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts holder to the class that onCreateViewHolder creates for the same mode
        // and row type, so the two methods must change together.
        switch (this.viewType) {
            case 0:
                if (getItemViewType(position) == 0) {
                    SectionHeader header = (SectionHeader) this.items.get(position);
                    TextRowViewHolder textRowViewHolder = (TextRowViewHolder) holder;
                    textRowViewHolder.label.setText(header.title);
                    return;
                }
                Screenshot screenshot = (Screenshot) this.items.get(position);
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                // The full image is decoded from its path and center-cropped to the screenshot's
                // stored width and height. This happens synchronously within the bind call.
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(screenshot.path), screenshot.width, screenshot.height);
                mediaViewHolder.thumbnail.setImageBitmap(thumbnail);
                mediaViewHolder.subtitle.setText(screenshot.name);
                // A new listener is attached on every bind, so a recycled row acts on the
                // screenshot it currently shows.
                mediaViewHolder.itemView.setOnClickListener(new ControlPanelClickListener(2, mediaViewHolder, screenshot));
                return;
            case 1:
                if (getItemViewType(position) == 0) {
                    SectionHeader header = (SectionHeader) this.items.get(position);
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.label.setText(header.title);
                } else {
                    Video video = (Video) this.items.get(position);
                    VideoViewHolder videoHolder = (VideoViewHolder) holder;
                    // The thumbnail load is passed to a TaskRunner, given the video path and a
                    // PanelHandleBinding around this holder.
                    new TaskRunner(new PanelHandleBinding(videoHolder, 13), 0).load(video.path);
                    videoHolder.qualityText.setText(video.hd ? "HD" : "SD");
                    videoHolder.durationText.setText(video.duration);
                    videoHolder.nameText.setText(StringUtils.formatTitle(video.name));
                    // Frame rate gets a /s suffix: 30 is shown as 30/s.
                    videoHolder.frameRateText.setText(new StringBuilder().append(video.frameRate).append("/s").toString());
                    StringBuilder formatBuilder = new StringBuilder("Format: ");
                    String mimeType = video.mimeType;
                    // Format is the subtype of a type/subtype MIME string, so video/mp4 gives mp4.
                    // A null MIME type, or one that does not split into exactly two parts, leaves
                    // format null, and StringBuilder appends that as the text null.
                    String[] mimeParts = mimeType != null ? mimeType.split("/") : null;
                    String format = (mimeParts != null && mimeParts.length == 2) ? mimeParts[1] : null;
                    videoHolder.formatText.setText(formatBuilder.append(format).toString());
                    int bitrate = video.bitrate;
                    String bitrateLabel;
                    // A zero or negative bitrate is printed as 0 bps, which skips the logarithm
                    // that is undefined for those values.
                    if (bitrate <= 0) {
                        bitrateLabel = "0 bps";
                    } else {
                        String[] bitrateUnits = {"bps", "Kbps", "Mbps", "Gbps", "Tbps"};
                        // The unit index is the number of whole factors of 1000 in the bitrate,
                        // truncated. For example, 2,500,000 gives log10 6.40 divided by 3, which
                        // is 2.13, so index 2, shown as 2.50 Mbps. Values from 1 to 999 stay in
                        // bps.
                        int unitIndex = (int) (Math.log10(bitrate) / Math.log10(1000.0d));
                        // String.format uses the default locale, so the decimal separator can
                        // differ between devices.
                        bitrateLabel = String.format("%.2f %s", Double.valueOf(bitrate / Math.pow(1000.0d, unitIndex)), bitrateUnits[unitIndex]);
                    }
                    videoHolder.bitrateText.setText("Bitrate: ".concat(bitrateLabel));
                    videoHolder.resolutionText.setText("Resolution: " + video.resolution);
                    long size = video.size;
                    String sizeLabel;
                    // A zero or negative size is printed as 0 B.
                    if (size <= 0) {
                        sizeLabel = "0 B";
                    } else {
                        String[] sizeUnits = {"B", "KB", "MB", "GB", "TB"};
                        // Same scheme with steps of 1024 and one decimal place. For example,
                        // 5,242,880 bytes gives log10 6.72 divided by 3.01, which is 2.23, so
                        // index 2, shown as 5.0 MB.
                        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
                        sizeLabel = String.format("%.1f %s", Double.valueOf(size / Math.pow(1024.0d, unitIndex)), sizeUnits[unitIndex]);
                    }
                    videoHolder.sizeText.setText("Size: ".concat(sizeLabel));
                    videoHolder.dateText.setText("Date: " + video.date);
                    // Each row gets two listeners built with this holder and video: kind 0 on the
                    // options button and kind 1 on the whole row, so the button and the row react
                    // differently.
                    VideoClickListener optionsListener = new VideoClickListener(videoHolder, video, 0);
                    videoHolder.optionsButton.setOnClickListener(optionsListener);
                    videoHolder.itemView.setOnClickListener(new VideoClickListener(videoHolder, video, 1));
                }
                if (this.items.size() == 0) {
                    // A duration of 0 is Toast.LENGTH_SHORT. This check exists only in video mode
                    // and runs after the row has been filled.
                    Toast.makeText((Context) this.context, "all item removed", 0).show();
                }
                return;
            default:
                // Plan mode has a single row type, so every element is a Plan and every holder a
                // PlanViewHolder.
                PlanViewHolder planHolder = (PlanViewHolder) holder;
                Plan plan = (Plan) this.items.get(position);
                planHolder.titleText.setText(plan.title);
                String description = plan.description;
                TextView descriptionText = planHolder.descriptionText;
                // An empty description hides its view with visibility 8 (View.GONE) instead of
                // leaving a blank line.
                if (!description.isEmpty()) {
                    descriptionText.setText(description);
                } else {
                    descriptionText.setVisibility(8);
                }
                planHolder.priceText.setText(plan.price);
                AppSettings appSettings = (AppSettings) this.settings;
                // Without a billing connection, every card gets no badge, empty status text and a
                // kind 2 listener.
                boolean billingConnected = appSettings.isBillingConnected();
                View activeBadge = planHolder.activeBadge;
                TextView statusText = planHolder.statusText;
                if (billingConnected) {
                    SharedPreferences preferences = appSettings.preferences;
                    boolean subscriptionOngoing = preferences.getBoolean("isSubscriptionOngoing", false);
                    MaterialCardView card = planHolder.card;
                    String productId = plan.productId;
                    // Only the card whose productId equals the active product id gets a badge.
                    // Neither ongoing nor subscribed gives the first status and a kind 0 listener.
                    // Ongoing but not subscribed gives the second status and sets no listener.
                    // Subscribed gives the third status and removes the listener.
                    if (!subscriptionOngoing && !preferences.getBoolean("isSubscribed", false) && appSettings.getActiveProductId().equals(productId)) {
                        // Visibility 0 is View.VISIBLE.
                        activeBadge.setVisibility(0);
                        statusText.setText(2131951876);
                        card.setChecked(true);
                        planHolder.itemView.setOnClickListener(new PlanClickListener(this, plan, 0));
                    } else if (preferences.getBoolean("isSubscriptionOngoing", false) && !preferences.getBoolean("isSubscribed", false) && appSettings.getActiveProductId().equals(productId)) {
                        activeBadge.setVisibility(0);
                        statusText.setText(2131951733);
                        card.setChecked(true);
                    } else if (appSettings.getActiveProductId().equals(productId)) {
                        activeBadge.setVisibility(0);
                        statusText.setText(2131951656);
                        card.setChecked(true);
                        planHolder.itemView.setOnClickListener(null);
                    } else {
                        // Any other product is shown unchecked and without a badge, and its kind 1
                        // listener replaces whatever a recycled card had.
                        activeBadge.setVisibility(8);
                        statusText.setText("");
                        card.setChecked(false);
                        planHolder.itemView.setOnClickListener(new PlanClickListener(this, plan, 1));
                    }
                } else {
                    activeBadge.setVisibility(8);
                    statusText.setText("");
                    planHolder.itemView.setOnClickListener(new PlanClickListener(this, plan, 2));
                }
                return;
        }
    }

    /**
     * Stores the caller's list reference without copying it. Later changes to that list appear on
     * the next adapter call, but RecyclerView only redraws after a notify call.
     */
    public MediaListAdapter(Context context, ArrayList items, Object settings, int viewType) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.settings = settings;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Here viewType is the row type from getItemViewType, while this.viewType is the mode. In
        // modes 0 and 1 a nonzero row type builds an item row, and 0 builds a header row from
        // ToolbarBinding.
        switch (this.viewType) {
            case 0:
                Context context = (Context) this.context;
                if (viewType != 0) {
                    View screenshotView = LayoutInflater.from(context).inflate(2131558478, viewGroup, false);
                    // missingId is moved forward before each lookup, so the exception names the
                    // first child that is missing.
                    int missingId = 2131362986;
                    TextView titleView = (TextView) ViewFinder.findChildView(screenshotView, 2131362986);
                    if (titleView != null) {
                        missingId = 2131363013;
                        ImageView thumbnailView = (ImageView) ViewFinder.findChildView(screenshotView, 2131363013);
                        if (thumbnailView != null) {
                            return new MediaViewHolder(this, new ScreenshotViewBinding((ConstraintLayout) screenshotView, 11, titleView, thumbnailView));
                        }
                    }
                    // Reached only when a required child is missing; getResourceName turns the id
                    // into its resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(screenshotView.getResources().getResourceName(missingId)));
                }
                ToolbarBinding textRowBinding = ToolbarBinding.inflate(LayoutInflater.from(context), viewGroup);
                return new TextRowViewHolder(textRowBinding);
            case 1:
                Context videoContext = (Context) this.context;
                if (viewType != 0) {
                    // Fourteen children are looked up in order. The card and the two LinearLayouts
                    // are only checked for presence; the other eleven are stored in the binding.
                    View videoView = LayoutInflater.from(videoContext).inflate(2131558481, viewGroup, false);
                    int missingId = 2131362299;
                    if (((MaterialCardView) ViewFinder.findChildView(videoView, 2131362299)) != null) {
                        missingId = 2131362392;
                        ImageView thumbnailView = (ImageView) ViewFinder.findChildView(videoView, 2131362392);
                        if (thumbnailView != null) {
                            missingId = 2131362475;
                            if (((LinearLayout) ViewFinder.findChildView(videoView, 2131362475)) != null) {
                                missingId = 2131362518;
                                if (((LinearLayout) ViewFinder.findChildView(videoView, 2131362518)) != null) {
                                    missingId = 2131363117;
                                    TextView qualityView = (TextView) ViewFinder.findChildView(videoView, 2131363117);
                                    if (qualityView != null) {
                                        missingId = 2131363119;
                                        TextView durationView = (TextView) ViewFinder.findChildView(videoView, 2131363119);
                                        if (durationView != null) {
                                            missingId = 2131363120;
                                            TextView nameView = (TextView) ViewFinder.findChildView(videoView, 2131363120);
                                            if (nameView != null) {
                                                missingId = 2131363122;
                                                TextView frameRateView = (TextView) ViewFinder.findChildView(videoView, 2131363122);
                                                if (frameRateView != null) {
                                                    missingId = 2131363123;
                                                    TextView bitrateView = (TextView) ViewFinder.findChildView(videoView, 2131363123);
                                                    if (bitrateView != null) {
                                                        missingId = 2131363124;
                                                        TextView formatView = (TextView) ViewFinder.findChildView(videoView, 2131363124);
                                                        if (formatView != null) {
                                                            missingId = 2131363129;
                                                            TextView resolutionView = (TextView) ViewFinder.findChildView(videoView, 2131363129);
                                                            if (resolutionView != null) {
                                                                missingId = 2131363130;
                                                                TextView sizeView = (TextView) ViewFinder.findChildView(videoView, 2131363130);
                                                                if (sizeView != null) {
                                                                    missingId = 2131363135;
                                                                    TextView dateView = (TextView) ViewFinder.findChildView(videoView, 2131363135);
                                                                    if (dateView != null) {
                                                                        missingId = 2131363137;
                                                                        ImageView optionsView = (ImageView) ViewFinder.findChildView(videoView, 2131363137);
                                                                        if (optionsView != null) {
                                                                            ConstraintLayout layout = (ConstraintLayout) videoView;
                                                                            // The binding is filled field by field. Its root is
                                                                            // the inflated view cast to ConstraintLayout.
                                                                            VideoItemBinding binding = new VideoItemBinding(0);
                                                                            binding.root = layout;
                                                                            binding.thumbnail = thumbnailView;
                                                                            binding.qualityText = qualityView;
                                                                            binding.durationText = durationView;
                                                                            binding.nameText = nameView;
                                                                            binding.frameRateText = frameRateView;
                                                                            binding.bitrateText = bitrateView;
                                                                            binding.formatText = formatView;
                                                                            binding.resolutionText = resolutionView;
                                                                            binding.sizeText = sizeView;
                                                                            binding.dateText = dateView;
                                                                            binding.optionsButton = optionsView;
                                                                            return new VideoViewHolder(this, binding);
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
                    throw new NullPointerException("Missing required view with ID: ".concat(videoView.getResources().getResourceName(missingId)));
                }
                // Video headers use the same ToolbarBinding inflation as screenshot headers,
                // wrapped in a HeaderViewHolder.
                ToolbarBinding headerBinding = ToolbarBinding.inflate(LayoutInflater.from(videoContext), viewGroup);
                return new HeaderViewHolder(headerBinding);
            default:
                // Plan mode inflates with the parent's context, not the stored one, so it still
                // works when context was never set, as with the no-argument constructor.
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                View itemView = from.inflate(2131558467, viewGroup, false);
                // The inflated root is itself the card, and it is passed to the binding twice.
                MaterialCardView materialCardView = (MaterialCardView) itemView;
                int missingId = 2131362459;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(itemView, 2131362459);
                if (linearLayout != null) {
                    missingId = 2131362751;
                    TextView activeTitleView = (TextView) ViewFinder.findChildView(itemView, 2131362751);
                    if (activeTitleView != null) {
                        missingId = 2131362752;
                        TextView descriptionView = (TextView) ViewFinder.findChildView(itemView, 2131362752);
                        if (descriptionView != null) {
                            missingId = 2131362753;
                            TextView detailsView = (TextView) ViewFinder.findChildView(itemView, 2131362753);
                            if (detailsView != null) {
                                missingId = 2131362979;
                                TextView priceView = (TextView) ViewFinder.findChildView(itemView, 2131362979);
                                if (priceView != null) {
                                    return new PlanViewHolder(new CardItemBinding(materialCardView, materialCardView, linearLayout, activeTitleView, descriptionView, detailsView, priceView, 8));
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
        }
    }
}
