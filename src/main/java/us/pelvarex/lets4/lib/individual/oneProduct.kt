/*
 * A LoginException subtype that carries a Product, so handlers receive the product with it.
 */
package us.pelvarex.lets4.lib.individual

import us.pelvarex.lets4.lib.models.Product

class oneProduct(val product: Product) : LoginException("")
