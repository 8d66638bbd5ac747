/*
 * Generic holder pairing an integer status with optional data of type T, both mutable.
 */
package cyrivik.kotlin.request

class Response<T>(var status: Int, var data: T?)
