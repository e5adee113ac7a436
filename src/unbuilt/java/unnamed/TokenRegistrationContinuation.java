/*
 * Continues a Task in one of two ways chosen by the mode byte: mode 0 turns an (id, token) pair
 * into a Cloud Messaging RegisterRequest, and any other mode takes a TokenResult and requests an
 * id from the registrar's IdProvider. Either way, a failed input task becomes a failed Task from
 * RequestBuilder2.taskException, and the follow-up step runs on the given executor.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.cloudmessaging.CloudMessagingClient;
import com.google.android.gms.cloudmessaging.RegisterRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;

public final class TokenRegistrationContinuation implements Continuation {
    public final byte mode;
    public final RequestBuilder2 registrar;
    public final ExecutorService executor;

    public TokenRegistrationContinuation(RequestBuilder2 registrar,
        ExecutorService executorService, byte mode) {
        this.mode = mode;
        this.registrar = registrar;
        this.executor = executorService;
    }

    @Override
    public final Object then(Task task) {
        ExecutorService executor = this.executor;
        RequestBuilder2 registrar = this.registrar;
        switch (mode) {
            case 0:
                if (!task.isSuccessful()) {
                    return Tasks.forException(RequestBuilder2.taskException(task));
                }
                // The pair's first element is sent as the id and its second as the token.
                String iid = (String) ((Pair) task.getResult()).first;
                String base64UrlToken = (String) ((Pair) task.getResult()).second;
                FirebaseAppHandle firebaseApp = (FirebaseAppHandle) registrar.method;
                firebaseApp.ensureActive();
                AppOptions options = firebaseApp.options;
                String applicationId = options.applicationId;
                firebaseApp.ensureActive();
                String projectId = options.projectId;
                // authorizedEntity comes from SenderIdResolver, not from options like the project
                // and application ids.
                String authorizedEntity = SenderIdResolver.resolve(firebaseApp);
                String gmsCoreVersion = "fcm-" + "25.1.3";
                RegisterRequest request =
                        new RegisterRequest(
                                authorizedEntity, projectId, applicationId, iid, base64UrlToken, gmsCoreVersion);
                // continueWith wraps the loader's return value in the resulting Task, while the
                // other branch uses continueWithTask, whose loader must itself return a Task.
                return ((CloudMessagingClient) registrar.url)
                        .register(request)
                        .continueWith(executor, new VideoThumbnailLoader(iid, (byte) 0));
            default:
                if (!task.isSuccessful()) {
                    return Tasks.forException(RequestBuilder2.taskException(task));
                }
                String token = ((TokenResult) task.getResult()).token;
                return ((IdProviderImpl) (IdProvider) registrar.headers)
                        .requestId()
                        .continueWithTask(
                                executor, new VideoThumbnailLoader(registrar, token));
        }
    }
}
