/*
 * Builds components from a DependencyContainer and picks the recipe by the kind byte. Kind 0
 * gathers the Context, the AppInstance key, all AdPresenter bindings under that qualified key, an
 * AgentPublisher provider and the Executor bound under this qualifier, and passes them into a new
 * UsageReporter. Any other kind hands the qualifier and the container to
 * FirebaseMessagingRegistrar.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.Executor;

public final class ComponentFactory implements ValueMapper2 {
	public final byte kind;
	public final QualifiedKey qualifier;

	public ComponentFactory(QualifiedKey qualifiedKey, byte b) {
		this.kind = b;
		this.qualifier = qualifiedKey;
	}

	@Override // unnamed.ValueMapper2
	public final Object map(DependencyContainer container) {
		byte b = this.kind;
		QualifiedKey qualifiedKey = this.qualifier;
		switch (b) {
			case 0:
				Context context = (Context) container.get(Context.class);
				AppInstance app = (AppInstance) container.get(AppInstance.class);
				return new UsageReporter(
						context, app.getKey(), container.getAll(QualifiedKey.of(AdPresenter.class)), container.getProvider(AgentPublisher.class), (Executor) container.getQualified(qualifiedKey));
			default:
				return FirebaseMessagingRegistrar.a(qualifiedKey, container);
		}
	}
}
