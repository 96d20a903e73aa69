/*
 * Declares an empty Subscriber marker type nested in an empty interface.
 */
package media

interface Subscribable {
    interface Subscriber
}
