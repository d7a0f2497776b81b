/*
 * Wraps the Long that b_2 uses as a delay; values at or below zero complete the select at once.
 */
package nr

class c_2(val a: Long)
