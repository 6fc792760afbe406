/*
 * Supertype that makes every notification subclass expose a type string and a product_id.
 */
package us.pelvarex.lets4.lib.models

abstract class BaseNotification {

    abstract val type: String
    abstract val product_id: Int

}
