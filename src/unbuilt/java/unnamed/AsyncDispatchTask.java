/*
 * A single Runnable performs one of several deferred jobs, chosen by a type byte fixed at
 * construction: it applies a loaded image or text to a view, hands an event to a transport
 * backend, or persists a session's user id, custom keys and rollouts to files. The four generic
 * fields carry the arguments for each job, and run casts them to the classes that branch expects,
 * so a caller must pass matching objects. The view branches check the shared cancelled flag and
 * the view's tag before touching the view, so a late result for a view that was reused for another
 * request is dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbeto.gamemode.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class AsyncDispatchTask implements Runnable {
    public final Object holder;
    public final Object key;
    public final Object owner;
    public final Object value;
    /**
     * Selects the branch in run: 0 through 5 pick their cases, and 6 or any other value picks the
     * session-persistence branch.
     */
    public final byte type;

    /**
     * This is the generic constructor; the caller picks the type and must supply owner, holder,
     * key and value with the classes that branch casts them to, or run throws ClassCastException.
     */
    public AsyncDispatchTask(Object owner, Object holder, Object key, Object value, byte type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
        this.key = key;
        this.value = value;
    }

    /**
     * Builds the session-persistence task with type 6: sessionId becomes key, the map of custom
     * keys becomes holder and the rollouts list becomes value.
     */
    public AsyncDispatchTask(SessionData sessionData, String sessionId, Map map, List list) {
        this.type = 6;
        this.owner = sessionData;
        this.key = sessionId;
        this.holder = map;
        this.value = list;
    }

    @Override
    public final void run() {
        byte type = this.type;
        Object value = this.value;
        Object holder = this.holder;
        Object key = this.key;
        Object owner = this.owner;
        switch (type) {
            case 0:
                ImageRequestTarget imageRequestTarget = (ImageRequestTarget) owner;
                ImageView imageView = (ImageView) holder;
                String requestTag = (String) key;
                // The result is dropped if the load was cancelled, if the view's tag no longer
                // equals this request's tag, or if nothing was loaded.
                if (((AtomicBoolean) imageRequestTarget.loadScope.cancelled).get() || !ArgumentChecks.areEqual(imageView.getTag(), requestTag) || value == null) {
                    return;
                }
                if (value instanceof Bitmap) {
                    imageView.setImageBitmap((Bitmap) value);
                    return;
                } else if (value instanceof Drawable) {
                    imageView.setImageDrawable((Drawable) value);
                    return;
                } else {
                    imageView.setImageResource(android.R.color.transparent);
                    return;
                }
            case 1:
                TransportScheduler transportScheduler = (TransportScheduler) owner;
                EventDestination destination = (EventDestination) holder;
                String backendName = destination.backendName;
                ScheduleCallback callback = (ScheduleCallback) key;
                EventRecord event = (EventRecord) value;
                transportScheduler.getClass();
                Logger logger = TransportScheduler.LOGGER;
                try {
                    // Any exception from the lookup, decoration or guarded run lands in the catch
                    // below and is passed to the callback, not thrown.
                    TransportBackend backend = transportScheduler.backendRegistry.get(backendName);
                    // An unregistered name is reported to the callback as an
                    // IllegalArgumentException and the event is not sent.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onComplete(new IllegalArgumentException(message));
                        return;
                    }
                    // The backend is cast to EventDecoratingBackend, so a registered backend of
                    // another type ends in the catch as a ClassCastException.
                    EventRecord decorated = ((EventDecoratingBackend) backend).decorate(event);
                    // The decorated event is processed under the scheduler's guard, and the
                    // callback receives null, meaning success, only after runGuarded returns.
                    transportScheduler.guard.runGuarded(new AcknowledgeCallback(transportScheduler, destination, decorated, (byte) 4));
                    callback.onComplete(null);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onComplete(e);
                    return;
                }
            case 2:
                ImageLoadingSession imageLoadingSession = (ImageLoadingSession) owner;
                TextView textView = ((ImageViewHolder) holder).titleView;
                String textTag = (String) key;
                String text = (String) value;
                // Text uses the same cancellation and tag checks as the images, but the value is
                // applied even when it is null.
                if (((AtomicBoolean) imageLoadingSession.loadScope.cancelled).get() || !ArgumentChecks.areEqual(textView.getTag(), textTag)) {
                    return;
                }
                textView.setText(text);
                return;
            case 3:
                ImageLoadingSession imageLoadingSession2 = (ImageLoadingSession) owner;
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ImageView primaryImage = imageViewHolder.primaryImage;
                String imageTag = (String) key;
                Bitmap sharedBitmap = (Bitmap) value;
                // Cancellation is checked first; the shared bitmap is then applied only when both
                // images still carry the same tag, so neither image is updated alone.
                if (((AtomicBoolean) imageLoadingSession2.loadScope.cancelled).get()) {
                    return;
                }
                ImageView secondaryImage = imageViewHolder.secondaryImage;
                if (ArgumentChecks.areEqual(primaryImage.getTag(), imageTag) && ArgumentChecks.areEqual(secondaryImage.getTag(), imageTag)) {
                    primaryImage.setImageBitmap(sharedBitmap);
                    secondaryImage.setImageBitmap(sharedBitmap);
                    return;
                }
                return;
            case 4:
                ImageLoadingTarget imageLoadingTarget = (ImageLoadingTarget) owner;
                ImageView targetView = (ImageView) holder;
                String targetTag = (String) key;
                // The checks are the same as in case 0; only the fallback for an unrecognised
                // value differs.
                if (((AtomicBoolean) imageLoadingTarget.loadScope.cancelled).get() || !ArgumentChecks.areEqual(targetView.getTag(), targetTag) || value == null) {
                    return;
                }
                if (value instanceof Bitmap) {
                    targetView.setImageBitmap((Bitmap) value);
                    return;
                } else if (value instanceof Drawable) {
                    targetView.setImageDrawable((Drawable) value);
                    return;
                } else {
                    // An unrecognised non-null value shows a question-mark placeholder instead of
                    // transparent.
                    targetView.setImageResource(R.drawable.square_with_question_mark);
                    return;
                }
            case 5:
                ImageCacheTarget imageCacheTarget = (ImageCacheTarget) owner;
                ImageView cachedView = (ImageView) holder;
                String cacheTag = (String) key;
                Bitmap cachedBitmap = (Bitmap) value;
                // The value is treated as a Bitmap without a null check, so a null bitmap is
                // passed straight to setImageBitmap.
                if (((AtomicBoolean) imageCacheTarget.loadScope.cancelled).get() || !ArgumentChecks.areEqual(cachedView.getTag(), cacheTag)) {
                    return;
                }
                cachedView.setImageBitmap(cachedBitmap);
                return;
            default:
                // Persists user id, custom keys and rollouts state for the session
                SessionData sessionData = (SessionData) owner;
                String sessionId = (String) key;
                Map map = (Map) holder;
                List list = (List) value;
                SessionFileManager sessionFileManager = (SessionFileManager) sessionData.fileStore;
                AtomicMarkableReference userIdRef = (AtomicMarkableReference) sessionData.userIdRef;
                // The user-data file is written only when a user id is set; otherwise no user-data
                // write happens for this session.
                if (((String) userIdRef.getReference()) != null) {
                    String userId = (String) userIdRef.getReference();
                    File file = sessionFileManager.fileLocator.getSessionFile(sessionId, "user-data");
                    BufferedWriter bufferedWriter = null;
                    try {
                        // The id is wrapped as a JSON object under the key userId and written in
                        // the manager's charset, replacing the file's contents.
                        JSONObject jsonObject = new UserMetadataJson();
                        jsonObject.put("userId", userId);
                        String userJson = jsonObject.toString();
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), SessionFileManager.CHARSET));
                        bufferedWriter.write(userJson);
                        bufferedWriter.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                    } finally {
                        AppUtils.closeQuietly(bufferedWriter, "Failed to close user metadata file.");
                    }
                }
                // Custom keys are written only when the map is non-empty, with writeKeyData's
                // third argument set to false.
                if (!map.isEmpty()) {
                    sessionFileManager.writeKeyData(sessionId, map, false);
                }
                if (!list.isEmpty()) {
                    File rolloutsFile = sessionFileManager.fileLocator.getSessionFile(sessionId, "rollouts-state");
                    if (list.isEmpty()) {
                        SessionFileManager.handleEmptyFile(rolloutsFile, "Rollout state is empty for session: " + sessionId);
                        return;
                    }
                    BufferedWriter rolloutsWriter = null;
                    try {
                        String rolloutsJson = SessionFileManager.serializeRollouts(list);
                        rolloutsWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolloutsFile), SessionFileManager.CHARSET));
                        rolloutsWriter.write(rolloutsJson);
                        rolloutsWriter.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                        SessionFileManager.discardFile(rolloutsFile);
                    } finally {
                        AppUtils.closeQuietly(rolloutsWriter, "Failed to close rollouts state file.");
                    }
                }
                return;
        }
    }
}
