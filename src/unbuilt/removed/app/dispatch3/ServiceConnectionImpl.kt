// Removed from src/wip/java/app/dispatch3/ServiceConnectionImpl.kt: mode 2, the Play Core ServiceClient
// binding (library internals); no code constructs ServiceConnectionImpl with mode 2. The code stood as
// "if (mode != 2) { <CaptureController branch> } <mode 2 code>" in both callbacks; the CaptureController
// branch stays. Imports it used: playcore.ServiceClient, playcore.ServiceConnectedRunnable,
// playcore.ServiceRunnable
// onServiceConnected:
        val client: ServiceClient = target as ServiceClient
        client.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", componentName)
        // Connect work runs on the client's handler, and the raw binder is passed along.
        client.getHandler().post(ServiceConnectedRunnable(this, iBinder))
// onServiceDisconnected:
        val client: ServiceClient = target as ServiceClient
        client.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName)
        // The disconnect is posted to the same handler, so it runs after any connect work posted
        // earlier.
        client.getHandler().post(ServiceRunnable(this, 1))
