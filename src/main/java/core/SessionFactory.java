/*
 * Dagger factory that builds a new HeartbeatTriggerImpl per get(). The session, UidManager,
 * HeartbeatRequest and HeartbeatRepository are resolved at call time, and the coroutine scope is
 * passed as a lazy handle.
 */
package core;

import com.ixtenix.felis.core.session.Session;

import identity.UidManager;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import dagger.internal.Factory;

public final class SessionFactory implements Factory {
  public final Provider<Session> sessionProvider;
  public final Provider<HeartbeatRepository> preferencesProvider;

  public final Provider<HeartbeatRequest> complianceProvider;
  public final Provider<UidManager> storeProvider;
  public final Provider<CoroutineScope> loggerProvider;

  /**
   * Constructor order (session, UidManager, request, repository, scope) is the order get() passes
   * them on, not the field declaration order.
   */
  public SessionFactory(
      Provider<Session> sessionProvider,
      Provider<UidManager> storeProvider,
      Provider<HeartbeatRequest> complianceProvider,
      Provider<HeartbeatRepository> preferencesProvider,
      Provider<CoroutineScope> loggerProvider) {
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.complianceProvider = complianceProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * The scope is wrapped with DoubleCheck.lazy, so it is only obtained on first use and then
   * reused.
   */
  @Override
  public Object get() {
    return new HeartbeatTriggerImpl(
        sessionProvider.get(),
        storeProvider.get(),
        complianceProvider.get(),
        preferencesProvider.get(),
        DoubleCheck.lazy(loggerProvider));
  }
}
