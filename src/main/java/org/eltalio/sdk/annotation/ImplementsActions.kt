/*
 * Source-retained marker for functions, carrying an array of Constants.Action values; it is
 * discarded before bytecode, so reflection cannot read it.
 */
package org.eltalio.sdk.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import org.eltalio.sdk.util.Constants

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class ImplementsActions(val action: Array<Constants.Action>)
