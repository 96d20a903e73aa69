/*
 * Contract for storing the Firebase app instance ID and swapping it.
 */
package firebase.tracker

public interface InstanceIdRepository {
    public fun replaceInstanceId(instanceId: String?): String?
    public fun getInstanceId(): String?
}
