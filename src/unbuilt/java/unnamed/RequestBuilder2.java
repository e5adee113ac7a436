/*
 * Packs many unrelated roles into one class. The type byte set by each constructor fixes the role,
 * and five untyped slots (url, method, headers, body, tags) are reinterpreted per role. The roles
 * include an HTTP request builder filled by setUrl, method, addHeader and putTag and finished by
 * build, a popup-menu holder, a messaging sender, a drawable asset holder, and a billing
 * connection wrapper. Others are a median-cut color quantizer that produces swatches, view holders
 * returned by bind and the inflate methods, and providers whose get assembles a component from
 * five suppliers. Each method casts the slots to its own role's types, so it must only be called
 * on an instance of that role.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.base.EdgeToEdgeAppCompatActivity;
import com.melbeto.gamemode.ui.indicatorSeekbar.IndicatorSeekBar;
import com.google.android.gms.cloudmessaging.CloudMessaging;
import com.google.android.gms.cloudmessaging.CloudMessagingClient;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder2 implements CrashEventLogger, Provider, Supplier {
    /**
     * Orders the quantizer's priority queue, so each poll yields the box this comparator ranks
     * first, which is split next.
     */
    public static final VboxComparator VBOX_COMPARATOR = new VboxComparator((byte) 4);
    // Selects which role this instance plays.
    public final byte type;
    /**
     * Untyped slots whose meaning depends on type; in the request-builder role, url is an HttpUrl,
     * method a String, headers a header holder, body a TimeTracker and tags a LinkedHashMap keyed
     * by class.
     */
    public Object tags;
    public Object headers;
    public Object method;
    public Object url;
    public Object body;

    /**
     * Request-builder role starts with an empty tag map, method GET and an empty header holder;
     * url stays null until setUrl, and build fails without it.
     */
    public RequestBuilder2() {
        this.type = (byte) 13;
        this.tags = new LinkedHashMap();
        this.method = "GET";
        this.headers = new TypedHolder((byte) 16);
    }

    /**
     * Popup-menu role: method holds the anchor view, url the MenuBuilder and headers the helper
     * that shows it.
     */
    public RequestBuilder2(Context context, View anchor) {
        this.type = (byte) 11;
        this.method = anchor;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        this.url = menuBuilder;
        // The menu reports selections back through a holder that wraps this instance.
        menuBuilder.setCallback(new TypedHolder(this, (byte) 23));
        MenuPopupHelper menuPopupHelper =
                new MenuPopupHelper(context, menuBuilder, anchor, false, R.attr.popupMenuStyle, 0);
        this.headers = menuPopupHelper;
        // The dismiss listener also refers back to this instance.
        menuPopupHelper.gravity = 0;
        menuPopupHelper.onDismissListener = new PopupDismissListener(this, (byte) 1);
    }

    public RequestBuilder2(
            Context context,
            AppInstance appInstance,
            InstallationsApi installationsApi,
            RpcSender rpcSender,
            MessagingMetadata metadata) {
        // Messaging role: url holds the CloudMessaging client, method the app instance, headers
        // the installations API, body the RPC sender and tags the metadata; sendMessage and
        // isInstallationIdEnabled read them.
        this.type = (byte) 7;
        CloudMessagingClient client = CloudMessaging.getClient(context);
        this.url = client;
        this.method = appInstance;
        this.headers = installationsApi;
        this.body = rpcSender;
        this.tags = metadata;
    }

    public RequestBuilder2(Drawable.Callback callback) {
        // Asset role: url is a fresh ProductBuilder, method and headers are empty maps, tags holds
        // the font file extension, and body holds the view's AssetManager.
        this.type = (byte) 6;
        this.url = new ProductBuilder((byte) 1);
        this.method = new HashMap();
        this.headers = new HashMap();
        this.tags = ".ttf";
        // Images need a host view's assets; any other callback logs a warning and leaves body
        // null.
        if (!(callback instanceof View)) {
            DebugLog.warn(
                    "LottieDrawable must be inside of a view for images to work.");
            this.body = null;
            return;
        }
        this.body = ((View) callback).getContext().getAssets();
    }

    public RequestBuilder2(EdgeToEdgeAppCompatActivity activity, BillingCallback callback, boolean flag) {
        // Billing role: method holds the callback, headers the activity and body the application
        // context.
        this.type = (byte) 3;
        this.method = callback;
        this.headers = activity;
        Context applicationContext = activity.getApplicationContext();
        this.body = applicationContext;
        // Falls back to the activity when the application context is null; body keeps the null in
        // that case, so startBillingConnection would do nothing.
        Context context = applicationContext != null ? applicationContext : activity;
        EmojiProcessor2 builder = new EmojiProcessor2(context);
        builder.listener = new PurchaseUpdateHandler(this, (byte) 1);
        builder.clientFactory = new AppSupportHelper((byte) 2);
        BillingClient billingClient = builder.build();
        this.url = billingClient;
        // The connection starts at once, so url already holds a client when launchPurchase runs.
        billingClient.startConnection(new ConnectionListener(this, flag));
    }

    /**
     * Plain slot constructor; bind and the inflate methods use it to store the root view in url
     * and child views in the other slots.
     */
    public RequestBuilder2(Object url, Object method, Object headers, Object body, Object tags, byte type) {
        this.type = type;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    public RequestBuilder2(boolean flag) {
        // Only the type is set; every slot stays null.
        this.type = (byte) 13;
    }

    // Builds up to 16 swatches from the pixels by median cut over 5-bit-per-channel colors.
    public RequestBuilder2(int[] pixels, PaletteFilter[] filters) {
        // Quantizer role: tags is a reusable 3-float HSL buffer, body holds the filters, method is
        // a 32768-entry histogram indexed by 15-bit color, url holds the distinct colors and
        // headers the resulting swatches.
        this.type = (byte) 0;
        int index = 0;
        this.tags = new float[3];
        this.body = filters;
        int[] histogram = new int[32768];
        this.method = histogram;
        // Each input pixel is overwritten in place with its 15-bit color (5 bits each of red,
        // green and blue), so the caller's array is changed; for example, red 200 becomes 200 >> 3
        // = 25.
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = quantizeChannel(Color.red(pixel), 8, 5);
            int green = quantizeChannel(Color.green(pixel), 8, 5);
            int quantized = quantizeChannel(Color.blue(pixel), 8, 5) | (red << 10 | green << 5);
            pixels[i] = quantized;
            histogram[quantized]++;
        }
        int distinctColorCount = 0;
        for (int color = 0; color < 32768; color++) {
            if (histogram[color] > 0) {
                // Expands the 5-bit channels back to 8 bits so the color can be tested in HSL.
                int rgb = Color.rgb(
                        quantizeChannel(color >> 10 & 0x1f, 5, 8),
                        quantizeChannel(color >> 5 & 0x1f, 5, 8),
                        quantizeChannel(color & 0x1f, 5, 8));
                float[] hsl = (float[]) this.tags;
                ThreadLocal tempArray = ColorHelper.TEMP_ARRAY;
                ColorHelper.rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
                // Rejected colors are zeroed in the histogram before counting, so they never enter
                // a box or a swatch.
                if (isIgnoredColor(hsl)) {
                    histogram[color] = 0;
                }
            }
            if (histogram[color] > 0) {
                distinctColorCount++;
            }
        }
        int[] colors = new int[distinctColorCount];
        this.url = colors;
        int colorIndex = 0;
        // Fills url with the surviving colors in ascending 15-bit order.
        for (int color = 0; color < 32768; color++) {
            if (histogram[color] > 0) {
                colors[colorIndex] = color;
                colorIndex++;
            }
        }
        // With 16 or fewer colors, each color becomes its own swatch below; otherwise median cut
        // splits boxes until there are up to 16.
        if (distinctColorCount > 16) {
            PriorityQueue queue = new PriorityQueue<>(16, VBOX_COMPARATOR);
            // The first box spans every distinct color.
            queue.offer(new Vbox(this, 0, ((int[]) this.url).length - 1));
            // Splitting stops at 16 boxes, when the queue is empty, or when the chosen box holds a
            // single color.
            while (queue.size() < 16) {
                Vbox vbox = (Vbox) queue.poll();
                if (vbox == null) {
                    break;
                }
                int upper = vbox.upperIndex;
                int lower = vbox.lowerIndex;
                // A one-color box cannot be split, and since it was polled first, splitting ends
                // entirely.
                if (upper + 1 - lower <= 1) {
                    break;
                }
                RequestBuilder2 quantizer = vbox.quantizer;
                if (upper + 1 - lower <= 1) {
                    Logger2.fail("Can not split a box with only 1 color");
                    throw null;
                }
                // Picks the channel with the widest range, with ties going to red and then green;
                // -3, -2 and -1 select red, green and blue for rotateChannels.
                int redLength = vbox.maxRed - vbox.minRed;
                int greenLength = vbox.maxGreen - vbox.minGreen;
                int blueLength = vbox.maxBlue - vbox.minBlue;
                int longestDimension;
                if (redLength >= greenLength && redLength >= blueLength) {
                    longestDimension = -3;
                } else if (greenLength >= redLength && greenLength >= blueLength) {
                    longestDimension = -2;
                } else {
                    longestDimension = -1;
                }
                int[] boxColors = (int[]) quantizer.url;
                int[] boxHistogram = (int[]) quantizer.method;
                // Rotates the chosen channel into the top bits, sorts the slice so colors order by
                // that channel, then rotates back; the sort's upper bound is exclusive, hence
                // upperIndex + 1.
                rotateChannels(boxColors, longestDimension, lower, upper);
                Arrays.sort(boxColors, lower, vbox.upperIndex + 1);
                rotateChannels(boxColors, longestDimension, lower, vbox.upperIndex);
                // Accumulates populations along the sorted slice until at least half the box's
                // population is reached; for example, populations 5, 1, 1, 1 give a midpoint of 4,
                // which the first color already reaches, so the split falls right after it.
                int midPoint = vbox.population / 2;
                int count = 0;
                int i = lower;
                while (true) {
                    int boxUpper = vbox.upperIndex;
                    if (i > boxUpper) {
                        break;
                    }
                    count += boxHistogram[boxColors[i]];
                    if (count >= midPoint) {
                        boxUpper--;
                        // Capping at upperIndex - 1 keeps the new upper box non-empty.
                        lower = Math.min(boxUpper, i);
                        break;
                    }
                    i++;
                }
                // The new box takes the upper part, while the polled box shrinks to the lower
                // part, is refitted, and both are queued again.
                Vbox newBox = new Vbox(quantizer, lower + 1, vbox.upperIndex);
                vbox.upperIndex = lower;
                vbox.fitBox();
                queue.offer(newBox);
                queue.offer(vbox);
            }
            // Each box becomes one swatch whose color is the population-weighted mean of its 5-bit
            // channels; for example, red 10 with 3 pixels and red 20 with 1 pixel gives 50 / 4 =
            // 12.5, which rounds to 13.
            ArrayList list = new ArrayList<>(queue.size());
            for (Vbox vbox : (PriorityQueue<Vbox>) queue) {
                RequestBuilder2 quantizer = vbox.quantizer;
                int[] boxColors = (int[]) quantizer.url;
                int[] boxHistogram = (int[]) quantizer.method;
                int i = vbox.lowerIndex;
                int redSum = 0;
                int population = 0;
                int greenSum = 0;
                int blueSum = 0;
                for (; i <= vbox.upperIndex; i++) {
                    int color = boxColors[i];
                    int colorPopulation = boxHistogram[color];
                    population += colorPopulation;
                    redSum = (color >> 10 & 0x1f) * colorPopulation + redSum;
                    greenSum = (color >> 5 & 0x1f) * colorPopulation + greenSum;
                    blueSum += colorPopulation * (color & 0x1f);
                }
                float total = population;
                int redMean = Math.round(redSum / total);
                int greenMean = Math.round(greenSum / total);
                int blueMean = Math.round(blueSum / total);
                Swatch swatch = new Swatch(
                        Color.rgb(
                                quantizeChannel(redMean, 5, 8),
                                quantizeChannel(greenMean, 5, 8),
                                quantizeChannel(blueMean, 5, 8)),
                        population);
                // Mean colors that the filters reject are dropped, so fewer than 16 swatches may
                // result.
                if (!isIgnoredColor(swatch.getHsl())) {
                    list.add(swatch);
                }
            }
            this.headers = list;
            return;
        }
        // Few-colors path: one swatch per distinct color, carrying its pixel count.
        this.headers = new ArrayList<>();
        for (; index < distinctColorCount; index++) {
            int color = colors[index];
            ((ArrayList) this.headers)
                    .add(new Swatch(
                            Color.rgb(
                                    quantizeChannel(color >> 10 & 0x1f, 5, 8),
                                    quantizeChannel(color >> 5 & 0x1f, 5, 8),
                                    quantizeChannel(color & 0x1f, 5, 8)),
                            histogram[color]));
        }
    }

    /**
     * Looks up the four required children in order, updating i before each lookup so the failure
     * message names the first missing ID; on success it returns a type-8 holder with the root in
     * url.
     */
    public static RequestBuilder2 bind(View view) {
        int i = R.id.gameIcon;
        ImageView imageView = (ImageView) ViewFinder.find(view, R.id.gameIcon);
        if (imageView != null) {
            i = R.id.gameName;
            TextView textView = (TextView) ViewFinder.find(view, R.id.gameName);
            if (textView != null) {
                i = R.id.gameProgress;
                ProgressBar progressBar = (ProgressBar) ViewFinder.find(view, R.id.gameProgress);
                if (progressBar != null) {
                    i = R.id.gameValue;
                    TextView textView2 = (TextView) ViewFinder.find(view, R.id.gameValue);
                    if (textView2 != null) {
                        return new RequestBuilder2(
                                (LinearLayout) view, imageView, textView, progressBar, textView2, (byte) 8);
                    }
                }
            }
        }
        // Reports the missing view through Logger3.fail, then returns null.
        Logger3.fail(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Inflates the crosshair layout without a parent, then checks the six required children in
     * order; the else branches set i to the first missing ID, and success returns a type-10
     * holder.
     */
    public static RequestBuilder2 inflateCrosshairLayout(LayoutInflater layoutInflater) {
        View inflate =
                layoutInflater.inflate(R.layout.overlay_crosshair_frame_style, null, false);
        int i;
        RecyclerView recyclerView =
                (RecyclerView) ViewFinder.find(inflate, R.id.colorRecyclerView);
        if (recyclerView != null) {
            RecyclerView recyclerView2 =
                    (RecyclerView) ViewFinder.find(inflate, R.id.crosshairRecyclerView);
            if (recyclerView2 != null) {
                // The root is cast to LinearLayout and stored in url, which getRoot returns.
                LinearLayout linearLayout = (LinearLayout) inflate;
                TextView textView = (TextView) ViewFinder.find(inflate, R.id.titleColor);
                if (textView != null) {
                    TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.titleStyle);
                    if (textView2 != null) {
                        IndicatorSeekBar indicatorSeekBar =
                                (IndicatorSeekBar)
                                        ViewFinder.find(inflate, R.id.widgetOpacitySeekbar);
                        if (indicatorSeekBar != null) {
                            IndicatorSeekBar indicatorSeekBar2 =
                                    (IndicatorSeekBar)
                                            ViewFinder.find(inflate, R.id.widgetSizeSeekbar);
                            if (indicatorSeekBar2 != null) {
                                return new RequestBuilder2(
                                        linearLayout,
                                        recyclerView,
                                        recyclerView2,
                                        indicatorSeekBar,
                                        indicatorSeekBar2,
                                        (byte) 10);
                            }
                            i = R.id.widgetSizeSeekbar;
                        } else {
                            i = R.id.widgetOpacitySeekbar;
                        }
                    } else {
                        i = R.id.titleStyle;
                    }
                } else {
                    i = R.id.titleColor;
                }
            } else {
                i = R.id.crosshairRecyclerView;
            }
        } else {
            i = R.id.colorRecyclerView;
        }
        Logger3.fail(
                "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Inflates the haptic screen and requires eight views; the image, inner layout and two text
     * views are checked for presence only and not stored, while the app bar is wrapped in its own
     * binding.
     */
    public static RequestBuilder2 inflateHapticLayout(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.activity_haptic, null, false);
        int i;
        View findViewById = ViewFinder.find(inflate, R.id.appbar);
        if (findViewById != null) {
            AppbarBinding bind = AppbarBinding.bind(findViewById);
            MaterialButton materialButton =
                    (MaterialButton) ViewFinder.find(inflate, R.id.delayBtn);
            if (materialButton != null) {
                ImageView imageView = (ImageView) ViewFinder.find(inflate, R.id.imgTime);
                if (imageView != null) {
                    LinearLayout linearLayout =
                            (LinearLayout) ViewFinder.find(inflate, R.id.linearLayout3);
                    if (linearLayout != null) {
                        TextView textView = (TextView) ViewFinder.find(inflate, R.id.textView9);
                        if (textView != null) {
                            TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.txtTime);
                            if (textView2 != null) {
                                Slider slider =
                                        (Slider)
                                                ViewFinder.find(inflate, R.id.vibrationIntensitySlider);
                                if (slider != null) {
                                    TextView textView3 =
                                            (TextView)
                                                    ViewFinder.find(inflate, R.id.vibrationIntensitySliderTxt);
                                    if (textView3 != null) {
                                        return new RequestBuilder2(
                                                (LinearLayout) inflate, bind, materialButton, slider, textView3, (byte) 1);
                                    }
                                    i = R.id.vibrationIntensitySliderTxt;
                                } else {
                                    i = R.id.vibrationIntensitySlider;
                                }
                            } else {
                                i = R.id.txtTime;
                            }
                        } else {
                            i = R.id.textView9;
                        }
                    } else {
                        i = R.id.linearLayout3;
                    }
                } else {
                    i = R.id.imgTime;
                }
            } else {
                i = R.id.delayBtn;
            }
        } else {
            i = R.id.appbar;
        }
        Logger3.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Returns the task's failure, or, when it has none, a wrapped generic error, so callers always
     * receive a non-null exception.
     */
    public static Exception taskException(Task task) {
        return task.getException() != null
                ? task.getException()
                : new ExecutionException(new RuntimeException("Unexpected Error"));
    }

    /**
     * Rescales a channel between bit widths by shifting, then masks it to toBits; 200 goes from 8
     * to 5 bits as 25 and back as 200, and 203 also maps to 25, so low bits lost on the way down
     * stay zero.
     */
    public static int quantizeChannel(int value, int fromBits, int toBits) {
        if (toBits > fromBits) {
            value <<= toBits - fromBits;
        } else {
            value >>= fromBits - toBits;
        }
        return value & ((1 << toBits) - 1);
    }

    // Moves the given dimension into the high bits so colors sort by it; a second call restores the order.
    public static void rotateChannels(int[] pixels, int dimension, int lower, int upper) {
        // -2 swaps red and green, -1 swaps red and blue, and any other value (red, -3) leaves
        // colors unchanged because red already occupies the top bits.
        switch (dimension) {
            case -2:
                while (lower <= upper) {
                    int color = pixels[lower];
                    pixels[lower] =
                            color & 0x1F
                                    | ((color >> 5 & 0x1F) << 10 | (color >> 10 & 0x1F) << 5);
                    lower++;
                }
                break;
            case -1:
                while (lower <= upper) {
                    int color = pixels[lower];
                    pixels[lower] =
                            color >> 10 & 0x1F
                                    | ((color & 0x1F) << 10 | (color >> 5 & 0x1F) << 5);
                    lower++;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Billing teardown: clears url, headers, body and method before ending the connection, and
     * swallows any error from endConnection; tags is left as is.
     */
    public void cancel() {
        BillingClient billingClient = (BillingClient) this.url;
        this.url = null;
        this.headers = null;
        this.body = null;
        this.method = null;
        if (billingClient != null) {
            try {
                billingClient.endConnection();
            } catch (Throwable unused) {
            }
        }
    }

    // Creates the component this provider stands for, chosen by type.
    @Override
    public Object get() {
        switch (this.type) {
            // Type 4 builds a TransportScheduler, calling each of its five providers on every
            // invocation.
            case 4: {
                Executor executor2 = (Executor) ((Provider) this.url).get();
                ClockProvider workScheduler = (ClockProvider) ((Provider) this.method).get();
                RecorderFrameListener recorderFrameListener =
                        (RecorderFrameListener) ((RecorderFrameListener) this.headers).get();
                StorageProvider storage = (StorageProvider) ((Provider) this.body).get();
                StorageProvider storage2 = (StorageProvider) ((Provider) this.tags).get();
                return new TransportScheduler(
                        executor2,
                        workScheduler,
                        recorderFrameListener,
                        storage,
                        storage2);
            }
            // Type 12 builds RemoteSettings from five suppliers.
            case 12: {
                TimeProvider timeProvider = (TimeProvider) ((Supplier) this.url).get();
                InstallationsApi installationsApi = (InstallationsApi) ((Supplier) this.method).get();
                AppInfo appInfo = (AppInfo) ((Supplier) this.headers).get();
                SettingsFetcher settingsFetcher = (SettingsFetcher) ((Supplier) this.body).get();
                SettingsCache settingsCache = (SettingsCache) ((Supplier) this.tags).get();
                return new RemoteSettings(timeProvider, installationsApi, appInfo, settingsFetcher, settingsCache);
            }
            // Every other type builds a SessionPublisher; url must be an InstanceFactory whose
            // stored instance is used directly rather than through a supplier.
            default: {
                AppInstance appInstance = (AppInstance) ((InstanceFactory) this.url).instance;
                InstallationsApi installationsApi = (InstallationsApi) ((Supplier) this.method).get();
                SessionSettings sessionSettings = (SessionSettings) ((Supplier) this.headers).get();
                EventLogger eventLogger = (EventLogger) ((Supplier) this.body).get();
                DispatcherContext dispatcherContext = (DispatcherContext) ((Supplier) this.tags).get();
                return new SessionPublisher(appInstance, installationsApi, sessionSettings, eventLogger, dispatcherContext);
            }
        }
    }

    @Override
    public View getRoot() {
        switch (type) {
            case 1:
                return (LinearLayout) this.url;
            case 8:
                return (LinearLayout) this.url;
            case 9:
                return (NativeAdView) this.url;
            default:
                return (LinearLayout) this.url;
        }
    }

    public boolean isInstallationIdEnabled() {
        // checkNotDeleted runs before the app context is used.
        AppInstance appInstance = (AppInstance) this.method;
        appInstance.checkNotDeleted();
        Context context = appInstance.applicationContext;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA, which makes metaData available.
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), 128);
                BaseBundle metaData = applicationInfo.metaData;
                if (metaData != null
                        && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing package manager, missing meta-data, an absent key or an unknown package all
        // yield false.
        return false;
    }

    /**
     * Copies the tag map, so later putTag calls do not change the built request; an empty map uses
     * a shared empty map. Without a URL it reports url == null and returns null.
     */
    public Request build() {
        HttpUrl httpUrl = (HttpUrl) this.url;
        if (httpUrl != null) {
            String str = (String) this.method;
            Headers buildHeaders = ((TypedHolder) this.headers).buildHeaders();
            TimeTracker timeTracker = (TimeTracker) this.body;
            Map map = (LinkedHashMap) this.tags;
            byte[] bArr = Util.EMPTY_BYTES;
            return new Request(
                    httpUrl,
                    str,
                    buildHeaders,
                    timeTracker,
                    map.isEmpty() ? MapUtil.EMPTY_MAP : Collections.unmodifiableMap(new LinkedHashMap(map)));
        }
        Logger2.fail("url == null");
        return null;
    }

    public void method(String str, TimeTracker timeTracker) {
        String message;
        str.getClass();
        // An empty method is reported through checkState and leaves the builder unchanged.
        if (str.length() <= 0) {
            Logger2.checkState("method.isEmpty() == true");
            return;
        }
        // POST, PUT, PATCH, PROPPATCH and REPORT require a body; when a body is given,
        // ErrorReporter.permitsRequestBody decides. A violation logs a warning and keeps the
        // previous method and body.
        if (timeTracker == null) {
            if (str.equals("POST")
                    || str.equals("PUT")
                    || str.equals("PATCH")
                    || str.equals("PROPPATCH")
                    || str.equals("REPORT")) {
                message = MessageFormatter.format("method ", str, " must have a request body.");
                Logger2.warn(message);
                return;
            }
        } else if (!ErrorReporter.permitsRequestBody(str)) {
            message = MessageFormatter.format(
                    "method ", str, " must not have a request body.");
            Logger2.warn(message);
            return;
        }
        this.method = str;
        this.body = timeTracker;
    }

    /**
     * Does nothing until a billing client exists; otherwise queries the single in-app product, and
     * PurchaseUpdateHandler receives the result.
     */
    public void launchPurchase() {
        if (this.url == null) {
            return;
        }
        ProductBuilder productBuilder = new ProductBuilder((byte) 2);
        productBuilder.id = "booster_recharge";
        productBuilder.type = "inapp";
        ProductParams productParams = productBuilder.build();
        ArrayList arrayList = new ArrayList();
        arrayList.add(productParams);
        ProductQueryBuilder productQueryBuilder = new ProductQueryBuilder();
        productQueryBuilder.setProducts(arrayList);
        // The query is sent only when the product list was set.
        if (productQueryBuilder.list == null) {
            Logger2.checkState(
                    "Product list must be set to a non empty list.");
        } else {
            ((BillingClient) this.url)
                    .queryProducts(
                            new KeyMaterial(productQueryBuilder),
                            new PurchaseUpdateHandler(this, (byte) 0));
        }
    }

    public Task sendMessage() {
        boolean isInstallationIdEnabled = isInstallationIdEnabled();
        // With the installation-ID flag on and a metadata version of at least 261200000, chains
        // two continuations onto the installations task, running on a single-thread executor
        // created for each call.
        if (isInstallationIdEnabled && ((MessagingMetadata) this.tags).getVersion() >= 261200000) {
            ExecutorService unconfigurableScheduledExecutorService =
                    Executors.newSingleThreadExecutor(
                            new NamedThreadFactory("Firebase-Messaging-Network-Io"));
            return ((Installations) this.headers)
                    .getTask()
                    .continueWithTask(
                            unconfigurableScheduledExecutorService,
                            new TokenRegistrationContinuation(this, unconfigurableScheduledExecutorService, (byte) 1))
                    .continueWithTask(
                            unconfigurableScheduledExecutorService,
                            new TokenRegistrationContinuation(this, unconfigurableScheduledExecutorService, (byte) 0));
        }
        RpcSender o = (RpcSender) this.body;
        String senderId = MessagingMetadata.getSenderId((AppInstance) o.method);
        Bundle bundle = new Bundle();
        Task send;
        // Failures while attaching metadata or sending become a failed task, so the caller always
        // receives a Task.
        try {
            o.attachMetadata(senderId, bundle, isInstallationIdEnabled);
            send = ((Rpc) o.rpc).send(bundle);
        } catch (InterruptedException | ExecutionException e) {
            send = Tasks.forException(e);
        }
        // The raw RPC result is mapped before it reaches the caller.
        return send.continueWith(new ResultMapper((byte) 2), new CollectionChecks(o));
    }

    /**
     * Builds a new client on the stored context and replaces url; returns quietly when body is
     * null, for example after cancel.
     */
    public void startBillingConnection() {
        Context context = (Context) this.body;
        if (context == null) {
            return;
        }
        EmojiProcessor2 builder = new EmojiProcessor2(context);
        builder.clientFactory = new AppSupportHelper((byte) 2);
        builder.listener = new Logger2((byte) 9);
        BillingClient billingClient = builder.build();
        this.url = billingClient;
        AppSupportHelper appSupportHelper = new AppSupportHelper((byte) 7);
        billingClient.startConnection(new TypedHolder(this, appSupportHelper));
    }

    /**
     * Transport role: encodes the payload with the transformer, stamps the event and uptime clock
     * readings, copies the product id when present, and runs the event on the scheduler's executor
     * under a context whose priority matches the event's. Without a transformer it reports the
     * error and schedules nothing.
     */
    public void schedule(Event event, ScheduleCallback callback) {
        TransportRuntime runtime = (TransportRuntime) this.tags;
        TransportContext transportContext = (TransportContext) this.url;
        String transportName = (String) this.method;
        Transformer transformer = (Transformer) this.body;
        if (transformer != null) {
            Encoding encoding = (Encoding) this.headers;
            TransportScheduler scheduler = runtime.scheduler;
            TransportContext prioritizedContext = transportContext.withPriority(event.priority);
            EventBuilder eventBuilder = new EventBuilder((byte) 2);
            eventBuilder.metadata = new HashMap<>();
            eventBuilder.eventMillis = runtime.eventClock.getTime();
            eventBuilder.uptimeMillis = runtime.uptimeClock.getTime();
            eventBuilder.transportName = transportName;
            eventBuilder.encodedPayload =
                    new EncodedPayload(encoding, (byte[]) transformer.apply(event.payload));
            eventBuilder.code = null;
            ProductData productData = event.productData;
            if (productData != null) {
                eventBuilder.productId = productData.productId;
            }
            TransportEvent transportEvent = eventBuilder.build();
            scheduler.executor.execute(
                    new ScheduleTask(scheduler, prioritizedContext, callback, transportEvent, (byte) 1));
            return;
        }
        Logger3.fail("Null transformer");
    }

    /**
     * Without filters nothing is ignored. With filters, each loop pass applies the same fixed HSL
     * test, and getClass acts only as a null check on the element.
     */
    public boolean isIgnoredColor(float[] fArr) {
        PaletteFilter[] paletteFilterArr = (PaletteFilter[]) this.body;
        if (paletteFilterArr == null || paletteFilterArr.length <= 0) {
            return false;
        }
        for (PaletteFilter paletteFilter : paletteFilterArr) {
            paletteFilter.getClass();
            float f = fArr[2];
            // Near-white or near-black colors (lightness at least 0.95 or at most 0.05) are
            // ignored.
            if (f >= 0.95f || f <= 0.05f) {
                return true;
            }
            float f2 = fArr[0];
            // Hues from 10 to 37 degrees with saturation at most 0.82 are ignored; for example,
            // HSL (20, 0.5, 0.5) is rejected.
            if (f2 >= 10.0f && f2 <= 37.0f && fArr[1] <= 0.82f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the name and value, then removes any existing values for that name, so the header
     * ends up with exactly this one value.
     */
    public void addHeader(String str, String str2) {
        str2.getClass();
        TypedHolder typedHolder = (TypedHolder) this.headers;
        typedHolder.getClass();
        HeaderChecks.checkName(str);
        HeaderChecks.checkValue(str2, str);
        typedHolder.removeHeader(str);
        typedHolder.addHeaderValue(str, str2);
    }

    public void setUrl(String str) {
        String str2;
        str.getClass();
        if (UrlStrings.startsWithIgnoreCase(str, "ws:", true)) {
            str2 = "http:".concat(str.substring(3));
        } else {
            str2 = str;
            if (UrlStrings.startsWithIgnoreCase(str, "wss:", true)) {
                str2 = "https:".concat(str.substring(4));
            }
        }
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.parse(null, str2);
        this.url = urlBuilder.build();
    }

    /**
     * A null value removes the tag for that class. Otherwise the value is cast to the class, which
     * throws ClassCastException on a mismatch.
     */
    public void putTag(Class cls, Object obj) {
        cls.getClass();
        Map map = (LinkedHashMap) this.tags;
        if (obj == null) {
            map.remove(cls);
            return;
        }
        // An empty map is swapped for a new LinkedHashMap before the value is stored.
        if (map.isEmpty()) {
            this.tags = new LinkedHashMap();
        }
        ((LinkedHashMap) this.tags).put(cls, cls.cast(obj));
    }
}
