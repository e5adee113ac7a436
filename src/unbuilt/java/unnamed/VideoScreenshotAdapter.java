/*
 * RecyclerView adapter that shows either screenshots (kind 0) or videos (kind 1), with the kind
 * chosen by which constructor overload is called. Both kinds keep one flat list that mixes
 * DateGroup header rows with entries. createItemHolder inflates a header or an entry layout and
 * checks every required child view, logging and returning null when one is absent. bindItemHolder
 * re-derives the row type from the position, then fills text, requests a thumbnail through
 * ThumbnailLoader and attaches click listeners.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.q;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.fragment.game_recorder.model.Screenshot;
import com.melbeto.gamemode.fragment.game_recorder.model.Video;
import com.google.android.material.card.MaterialCardView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class VideoScreenshotAdapter extends GameLauncherAdapter
{
    /**
     * Selects the branch in every switch below; it is set only by the constructor overload, never
     * changed afterwards.
     */
    public final byte kind;
    public final Context context;
    /**
     * Holds whichever listener type the chosen constructor received, typed as Object.
     */
    public final Object callback;

    public ArrayList items;

    public VideoScreenshotAdapter(final Context context, final ArrayList list,
                                  final ScreenshotActionListener listener)
    {
        this.kind = 0;
        this.context = context;
        this.callback = listener;
        // The adapter keeps its own copy, so later changes to the caller's list do not alter the
        // rows shown; a null list throws NullPointerException from the ArrayList copy constructor.
        items = new ArrayList(list);
    }

    public VideoScreenshotAdapter(final Context context, final ArrayList list,
                                  final VideoActionListener listener)
    {
        this.kind = 1;
        this.context = context;
        this.callback = listener;
        items = new ArrayList(list);
    }

    /**
     * Returns the parsed Date, or null when parsing fails for any reason, including a null string,
     * an invalid pattern or text that does not match.
     */
    public static Date parseDate(final String date, final String pattern, final Locale locale)
    {
        try
        {
            final DateFormat sdf = new SimpleDateFormat(pattern, locale);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year. DateFormat.parse(String) still reads from the start and
            // does not require the whole string to be consumed.
            sdf.setLenient(false);
            return sdf.parse(date);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    // Headers (date groups) use view type 0, items use view type 1.
    @Override
    public final int getItemViewType(final int position)
    {
        // Both kinds apply the same DateGroup test, so the two branches return the same result; a
        // position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        switch(this.kind)
        {
            case 0:
            {
                final ArrayList list = (ArrayList) items;
                return list.get(position) instanceof DateGroup ? 0 : 1;
            }
            default:
            {
                final ArrayList list = (ArrayList) items;
                return list.get(position) instanceof DateGroup ? 0 : 1;
            }
        }
    }

    @Override
    public final q createItemHolder(final ViewGroup parent, final int viewType)
    {
        switch(this.kind)
        {
            case 0:
            {
                // Both kinds build header rows through ComponentHolder.inflateHeader and differ
                // only in the holder class wrapping the binding.
                if(viewType == 0)
                {
                    final ComponentHolder binding =
                            ComponentHolder.inflateHeader(LayoutInflater.from(
                                    this.context), parent);
                    return new ScreenshotHeaderHolder(binding);
                }
                else
                {
                    // attachToRoot is false so the inflated view is not added to parent here; the
                    // RecyclerView attaches it when the holder is laid out.
                    View itemView = LayoutInflater.from(
                            this.context).inflate(R.layout.adapter_screencast_screenshot, parent,
                            false);
                    // id is updated before each lookup, so the logged name is the first missing
                    // view. Example: if textView exists but thumbnail is absent, R.id.thumbnail is
                    // reported.
                    int id = R.id.textView;
                    final TextView textVideoInfo =
                            (TextView) ViewFinder.findChildViewById(itemView, R.id.textView);
                    if(textVideoInfo != null)
                    {
                        id = R.id.thumbnail;
                        final ImageView videoThumb =
                                (ImageView) ViewFinder.findChildViewById(itemView, R.id.thumbnail);
                        if(videoThumb != null)
                        {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            final ComponentHolder binding =
                                    new ComponentHolder((ConstraintLayout) itemView,
                                            textVideoInfo, videoThumb, (byte) 8);
                            return new ScreenshotHolder(this, binding);
                        }
                    }
                    // getResourceName turns the numeric id into its resource name for the message,
                    // and the method then returns null instead of a holder.
                    Logger3.error("Missing required view with ID: ".concat(
                            itemView.getResources().getResourceName(
                                    id)));
                    return null;
                }
            }
            default:
            {
                if(viewType == 0)
                {
                    final ComponentHolder binding =
                            ComponentHolder.inflateHeader(LayoutInflater.from(
                                    this.context), parent);
                    return new VideoHeaderHolder(binding);
                }
                else
                {
                    View itemView = LayoutInflater.from(
                            this.context).inflate(R.layout.adapter_screencast_video_list, parent,
                            false);
                    // Thirteen views are looked up in a fixed order, from frameLayout2 to
                    // videoThumbnail. frameLayout2 and lytVideoDetail are only checked for
                    // presence and are not stored in the binding.
                    int id = R.id.frameLayout2;
                    if((MaterialCardView) ViewFinder.findChildViewById(itemView, R.id.frameLayout2) !=
                            null)
                    {
                        id = R.id.imgMenu;
                        final ImageView imgMenu =
                                (ImageView) ViewFinder.findChildViewById(itemView, R.id.imgMenu);
                        if(imgMenu != null)
                        {
                            id = R.id.lytVideoDetail;
                            if((ConstraintLayout) ViewFinder.findChildViewById(itemView,
                                            R.id.lytVideoDetail) != null)
                            {
                                id = R.id.videoBitrate;
                                // The local named format holds the videoBitrate view and goes into
                                // binding.bitrate; the videoFormat view is looked up separately
                                // below.
                                final TextView format =
                                        (TextView) ViewFinder.findChildViewById(itemView,
                                                R.id.videoBitrate);
                                if(format != null)
                                {
                                    id = R.id.videoDuration;
                                    final TextView videoDuration =
                                            (TextView) ViewFinder.findChildViewById(itemView,
                                                    R.id.videoDuration);
                                    if(videoDuration != null)
                                    {
                                        id = R.id.videoFileDate;
                                        final TextView videoFileDate =
                                                (TextView) ViewFinder.findChildViewById(itemView,
                                                        R.id.videoFileDate);
                                        if(videoFileDate != null)
                                        {
                                            id = R.id.videoFileSize;
                                            final TextView videoFileSize =
                                                    (TextView) ViewFinder.findChildViewById(itemView,
                                                            R.id.videoFileSize);
                                            if(videoFileSize != null)
                                            {
                                                id = R.id.videoFormat;
                                                final TextView videoFormat =
                                                        (TextView) ViewFinder.findChildViewById(itemView,
                                                                R.id.videoFormat);
                                                if(videoFormat != null)
                                                {
                                                    id = R.id.videoFrame;
                                                    final TextView videoFrame =
                                                            (TextView) ViewFinder.findChildViewById(itemView,
                                                                    R.id.videoFrame);
                                                    if(videoFrame != null)
                                                    {
                                                        id = R.id.videoName;
                                                        final TextView videoName =
                                                                (TextView) ViewFinder.findChildViewById(itemView,
                                                                        R.id.videoName);
                                                        if(videoName != null)
                                                        {
                                                            id = R.id.videoQuality;
                                                            final TextView videoQuality =
                                                                    (TextView) ViewFinder.findChildViewById(
                                                                            itemView,
                                                                            R.id.videoQuality);
                                                            if(videoQuality != null)
                                                            {
                                                                id = R.id.videoResolution;
                                                                final TextView videoResolution =
                                                                        (TextView) ViewFinder.findChildViewById(
                                                                                itemView,
                                                                                R.id.videoResolution);
                                                                if(videoResolution != null)
                                                                {
                                                                    id = R.id.videoThumbnail;
                                                                    final ImageView videoThumbnail =
                                                                            (ImageView) ViewFinder.findChildViewById(
                                                                                    itemView,
                                                                                    R.id.videoThumbnail);
                                                                    if(videoThumbnail != null)
                                                                    {
                                                                        // The layout root must be a MaterialCardView for
                                                                        // this cast to succeed.
                                                                        final MaterialCardView rootView =
                                                                                (MaterialCardView) itemView;
                                                                        final ViewBindingHolder binding =
                                                                                new ViewBindingHolder(0);
                                                                        binding.root = rootView;
                                                                        binding.menu = imgMenu;
                                                                        binding.bitrate = format;
                                                                        binding.duration =
                                                                                videoDuration;
                                                                        binding.fileDate =
                                                                                videoFileDate;
                                                                        binding.fileSize =
                                                                                videoFileSize;
                                                                        binding.format =
                                                                                videoFormat;
                                                                        binding.frameRate = videoFrame;
                                                                        binding.name = videoName;
                                                                        binding.quality =
                                                                                videoQuality;
                                                                        binding.resolution =
                                                                                videoResolution;
                                                                        binding.thumbnail =
                                                                                videoThumbnail;
                                                                        return new VideoHolder(this,
                                                                                binding);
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
                    // Reached when any of the thirteen lookups fails, with id naming the view that
                    // was missing.
                    Logger3.error("Missing required view with ID: ".concat(
                            itemView.getResources().getResourceName(
                                    id)));
                    return null;
                }
            }
        }
    }

    @Override
    public final void bindItemHolder(final q rawHolder, final int position)
    {
        switch(this.kind)
        {
            case 0:
            {
                // The row type is recomputed from the position, so binding takes the same header
                // or entry path that createItemHolder used for that type.
                if(this.getItemViewType(position) == 0)
                {
                    @SuppressWarnings("unchecked") final
                    ArrayList<DateGroup> dateGroups =
                            (ArrayList<DateGroup>) this.items;
                    // Only the element is cast to DateGroup at this assignment; the header type
                    // check above guarantees the cast succeeds.
                    final DateGroup group = dateGroups.get(position);
                    final ScreenshotHeaderHolder holder = (ScreenshotHeaderHolder) rawHolder;
                    holder.title.setText(group.title);
                }
                else
                {
                    @SuppressWarnings("unchecked") final
                    ArrayList<Screenshot> screenshots =
                            (ArrayList<Screenshot>) this.items;
                    final Screenshot screenshot = screenshots.get(position);
                    final ScreenshotHolder holder = (ScreenshotHolder) rawHolder;
                    final ImageView imageView = holder.thumbnail;
                    int width;
                    // A positive layout width, a fixed pixel size, wins; MATCH_PARENT (-1),
                    // WRAP_CONTENT (-2) or missing layout params fall back to the screenshot's own
                    // width. Example: a width of 240 gives 240, while wrap_content gives
                    // screenshot.width.
                    if(imageView.getLayoutParams() != null &&
                            imageView.getLayoutParams().width > 0)
                    {
                        width = imageView.getLayoutParams().width;
                    }
                    else
                    {
                        width = screenshot.width;
                    }
                    int height;
                    // Height follows the same rule as width, so one dimension can come from layout
                    // params and the other from the screenshot.
                    if(imageView.getLayoutParams() != null &&
                            imageView.getLayoutParams().height > 0)
                    {
                        height = imageView.getLayoutParams().height;
                    }
                    else
                    {
                        height = screenshot.height;
                    }
                    final String videoPath = screenshot.path;
                    // The key is built from the fixed prefix screenshot, the path and the width
                    // and height chosen above.
                    final String cacheKey =
                            ThumbnailLoader.cacheKey("screenshot", videoPath, width, height);
                    final ImageView.ScaleType scaleMode =
                            ImageView.ScaleType.CENTER_CROP;
                    // R.drawable.icon is passed alongside the key and a ScreenshotThumbnailLoader
                    // carrying the path and size.
                    ThumbnailLoader.load(imageView, cacheKey, R.drawable.icon,
                            new ScreenshotThumbnailLoader(videoPath, width, height));
                    holder.label.setText(screenshot.name);
                    // A click on holder.a goes to a ClickRouter built with the holder, the bound
                    // screenshot and the byte value 10.
                    holder.a.setOnClickListener(
                            new ClickRouter(holder, screenshot,
                                    (byte) 10));
                }
            }
            break;
            default:
            {
                if(this.getItemViewType(position) == 0)
                {
                    @SuppressWarnings("unchecked") final
                    ArrayList<DateGroup> dateGroups =
                            (ArrayList<DateGroup>) this.items;
                    final DateGroup group = dateGroups.get(position);
                    final VideoHeaderHolder holder = (VideoHeaderHolder) rawHolder;
                    holder.title.setText(group.title);
                }
                else
                {
                    @SuppressWarnings("unchecked") final
                    ArrayList<Video> videos = (ArrayList<Video>) this.items;
                    final Video video = videos.get(position);
                    final VideoHolder holder = (VideoHolder) rawHolder;
                    final ImageView imgThumb = holder.thumbnail;
                    final String videoPath = video.path;
                    // Video keys always pass 0 for both width and height, so the key varies only
                    // with the path.
                    final String cacheKey =
                            ThumbnailLoader.cacheKey("video", videoPath, 0, 0);
                    final ImageView.ScaleType scaleMode =
                            ImageView.ScaleType.CENTER_CROP;
                    // Unlike the screenshot branch, this call passes 0 instead of a drawable
                    // resource.
                    ThumbnailLoader.load(imgThumb, cacheKey, 0,
                            new VideoThumbnailLoader(videoPath, (byte) 2));
                    // The boolean hd flag maps to HD or SD; no other label is produced.
                    holder.quality.setText(video.hd ? "HD" : "SD");
                    holder.name.setText(video.name);
                    final long duration = video.duration;
                    final String timeFormatted =
                            DurationFormatter.format(duration);
                    holder.duration.setText(timeFormatted);
                    // The raw frame rate is printed with a /s suffix, for example 30 becomes 30/s.
                    holder.frameRate.setText(video.frameRate + "/s");
                    String videoFormat = null;
                    if(video.mimeType != null)
                    {
                        // A value such as video/mp4 splits into video and mp4, giving MP4. video/
                        // splits into a single part because trailing empty strings are dropped, so
                        // it falls back to VIDEO, as do a null mimeType and a blank subtype.
                        final String[] parts = video.mimeType.split("/");
                        if(parts.length == 2)
                        {
                            videoFormat = parts[1];
                        }
                    }
                    // Uppercasing uses the default locale, so under a Turkish locale a subtype
                    // containing i gets a dotted capital I.
                    holder.format.setText(videoFormat == null ||
                            videoFormat.trim().isEmpty() ? "VIDEO" :
                            videoFormat.toUpperCase(Locale.getDefault()));
                    final int bitrate = video.bitrate;
                    String bitrateText;
                    // A zero or negative bitrate is handled first because log10 of zero is
                    // negative infinity and of a negative number is NaN.
                    if(bitrate <= 0)
                    {
                        bitrateText = "0 bps";
                    }
                    else
                    {
                        final String[] units = {"bps", "Kbps", "Mbps", "Gbps", "Tbps"};
                        final double value = bitrate;
                        // log10(1000) is exactly 3, so the index is floor(log10(value) / 3).
                        // Example: 2,500,000 gives 6.398 / 3 = 2.13, index 2, shown as 2.50 Mbps.
                        // Because bitrate is an int, the index never exceeds 3 (Gbps).
                        final int unitIndex = (int) (Math.log10(value) / Math.log10(1000.0));
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma.
                        bitrateText = String.format("%.2f %s",
                                value / Math.pow(1000.0, unitIndex), units[unitIndex]);
                    }
                    holder.bitrate.setText(bitrateText);
                    final TextView videoResolution = holder.resolution;
                    String videoFrame;
                    if(video.resolution == null)
                    {
                        // A missing resolution is shown as an em dash.
                        videoFrame = "—";
                    }
                    else
                    {
                        // Every x is replaced. For example, 1920x1080 becomes 1920 × 1080.
                        videoFrame = video.resolution.replace("x", " × ");
                    }
                    videoResolution.setText(videoFrame);
                    final long size = video.size;
                    String sizeText;
                    if(size <= 0L)
                    {
                        sizeText = "0 B";
                    }
                    else
                    {
                        final String[] units = {"B", "KB", "MB", "GB", "TB"};
                        final double value = size;
                        // The index is floor(log1024(size)). Example: 5,242,880 bytes gives 6.7196
                        // / 3.0103 = 2.23, index 2, shown as 5.0 MB; exactly 1024 gives index 1,
                        // shown as 1.0 KB.
                        final int unitIndex = (int) (Math.log10(value) / Math.log10(1024.0));
                        sizeText = String.format("%.1f %s",
                                value / Math.pow(1024.0, unitIndex), units[unitIndex]);
                    }
                    holder.fileSize.setText(sizeText);
                    // The date string is shown exactly as stored on the Video, without going
                    // through parseDate.
                    holder.fileDate.setText(video.date);
                    // Both listeners get the same holder and video and differ only in the byte: 0
                    // for the menu icon, 1 for the whole row via holder.a.
                    holder.menu.setOnClickListener(
                            new VideoClickListener(holder, video, (byte) 0));
                    holder.a.setOnClickListener(
                            new VideoClickListener(holder, video, (byte) 1));
                }
            }
            break;
        }
    }

    @Override
    public final int getColumnCount()
    {
        // Both branches return items.size(), which counts header rows as well as screenshots or
        // videos.
        switch(this.kind)
        {
            case 0:
            {
                @SuppressWarnings("unchecked") final
                ArrayList<Screenshot> screenshots =
                        (ArrayList<Screenshot>) this.items;
                return screenshots.size();
            }
            default:
            {
                @SuppressWarnings("unchecked") final
                ArrayList<Video> videos = (ArrayList<Video>) this.items;
                return videos.size();
            }
        }
    }
}
