/*
 * Generic wrapper pairing a nullable result of type T with a nullable error string.
 */
package com.ralbelix.translator.data.network.entity

data class BaseDTO<T> (val result: T?, val err: String?)
